package com.evtebex.main.event;

/**
 * check in event.
 */

public class CheckInEvent {

}
