package com.evtebex.main.event.chat;

/**
 * Event for exchanging points.
 */

public class ExchangePointsSuccessEvent {

}
