/*
 * Immutable event: the uid is fixed in the constructor and only read through getUid, and toString
 * prints it in quotes.
 */
package com.evtebex.main.event;

/**
 * Posted when the user uid is typing.
 */
public class TypingMessageEvent {
    private String uid;

    public TypingMessageEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "TypingMessageEvent{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
