package com.evtebex.main.bean.message.text;

/**
 * The server id of a message whose typing response was already sent.
 */
public class ResponseInputMessage {
    private String messageServerId;

    public ResponseInputMessage(String messageServerId) {
        this.messageServerId = messageServerId;
    }

    public String getMessageServerId() {
        return messageServerId;
    }

    @Override
    public String toString() {
        return "ResponseInputMessage{" +
                "messageServerId='" + messageServerId + '\'' +
                '}';
    }
}
