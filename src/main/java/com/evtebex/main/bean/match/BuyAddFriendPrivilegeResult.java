package com.evtebex.main.bean.match;

import com.evtebex.main.db.model.HiNowDbMessage;

/**
 * Answer of buying the add-friend privilege for a matched user: the message that opens the
 * chat with that user, if any.
 */
public class BuyAddFriendPrivilegeResult {
    private HiNowDbMessage message;

    public HiNowDbMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BuyAddFriendPrivilegeResult{" +
                "message=" + message +
                '}';
    }
}
