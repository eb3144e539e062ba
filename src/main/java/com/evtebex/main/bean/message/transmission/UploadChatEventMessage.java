package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 101: asks for the stored call events of a room to be uploaded.
 */
public class UploadChatEventMessage {
    private String roomNumber;

    public String getRoomNumber() {
        return roomNumber;
    }

    @Override
    public String toString() {
        return "UploadChatEventMessage{" +
                "roomNumber='" + roomNumber + '\'' +
                '}';
    }
}
