package com.evtebex.main.event;

/**
 * Posted when the login has expired. It has no fields.
 */
public class LoginExpiredEvent {
    public LoginExpiredEvent() {
    }
}
