package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 210: the gift in message messageId, sent to sendUserId, was accepted.
 */
public class NotifyGiftReceivedMessage {
    private String sendUserId;
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    @Override
    public String toString() {
        return "NotifyGiftReceivedMessage{" +
                "sendUserId='" + sendUserId + '\'' +
                ", messageId='" + messageId + '\'' +
                '}';
    }
}
