package com.evtebex.main.bean.money;

/**
 * The current user in the diamond ranking, with the rank counted from 1.
 */
public class RankUser {
    private String avatar;
    private int rank;

    public String getAvatar() {
        return avatar;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public String toString() {
        return "RankUser{" +
                "avatar='" + avatar + '\'' +
                ", rank=" + rank +
                '}';
    }
}
