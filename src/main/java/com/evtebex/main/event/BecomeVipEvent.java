package com.evtebex.main.event;

/**
 * Posted when the user has become VIP. It has no fields; subscribers react to its type alone.
 */
public class BecomeVipEvent {
    public BecomeVipEvent() {
    }
}
