package com.evtebex.main.bean.user;

import android.view.View;

/**
 * One line of the profile details: its text, the part of it to highlight and what a click does
 * (null for nothing).
 */
public class ProfileItem {
    private String content;
    private String keyWord;
    private View.OnClickListener clickListener;

    public ProfileItem(String content, String keyWord, View.OnClickListener clickListener) {
        this.content = content;
        this.keyWord = keyWord;
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getContent() {
        return content;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
