/*
 * A smaller form of VipPrivilege that holds just an icon resource id, a name and a background
 * value. The icon is resolved to a Drawable when it is read, and an id of 0 means there is no
 * icon.
 */
package com.evtebex.main.bean.vip;

import android.graphics.drawable.Drawable;

import app.util3.AppContext;

public class VipPrivilegeBrief {

    private int icon; // 图标Id

    private String name; // 特权名称

    private int backgroundColor; // 背景颜色

    public VipPrivilegeBrief(int icon, String name, int backgroundColor) {
        this.icon = icon;
        this.name = name;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the raw int as stored, whereas VipPrivilege turns its own background field into a
     * Drawable.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getIcon() {
        // Checks for 0 first so that a privilege without an icon yields null instead of a resource
        // lookup.
        if (icon == 0) {
            return null;
        }
        return AppContext.getInstance().getDrawable(icon);
    }

    public String getName() {
        return name;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "VipPrivilegeBrief{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", backgroundColor=" + backgroundColor +
                '}';
    }
}
