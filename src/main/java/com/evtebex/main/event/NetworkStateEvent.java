package com.evtebex.main.event;

/**
 * Posted when the network becomes available or is lost.
 */
public class NetworkStateEvent {
    private boolean available;

    public NetworkStateEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "NetworkStateEvent{" +
                "available=" + available +
                '}';
    }
}
