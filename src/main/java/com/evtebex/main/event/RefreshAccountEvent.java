package com.evtebex.main.event;

/**
 * Asks the account views to reload the account. It has no fields.
 */
public class RefreshAccountEvent {
    public RefreshAccountEvent() {
    }
}
