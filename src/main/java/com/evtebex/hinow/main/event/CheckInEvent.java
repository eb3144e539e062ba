package com.evtebex.hinow.main.event;

/**
 * check in event.
 */

public class CheckInEvent {

}
