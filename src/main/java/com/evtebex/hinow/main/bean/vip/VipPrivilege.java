/*
 * Describes one privilege entry with two icon resource ids, one for the enabled state and one for
 * the disabled state, plus a description; icons are resolved to Drawables on request, and an id of
 * 0 yields null instead of a lookup.
 */
package com.evtebex.hinow.main.bean.vip;

import android.graphics.drawable.Drawable;

import com.evtebex.hinow.base.util.AppContextHolder;

public class VipPrivilege {

    private int enableIcon;//图标
    /**
     * 0 means there is no disabled icon; getDisableIcon then returns null.
     */
    private int disableIcon;
    private String desc;//描述

    public VipPrivilege(int enableIcon, int disableIcon, String desc) {
        this.enableIcon = enableIcon;
        this.disableIcon = disableIcon;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Android never assigns 0 as a resource id, so 0 serves as the no-icon marker and skips the
     * AppContextHolder lookup; callers must handle a null result.
     */
    public Drawable getDisableIcon() {
        if(disableIcon == 0){
            return null;
        }
        return AppContextHolder.getInstance().getDrawable(disableIcon);
    }

    /**
     * Same rule as getDisableIcon: an id of 0 returns null.
     */
    public Drawable getEnableIcon() {
        if(enableIcon == 0){
            return null;
        }
        return AppContextHolder.getInstance().getDrawable(enableIcon);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisableIcon(int disableIcon) {
        this.disableIcon = disableIcon;
    }

    public void setEnableIcon(int enableIcon) {
        this.enableIcon = enableIcon;
    }

    @Override
    public String toString() {
        return "VipPrivilege{" +
                "enableIcon=" + enableIcon +
                ", disableIcon=" + disableIcon +
                ", desc='" + desc + '\'' +
                '}';
    }

}
