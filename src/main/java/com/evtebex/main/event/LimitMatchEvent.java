/*
 * An empty marker object whose type alone carries the meaning.
 */
package com.evtebex.main.event;

public class LimitMatchEvent {

    public LimitMatchEvent() {
    }
}
