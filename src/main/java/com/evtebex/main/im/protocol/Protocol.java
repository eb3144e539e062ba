/*
 * Holds one IM frame on the client side with the same fields as Proto.proto, plus a retry counter.
 * The constructor fixes the fields. The exceptions are bridge, which starts false and has a
 * setter, and retryCount, which only grows.
 */
package com.evtebex.main.im.protocol;

import java.util.UUID;

/**
 * One IM frame. Client types: 0 login, 1 heartbeat, 2 message, 3 logout, 4 received; server
 * types: 50 login response, 51 heartbeat, 52 error. A message made without a fingerprint gets a
 * new one.
 */
public class Protocol {
    private boolean bridge;
    private int type;
    private String dataContent;
    private String from;
    private String to;
    private String fp;
    private boolean qoS;
    private int typeu;
    /**
     * transient, so serializing the frame leaves the counter out; it starts at 0 and changes only
     * through increaseRetryCount.
     */
    private transient int retryCount;

    /**
     * Short form: no QoS, typeu 0, and a new fingerprint.
     */
    public Protocol(int type, String dataContent, String from, String to) {
        this(type, dataContent, from, to, false, null, 0);
    }

    public Protocol(int type, String dataContent, String from, String to, boolean qoS, String fp, int typeu) {
        this.type = type;
        this.dataContent = dataContent;
        this.from = from;
        this.to = to;
        this.qoS = qoS;
        // A given fp is kept unchanged; null gets a random UUID string.
        this.fp = fp == null ? UUID.randomUUID().toString() : fp;
        this.typeu = typeu;
    }

    public boolean isBridge() {
        return bridge;
    }

    public void setBridge(boolean bridge) {
        this.bridge = bridge;
    }

    public int getType() {
        return type;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFp() {
        return fp;
    }

    public boolean isQoS() {
        return qoS;
    }

    public int getTypeu() {
        return typeu;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }
}
