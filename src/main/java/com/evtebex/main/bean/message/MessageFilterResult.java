package com.evtebex.main.bean.message;

/**
 * A channel message after the server's word filter. The room number is not in the answer; the
 * caller sets it from its request.
 */
public class MessageFilterResult {
    private String roomNumber;
    private String content;

    public String getContent() {
        return content;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public String toString() {
        return "MessageFilterResult{" +
                "roomNumber='" + roomNumber + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
