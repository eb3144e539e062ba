package com.evtebex.main.event;

/**
 * Posted after a successful login. It has no fields.
 */
public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
