package com.evtebex.main.im.protocol;

/**
 * Body of a heartbeat frame (type 1): an empty JSON object.
 */
public class HeartBeat {
}
