/*
 * Carries one UserDetail as dialingUser; it is null until set, and toString embeds that user's own
 * toString.
 */
package com.evtebex.main.bean.call;

import com.evtebex.main.bean.user.UserDetail;

public class AcceptInvitationResult {
    private UserDetail dialingUser;

    public UserDetail getDialingUser() {
        return dialingUser;
    }

    public void setDialingUser(UserDetail dialingUser) {
        this.dialingUser = dialingUser;
    }

    @Override
    public String toString() {
        return "AcceptInvitationResult{" +
                "dialingUser=" + dialingUser +
                '}';
    }
}
