package com.evtebex.main.bean.money;

/**
 * The user next to the current user in the diamond ranking.
 */
public class RivalUser {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "RivalUser{" +
                "avatar='" + avatar + '\'' +
                '}';
    }
}
