/*
 * Holds the answers to gift-received messages: a list of GiftReceivedResult, each pairing a
 * message id with whether its gift was accepted. Both classes are plain holders filled through
 * setters or by deserialization, and their toString methods render them for logs.
 */
package com.evtebex.main.bean.message.transmission;

import java.util.List;

public class GiftReceivedResultList {

    private List<GiftReceivedResult> list;

    public List<GiftReceivedResult> getList() {
        return list;
    }

    public void setList(List<GiftReceivedResult> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GiftReceivedResultList{" +
                "list=" + list +
                '}';
    }

    /**
     * Static nested, so results can be built without an enclosing list; accepted is false until it
     * is set.
     */
    public static class GiftReceivedResult {

        private boolean accepted;

        private String messageId;

        public String getMessageId() {
            return messageId;
        }

        public boolean isAccepted() {
            return accepted;
        }

        public void setAccepted(boolean accepted) {
            this.accepted = accepted;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        @Override
        public String toString() {
            return "GiftReceivedResult{" +
                    "messageId='" + messageId + '\'' +
                    ", accepted=" + accepted +
                    '}';
        }
    }
}
