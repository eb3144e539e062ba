/*
 * Holds a buyer's name, avatar and diamond amount as strings. Nothing here assigns them, so each
 * getter returns null until the fields are filled from outside.
 */
package com.evtebex.main.bean.money;

/**
 * One recent diamond purchase shown in the diamond page's ticker.
 */
public class DiamondHistory {
    private String username;
    private String avatar;
    /**
     * Kept as text, so it is never parsed here.
     */
    private String diamond;

    public String getAvatar() {
        return avatar;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "DiamondHistory{" +
                "username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", diamond='" + diamond + '\'' +
                '}';
    }
}
