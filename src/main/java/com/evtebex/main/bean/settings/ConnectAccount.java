/*
 * Describes one linkable account kind: its type code, icon, display name, link state and the
 * provider id of the link. Every field has a setter, so one instance can be updated in place when
 * its link state changes.
 */
package com.evtebex.main.bean.settings;

import android.graphics.drawable.Drawable;

/**
 * 关联账号
 */
public class ConnectAccount {

    /**
     * Account type values. isPhone compares type against ACCOUNT_PHONE, and nothing here rejects a
     * type outside these four.
     */
    public static final int ACCOUNT_TWITTER = 30;

    public static final int ACCOUNT_FACEBOOK = 20;

    public static final int ACCOUNT_GOOGLE = 10;

    public static final int ACCOUNT_PHONE = 60;

    private int type;
    private Drawable icon;
    private String name;
    /**
     * connected and providerId are set separately, so an account can be marked connected while
     * providerId is still null, or the reverse.
     */
    private boolean connected;
    private String providerId;

    /**
     * providerId is not set here, so it stays null until setProviderId is called.
     */
    public ConnectAccount(int type, Drawable icon, String name, boolean connected) {
        // The icon is stored as passed, so it may be null.
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.connected = connected;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

    public int getType() {
        return type;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Reads type at call time, so an account built with ACCOUNT_GOOGLE (10) reports true after
     * setType(60).
     */
    public boolean isPhone() {
        return type == ACCOUNT_PHONE;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // icon is printed through the Drawable's own toString.
        return "ConnectAccount{" +
                "type=" + type +
                ", icon=" + icon +
                ", name='" + name + '\'' +
                ", connected=" + connected +
                ", providerId='" + providerId + '\'' +
                '}';
    }
}
