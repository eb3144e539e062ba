/*
 * Carries the identity and options of one call: the room number, the called user and uids, the
 * voice-only and created-by-me flags, and whether an incoming call is shown by notification. Every
 * field starts as null or false until its setter runs. Serializing an instance also serializes
 * calledUser, which throws NotSerializableException unless its runtime class is Serializable.
 */
package com.evtebex.main.chat.room;

import com.evtebex.main.bean.user.UserDetail;

import java.io.Serializable;

/**
 * Describes a call target. calledUid and calledUser are set independently, so nothing here keeps
 * them consistent. The setters return this for chaining.
 */
public class RoomInfo implements Serializable {
    private String roomNumber;
    private UserDetail calledUser;
    private String calledUid;
    /**
     * A stored flag, separate from isVoiceRoom, which is derived from roomNumber. Nothing here
     * keeps the two in agreement.
     */
    private boolean isOnlyVoice;
    /**
     * A separate value from calledUid; either can be set without the other.
     */
    private String remoteUid;
    private boolean createdByMySelf;
    private boolean showIncomingCallByNotification;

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

    public String getRemoteUid() {
        return remoteUid;
    }

    public RoomInfo setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
        return this;
    }

    public boolean isCreatedByMySelf() {
        return createdByMySelf;
    }

    public RoomInfo setCreatedByMySelf(boolean createdByMySelf) {
        this.createdByMySelf = createdByMySelf;
        return this;
    }

    public boolean isShowIncomingCallByNotification() {
        return showIncomingCallByNotification;
    }

    public RoomInfo setShowIncomingCallByNotification(boolean showIncomingCallByNotification) {
        this.showIncomingCallByNotification = showIncomingCallByNotification;
        return this;
    }

    /**
     * A voice call's room number starts with "voice".
     */
    public boolean isVoiceRoom() {
        // Throws NullPointerException if roomNumber was never set. The check is case-sensitive:
        // "voice_12" counts as a voice room but "Voice_12" does not.
        return roomNumber.startsWith("voice");
    }
}
