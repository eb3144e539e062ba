package com.evtebex.main.chat.invitation;

/**
 * One state an invitation went through, with the time it was recorded.
 */
public class InvitationState {
    private final long time;
    private final int state;

    public InvitationState(long time, int state) {
        this.time = time;
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
