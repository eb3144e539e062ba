/*
 * Read-only holder: no constructor or setter here assigns messageId or read, so they keep their
 * defaults (null and false) unless filled from outside, such as by deserialization.
 */
package com.evtebex.main.bean.message;

/**
 * Whether the peer has read one sent message.
 */
public class MessageReadStatus {
    private String messageId;
    private boolean read;

    public String getMessageId() {
        return messageId;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public String toString() {
        return "MessageReadStatus{" +
                "messageId='" + messageId + '\'' +
                ", read=" + read +
                '}';
    }
}
