package com.evtebex.main.bean.message.text;

/**
 * The number of unread messages on the server.
 */
public class UnreadNumber {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        return "UnreadNumber{" +
                "unreadCount=" + unreadCount +
                '}';
    }
}
