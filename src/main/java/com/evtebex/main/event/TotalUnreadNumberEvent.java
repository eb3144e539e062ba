/*
 * Immutable event holding one count set in the constructor; it has no chat user type field, so a
 * subscriber cannot tell which chats the count came from.
 */
package com.evtebex.main.event;

/**
 * The total number of unread messages over all chats.
 */
public class TotalUnreadNumberEvent {
    private int unreadNumber;

    public TotalUnreadNumberEvent(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    @Override
    public String toString() {
        return "TotalUnreadNumberEvent{" +
                "unreadNumber=" + unreadNumber +
                '}';
    }
}
