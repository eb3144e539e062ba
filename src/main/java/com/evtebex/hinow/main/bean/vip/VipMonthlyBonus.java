/*
 * Pairs a drawable resource id with a description text, turning the id into a Drawable only when
 * getDrawable is called.
 */
package com.evtebex.hinow.main.bean.vip;

import android.graphics.drawable.Drawable;

import com.evtebex.hinow.base.util.AppContextHolder;

public class VipMonthlyBonus {

    /**
     * Stored as a resource id rather than a Drawable; getDrawable resolves it through
     * AppContextHolder on every call.
     */
    private int drawable;//图标
    private String desc;//描述

    public VipMonthlyBonus(int drawable, String desc) {
        this.drawable = drawable;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public Drawable getDrawable() {
        return AppContextHolder.getInstance().getDrawable(drawable);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "VipMonthlyBonus{" +
                "drawable=" + drawable +
                ", desc='" + desc + '\'' +
                '}';
    }

}
