package com.evtebex.main.event;

/**
 * The number of unread messages of the chats of one chat user type.
 */
public class UnreadNumberEvent {
    private int chatUserType;
    private int unreadNumber;

    public UnreadNumberEvent(int chatUserType, int unreadNumber) {
        this.chatUserType = chatUserType;
        this.unreadNumber = unreadNumber;
    }

    public int getChatUserType() {
        return chatUserType;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    @Override
    public String toString() {
        return "UnreadNumberEvent{" +
                "chatUserType=" + chatUserType +
                ", unreadNumber=" + unreadNumber +
                '}';
    }
}
