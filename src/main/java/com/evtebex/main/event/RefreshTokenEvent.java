package com.evtebex.main.event;

/**
 * Posted when the peer of a call asks for the media token to be reloaded. It has no fields.
 */
public class RefreshTokenEvent {
    public RefreshTokenEvent() {
    }
}
