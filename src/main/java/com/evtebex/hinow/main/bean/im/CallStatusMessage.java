/*
 * Builds call-signalling messages from a numeric status. The constructor keeps the channel name
 * and wraps every argument in a Content whose type string depends on the status. JOIN_1V1_IM maps
 * to "join_1v1_channel" and COMMON_JOIN_IM to "join_channel". Every other int, including values
 * outside the declared constants, maps to "call". The channel name lives both on the outer message
 * and inside Content, and the setters change only one copy.
 */
package com.evtebex.hinow.main.bean.im;

import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

/**
 * 呼叫状态消息
 *
 */
public class CallStatusMessage {

    /**
     * The codes are not in declaration order: invite 10, response 25, cancel 30, accept 40, reject
     * 50 and finish 60 are call states, while 110 and 120 are the two join kinds that get their
     * own type.
     */
    public static final int INVITE_USER = 10;
    public static final int RESPONSE_RECEIVE_INVITE = 25;
    public static final int ACCEPT_INVITE = 40;
    public static final int REJECT_INVITE = 50;
    public static final int CANCEL_INVITE = 30;
    public static final int FINISH_CHAT = 60;
    public static final int JOIN_1V1_IM = 110;
    public static final int COMMON_JOIN_IM = 120;

    /**
     * A separate copy from Content's channelName; setChannelName here leaves the copy in content
     * unchanged.
     */
    private String channelName;
    private Content content;

    /**
     * Trace: status REJECT_INVITE (50) falls to default, so the type is "call", while status 110
     * gives "join_1v1_channel". The status itself is stored unchanged in Content. extra and user
     * are stored without checks and may be null.
     */
    public CallStatusMessage(int status, String sendUserId, String receiveUserId, String channelName, String extra, HiNowBasicUser user) {

        this.channelName = channelName;

        switch (status) {
            case JOIN_1V1_IM:
                content = new Content("join_1v1_channel", status, sendUserId, receiveUserId, channelName, extra, user);
                break;
            case COMMON_JOIN_IM:
                content = new Content("join_channel", status, sendUserId, receiveUserId, channelName, extra, user);
                break;
            // The default catches any status not matched above, so content is never left null by
            // this constructor.
            default:
                content = new Content("call", status, sendUserId, receiveUserId, channelName, extra, user);
                break;
        }
    }

    public String getChannelName() {
        return channelName;
    }

    public Content getContent() {
        return content;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CallStatusMessage{" +
                "channelName='" + channelName + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Content is a non-static inner class, so each instance is bound to an enclosing
     * CallStatusMessage and must be created through one.
     */
    public class Content {
        private String type;
        private int status;
        private String sendUserId;
        private String receiveUserId;
        private String channelName;
        private String extra;
        private HiNowBasicUser user;

        /**
         * This form leaves extra null. The outer constructor always uses the seven-argument form
         * instead.
         */
        public Content(String type, int status, String sendUserId, String receiveUserId, String channelName, HiNowBasicUser user) {
            this.type = type;
            this.status = status;
            this.sendUserId = sendUserId;
            this.receiveUserId = receiveUserId;
            this.channelName = channelName;
            this.user = user;
        }

        public Content(String type, int status, String sendUserId, String receiveUserId, String channelName, String extra, HiNowBasicUser user) {
            this.type = type;
            this.status = status;
            this.sendUserId = sendUserId;
            this.receiveUserId = receiveUserId;
            this.channelName = channelName;
            this.extra = extra;
            this.user = user;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getExtra() {
            return extra;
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

        public HiNowBasicUser getUser() {
            return user;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setExtra(String extra) {
            this.extra = extra;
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

        public void setUser(HiNowBasicUser user) {
            this.user = user;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "type='" + type + '\'' +
                    ", status=" + status +
                    ", sendUserId='" + sendUserId + '\'' +
                    ", receiveUserId='" + receiveUserId + '\'' +
                    ", channelName='" + channelName + '\'' +
                    ", extra='" + extra + '\'' +
                    ", user=" + user +
                    '}';
        }
    }
}
