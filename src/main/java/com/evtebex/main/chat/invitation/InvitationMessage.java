/*
 * Carries a call invitation: an outer channel name plus a Content payload holding the type, status
 * code, sender and receiver ids, the channel name again, an extra string and optional user info.
 * Both constructors set the inner and outer channel names to the same value and the type to CALL.
 * The shorter constructor sets extra to "" and user to null. InvitationManager reads the status
 * and the content fields for status 10, and the outer channel name otherwise; the setters can make
 * the two channel names differ.
 */
package com.evtebex.main.chat.invitation;

import com.evtebex.main.bean.user.UserInfo;

public class InvitationMessage {

    /**
     * The only type value these constructors assign.
     */
    public static final String CALL = "call";

    private String channelName;

    private Content content;

    public InvitationMessage(int status, String sendUserId, String receiveUserId, String channelName) {
        this.channelName = channelName;
        // Extra becomes the empty string rather than null, so a later status-10 handling of this
        // message passes "" as the callId.
        this.content = new Content(CALL, status, sendUserId, receiveUserId, channelName, "", null);
    }

    public InvitationMessage(int status, String sendUserId, String receiveUserId, String channelName,
                             String extra, UserInfo user) {
        this.channelName = channelName;
        this.content = new Content(CALL, status, sendUserId, receiveUserId, channelName, extra, user);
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
        return "InvitationMessage{" +
                "channelName='" + channelName + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Content is a non-static inner class, so each instance holds a reference to an enclosing
     * InvitationMessage. Code outside the class must create it through one, as message.new
     * Content(...).
     */
    public class Content {
        private String type;
        /**
         * InvitationManager gives meaning to 10 (new remote invitation) and 30 (remote state); any
         * other value is stored as a local invitation state.
         */
        private int status;
        private String sendUserId;
        private String receiveUserId;
        private String channelName;
        /**
         * Forwarded by InvitationManager as the call id when a remote invitation is created.
         */
        private String extra;
        /**
         * May be null; the shorter outer constructor leaves it unset.
         */
        private UserInfo user;

        public Content(String type, int status, String sendUserId, String receiveUserId, String channelName,
                       String extra, UserInfo user) {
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

        public UserInfo getUser() {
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

        public void setUser(UserInfo user) {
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
