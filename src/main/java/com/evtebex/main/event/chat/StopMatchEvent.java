package com.evtebex.main.event.chat;

/**
 *
 * stop match event
 */

public class StopMatchEvent {

}
