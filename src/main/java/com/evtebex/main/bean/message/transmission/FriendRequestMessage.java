/*
 * Models a transmission message as one flat object: an int type, compared with the constants
 * declared here, plus optional fields for requests, targets, logging events, rooms, log uploads
 * and messages. Each field a message does not set stays null or false. The type comes from the
 * constructor or setType, and nothing here checks that the filled fields fit it. LoggerEventExtra
 * carries the type, currency and DiamondSku of a logged event.
 */
package com.evtebex.main.bean.message.transmission;

import com.evtebex.main.bean.money.DiamondSku;

/**
 * 透传消息
 *
 */
public class FriendRequestMessage {

    /**
     * Type codes matched against type; they are not in value order, e.g. BIND_PHONE is 70 while
     * UPLOAD_LOG is 100, so a new code has to avoid each value already used.
     */
    public static final int FRIEND_REQUEST = 10;
    public static final int BECOME_FRIEND = 20;
    public static final int REFRESH_TOKEN = 30;
    public static final int LOGGER_EVENT = 60;
    public static final int UPLOAD_LOG = 100;
    public static final int BIND_PHONE = 70;

    public static final int NOTIFY_GIFT_RECEIVED = 210;

    private int type;
    private String requestUserId;
    private String requestUsername;
    private String targetUserId;
    private String applyId;
    private String eventName;
    /**
     * Null unless set.
     */
    private LoggerEventExtra extra;
    private String roomNumber;
    /**
     * Accessed through isUploadAgoraLog and setUploadAgoraLog; serialisers that map by field name
     * use the key uploadAograLog, so renaming this field changes that key.
     */
    private boolean uploadAograLog;
    private String messageId;
    private String sendUserId;

    public String getApplyId() {
        return applyId;
    }

    public String getEventName() {
        return eventName;
    }

    public LoggerEventExtra getExtra() {
        return extra;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public String getRequestUsername() {
        return requestUsername;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public int getType() {
        return type;
    }

    /**
     * The only constructor takes the type, so there is no no-arg constructor; every other field
     * starts null or false.
     */
    public FriendRequestMessage(int type) {
        this.type = type;
    }

    public boolean isUploadAgoraLog() {
        return uploadAograLog;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtra(LoggerEventExtra extra) {
        this.extra = extra;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setRequestUsername(String requestUsername) {
        this.requestUsername = requestUsername;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadAgoraLog(boolean uploadAgoraLog) {
        this.uploadAograLog = uploadAgoraLog;
    }

    @Override
    public String toString() {
        // Every field is listed, with roomNumber placed before eventName.
        return "FriendRequestMessage{" +
                "type=" + type +
                ", requestUserId='" + requestUserId + '\'' +
                ", requestUsername='" + requestUsername + '\'' +
                ", targetUserId='" + targetUserId + '\'' +
                ", applyId='" + applyId + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", eventName='" + eventName + '\'' +
                ", extra=" + extra +
                ", uploadAograLog=" + uploadAograLog +
                ", messageId='" + messageId + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                '}';
    }

    /**
     * This is a static nested class, so it can be built without a FriendRequestMessage. Its type
     * field is separate from the outer message's type, and its toString labels it Extra.
     */
    public static class LoggerEventExtra {

        /**
         * Stays 0 until set.
         */
        private int type;

        private String currency;

        /**
         * The diamond package of the logged event; null until set.
         */
        private DiamondSku sku;

        public String getCurrency() {
            return currency;
        }

        public DiamondSku getSku() {
            return sku;
        }

        public int getType() {
            return type;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setSku(DiamondSku sku) {
            this.sku = sku;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "type=" + type +
                    ", currency='" + currency + '\'' +
                    ", sku=" + sku +
                    '}';
        }
    }
}
