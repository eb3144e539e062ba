/*
 * Carries two ids for a recall notice. It has no constructor or setters, so uid and
 * serverMessageId are null unless filled from outside, such as by deserialization.
 */
package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 304: the user uid recalled the message serverMessageId.
 */
public class RecallMessage {
    private String uid;
    private String serverMessageId;

    public String getServerMessageId() {
        return serverMessageId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "RecallMessage{" +
                "uid='" + uid + '\'' +
                ", serverMessageId='" + serverMessageId + '\'' +
                '}';
    }
}
