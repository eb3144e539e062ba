/*
 * Describes one key of an on-screen number pad: the text it shows, plus a flag that marks it as
 * the delete key.
 */
package com.evtebex.base.bean.keyboard;

import android.text.TextUtils;

/**
 * 软键盘数字
 */
public class SoftKeyboardNumber {
    private String number;
    /**
     * 是否删除按钮
     */
    private boolean deleteButton;

    public SoftKeyboardNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public boolean isDeleteButton() {
        return deleteButton;
    }

    /**
     * True only for a key whose text is null or empty and that is not the delete key, so a delete
     * key without text still counts as non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(number) && !isDeleteButton();
    }

    /**
     * Returns this so the flag can be chained straight after the constructor.
     */
    public SoftKeyboardNumber setDeleteButton(boolean deleteButton) {
        this.deleteButton = deleteButton;
        return this;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "SoftKeyboardNumber{" +
                "number='" + number + '\'' +
                ", deleteButton=" + deleteButton +
                '}';
    }
}
