/*
 * Builds a channel-join state message. The constructor maps the message type to a fixed status
 * code and wraps the type, status, both user ids and the channel name in an inner Content object.
 * The channel name is also kept at the top level. Getters, setters and toString let the message be
 * read back or printed.
 */
package com.evtebex.main.chat.room;

public class RoomStateMessage {
    public static final String JOIN_1V1_CHANNEL = "join_1v1_channel";
    public static final String COMMON_JOIN_CHANNEL = "join_channel";

    private String channelName;
    private Content content;

    public RoomStateMessage(String type, String sendUserId, String receiveUserId, String channelName) {
        this.channelName = channelName;

        // type must be non-null, because equals is called on it. JOIN_1V1_CHANNEL gets status 110
        // and COMMON_JOIN_CHANNEL gets 120. Any other type leaves content null, so callers of
        // getContent must allow for null.
        if (type.equals(JOIN_1V1_CHANNEL)) {
            this.content = new Content(type, 110, sendUserId, receiveUserId, channelName);
        } else if (type.equals(COMMON_JOIN_CHANNEL)) {
            this.content = new Content(type, 120, sendUserId, receiveUserId, channelName);
        }
    }

    public String getChannelName() {
        return channelName;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Changes only this copy; the channel name inside content is a separate field and keeps its
     * old value.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RoomStateMessage{" +
                "channelName='" + channelName + '\'' +
                ", content=" + content +
                '}';
    }


    /**
     * Non-static inner class: each Content holds a reference to its enclosing message, and code
     * outside the class must create it as message.new Content(...).
     */
    public class Content {
        private String type;
        private int status;
        private String sendUserId;
        private String receiveUserId;
        private String channelName;

        public Content(String type, int status, String sendUserId, String receiveUserId, String channelName) {
            this.type = type;
            this.status = status;
            this.sendUserId = sendUserId;
            this.receiveUserId = receiveUserId;
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "type='" + type + '\'' +
                    ", status=" + status +
                    ", sendUserId='" + sendUserId + '\'' +
                    ", receiveUserId='" + receiveUserId + '\'' +
                    ", channelName='" + channelName + '\'' +
                    '}';
        }
    }
}
