package com.evtebex.hinow.main.event;

/**
 *
 * stop match event
 */

public class StopMatchEvent {

}
