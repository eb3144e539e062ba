package com.evtebex.hinow.main.bean.chat;

import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

/**
 * Describes a call target. calledUid and calledUser are set independently, so nothing here keeps
 * them consistent. The setters return this for chaining.
 */
public class ChatRoom {
    private String roomNumber;
    private HiNowUserDetail calledUser;
    private String calledUid;
    private boolean isOnlyVoice;

    public String getCalledUid() {
        return calledUid;
    }

    public HiNowUserDetail getCalledUser() {
        return calledUser;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public boolean isOnlyVoice() {
        return isOnlyVoice;
    }

    public ChatRoom setCalledUid(String calledUid) {
        this.calledUid = calledUid;
        return this;
    }

    public ChatRoom setCalledUser(HiNowUserDetail calledUser) {
        this.calledUser = calledUser;
        return this;
    }

    public ChatRoom setOnlyVoice(boolean onlyVoice) {
        isOnlyVoice = onlyVoice;
        return this;
    }

    public ChatRoom setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
        return this;
    }
}
