package com.evtebex.main.event.chat;

/**
 * Posted while someone in a room speaks, with the total volume of the speakers.
 */
public class VolumeEvent {
    private String roomNumber;
    private int volume;

    public VolumeEvent(String roomNumber, int volume) {
        this.roomNumber = roomNumber;
        this.volume = volume;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        return "VolumeEvent{" +
                "roomNumber='" + roomNumber + '\'' +
                ", volume=" + volume +
                '}';
    }
}
