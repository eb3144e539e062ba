package com.evtebex.main.event.chat;

/**
 * Posted when the chat of a room ends. action is "active" for an end on this side and "passive"
 * for an end from the other side.
 */
public class FinishChatEvent {
    private String roomNumber;
    private String action;

    public FinishChatEvent(String roomNumber, String action) {
        this.roomNumber = roomNumber;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    @Override
    public String toString() {
        return "FinishChatEvent{" +
                "roomNumber='" + roomNumber + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
