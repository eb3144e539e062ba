/*
 * Carries the payload of one push notification. The numeric type is read through four predicates
 * that compare it with 10, 20, 30 and 40, so callers can branch without the raw codes. The other
 * fields are plain values set and read through accessors. Implementing Serializable lets the whole
 * object be written with Java serialization.
 */
package com.evtebex.hinow.main.bean.message;

import java.io.Serializable;

public class GCMPushMessage implements Serializable {
    //type: 10-得到msg 20-friend request 30-user is online 40-invite user online message

    private int type;

    private String targetId;

    private String badge;

    private String icon;

    private String body;

    private String title;

    private boolean muted;

    public String getBadge() {
        return badge;
    }

    public String getBody() {
        return body;
    }

    public String getIcon() {
        return icon;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Each predicate tests one exact code, so at most one of them is true for a given message.
     */
    public boolean isFriendRequestMessage() {
        return type == 20;
    }

    public boolean isInviteOnlineMessage() {
        return type == 40;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSubscribedUserOnlineMessage() {
        return type == 30;
    }

    public boolean isTextMessage() {
        return type == 10;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "type=" + type +
                ", targetId='" + targetId + '\'' +
                ", badge='" + badge + '\'' +
                ", icon='" + icon + '\'' +
                ", body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", muted=" + muted +
                '}';
    }
}
