/*
 * Holds one call event: a numeric event code, a timestamp and optional extra text, plus the room
 * it belongs to. Each constructor leaves its unset fields at their defaults, for example time is 0
 * when built from a room number and an event.
 */
package com.evtebex.main.chat.event;

public class CallEvent {
    private long time;
    private int event;
    private String extra;
    /**
     * transient keeps the room number out of Java serialization and out of Gson output with
     * default settings, so stored events do not repeat the room key they are filed under.
     */
    private transient String roomNumber;

    public CallEvent(long time, int event) {
        this.time = time;
        this.event = event;
    }

    public CallEvent(long time, int event, String extra) {
        this.time = time;
        this.event = event;
        this.extra = extra;
    }

    public CallEvent(String roomNumber, int event) {
        this.roomNumber = roomNumber;
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public String getExtra() {
        return extra;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public long getTime() {
        return time;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "CallEvent{" +
                "time=" + time +
                ", event=" + event +
                ", extra='" + extra + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                '}';
    }
}
