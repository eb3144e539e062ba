/*
 * Describes one VIP privilege for display: a name, an optional description, an icon and a
 * background, plus a linked VipPrivilegeDesc. The icon and background are stored as resource ids
 * and resolved to Drawables through the application context each time their getters are called. Of
 * the two constructors, one fills in the background and the other fills in the description.
 */
package com.evtebex.main.bean.vip;

import android.graphics.drawable.Drawable;

import app.util3.AppContext;

public class VipPrivilege {

    private int icon; // 图标Id

    private String name; // 特权名称

    private String desc; // 描述

    private int backgroundColor; // 背景颜色

    private VipPrivilegeDesc privilegeDesc; // 特权描述

    /**
     * Leaves desc null, so getDesc returns null for privileges built this way.
     */
    public VipPrivilege(int icon, String name, int backgroundColor, VipPrivilegeDesc privilegeDesc) {
        this.icon = icon;
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.privilegeDesc = privilegeDesc;
    }

    /**
     * Leaves backgroundColor at 0, since only the description is supplied here.
     */
    public VipPrivilege(int icon, String name, String desc, VipPrivilegeDesc privilegeDesc) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.privilegeDesc = privilegeDesc;
    }

    /**
     * Despite its name, the field holds a drawable resource id rather than a colour value. The
     * getter therefore returns a Drawable, while the setter takes the raw id.
     */
    public Drawable getBackgroundColor() {
        return AppContext.getInstance().getDrawable(backgroundColor);
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Resolves a new Drawable from the resource id on every call; nothing is cached.
     */
    public Drawable getIcon() {
        return AppContext.getInstance().getDrawable(icon);
    }

    public String getName() {
        return name;
    }

    public VipPrivilegeDesc getPrivilegeDesc() {
        return privilegeDesc;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivilegeDesc(VipPrivilegeDesc privilegeDesc) {
        this.privilegeDesc = privilegeDesc;
    }

    @Override
    public String toString() {
        return "VipPrivilege{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", privilegeDesc=" + privilegeDesc +
                '}';
    }
}
