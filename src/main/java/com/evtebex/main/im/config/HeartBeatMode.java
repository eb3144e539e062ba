package com.evtebex.main.im.config;

/**
 * How often the IM client sends a heartbeat: every 10, 20 or 30 seconds.
 */
public enum HeartBeatMode {
    MODE_10S, MODE_20S, MODE_30S
}
