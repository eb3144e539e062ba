package com.evtebex.hinow.main.bean.chat;

import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

/**
 * Holds the result of accepting an invite. dialingUser stays null until it is set, so toString
 * prints "null" for it.
 */
public class AcceptInviteResult {
    private HiNowUserDetail dialingUser;

    public HiNowUserDetail getDialingUser() {
        return dialingUser;
    }

    public void setDialingUser(HiNowUserDetail dialingUser) {
        this.dialingUser = dialingUser;
    }

    @Override
    public String toString() {
        return "AcceptInviteResult{" +
                "dialingUser=" + dialingUser +
                '}';
    }
}
