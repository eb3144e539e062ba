package com.evtebex.main.chat.room;

import com.evtebex.main.bean.user.UserDetail;

/**
 * Describes a call target. calledUid and calledUser are set independently, so nothing here keeps
 * them consistent. The setters return this for chaining.
 */
public class RoomInfo {
    private String roomNumber;
    private UserDetail calledUser;
    private String calledUid;
    private boolean isOnlyVoice;

    public String getCalledUid() {
        return calledUid;
    }

    public UserDetail getCalledUser() {
        return calledUser;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public boolean isOnlyVoice() {
        return isOnlyVoice;
    }

    public RoomInfo setCalledUid(String calledUid) {
        this.calledUid = calledUid;
        return this;
    }

    public RoomInfo setCalledUser(UserDetail calledUser) {
        this.calledUser = calledUser;
        return this;
    }

    public RoomInfo setOnlyVoice(boolean onlyVoice) {
        isOnlyVoice = onlyVoice;
        return this;
    }

    public RoomInfo setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
        return this;
    }
}
