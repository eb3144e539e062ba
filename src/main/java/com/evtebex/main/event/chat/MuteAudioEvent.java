/*
 * Immutable event: room, uid and mute state are fixed in the constructor and read only through
 * getters, so one instance describes one change for one member of one room.
 */
package com.evtebex.main.event.chat;

/**
 * Posted when the user uid in a room mutes or unmutes the microphone.
 */
public class MuteAudioEvent {
    private String roomNumber;
    private String uid;
    /**
     * true when the microphone was muted, false when it was unmuted.
     */
    private boolean muted;

    public MuteAudioEvent(String roomNumber, String uid, boolean muted) {
        this.roomNumber = roomNumber;
        this.uid = uid;
        this.muted = muted;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getUid() {
        return uid;
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public String toString() {
        return "MuteAudioEvent{" +
                "roomNumber='" + roomNumber + '\'' +
                ", uid='" + uid + '\'' +
                ", muted=" + muted +
                '}';
    }
}
