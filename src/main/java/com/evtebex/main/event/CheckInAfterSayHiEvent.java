package com.evtebex.main.event;

/**
 * Posted after a say-hi round when the check-in dialog should be shown. It has no fields.
 */
public class CheckInAfterSayHiEvent {
    public CheckInAfterSayHiEvent() {
    }
}
