package com.evtebex.hinow.main.event;

/**
 * Event for exchanging points.
 */

public class ExchangePointsEvent {

}
