/*
 * Immutable value event: both ids are set once in the constructor and only read back through
 * getters, so a subscriber gets the sender's uid and the server-side id of the recalled message
 * together.
 */
package com.evtebex.main.event;

/**
 * Posted when the user uid recalls the message serverMessageId.
 */
public class RecallMessageEvent {
    private String uid;
    private String serverMessageId;

    public RecallMessageEvent(String uid, String serverMessageId) {
        this.uid = uid;
        this.serverMessageId = serverMessageId;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "RecallMessageEvent{" +
                "uid='" + uid + '\'' +
                ", serverMessageId='" + serverMessageId + '\'' +
                '}';
    }
}
