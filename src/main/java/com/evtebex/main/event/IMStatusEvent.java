package com.evtebex.main.event;

/**
 * Posted when the IM connection goes online or offline.
 */
public class IMStatusEvent {
    private boolean online;

    public IMStatusEvent(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public String toString() {
        return "IMStatusEvent{" +
                "online=" + online +
                '}';
    }
}
