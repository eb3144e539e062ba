package com.evtebex.main.chat.room;

/**
 * One state a chat room went through, with the time it was recorded.
 */
public class RoomState {
    private final long time;
    private final int state;

    public RoomState(long time, int state) {
        this.time = time;
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
