/*
 * Holds the fixed content of one VIP privilege's description page: a title, picture URLs, a header
 * background and body text. All four are set once in the constructor and only read afterwards.
 */
package com.evtebex.main.bean.vip;

import java.io.Serializable;

/**
 * The description page of a VIP privilege. headerBackground is a drawable resource id.
 */
public class VipPrivilegeDesc implements Serializable {
    private String title;
    private String[] picUrl;
    private int headerBackground;
    private String desc;

    public VipPrivilegeDesc(String title, String[] picUrl, int headerBackground, String desc) {
        this.title = title;
        // The array is stored as passed and getPicUrl returns that same array, so an edit made by
        // the caller or by a reader changes what this object shows.
        this.picUrl = picUrl;
        this.headerBackground = headerBackground;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getHeaderBackground() {
        return headerBackground;
    }

    public String[] getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }
}
