/*
 * Holds one push notification payload whose integer type decides how the other fields are read.
 * The is...Message methods each compare type with one fixed code from the list on the type field.
 * The message field carries a database message as JSON and body carries a recall as JSON, and both
 * are decoded only when a getter asks. Every decode catches any exception, logs it under TAG and
 * returns null, so callers must check for null.
 */
package com.evtebex.main.bean.message.fcm;

import com.evtebex.main.bean.message.transmission.RecallMessage;
import com.evtebex.main.db.model.HiNowDbMessage;

import java.io.Serializable;

import app.util3.GsonUtil;

import prefs.PreferenceHelper;

import logging.Logger;

/**
 * FCM push notification entity.
 *
 */

public class FCMPushMessage implements Serializable {

    /**
     * Log tag used by the three JSON decode methods when parsing fails.
     */
    private static final String TAG = "FCMPushMessage";

    /**
     * 10 文字消息 @see {@link HiNowDbMessage}
     * 20 新的粉丝
     * 30 关注的用户上线
     * 40 邀请上线
     * 60 定时发送文本消息
     * 70 用户资料
     * 304 撤回消息，对应内容为 {@link RecallMessage}
     */
    private int type;
    //推送 title
    private String title;
    //推送内容
    private String body;
    //目标用户ID
    private String targetId;
    //是否静音
    private boolean muted;
    //icon地址
    private String icon;
    //消息Id
    private long messageId;
    //数据库消息主体
    private String message;
    //各种类型的对象
    private String extdata;

    public String getBody() {
        return body;
    }

    /**
     * Decodes the message field as JSON into a database message through GsonUtil. Any exception,
     * including malformed or null JSON, is logged and turned into null.
     */
    public HiNowDbMessage getDbMessage() {
        try {
            return GsonUtil.getInstance().fromJson(message, HiNowDbMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getDbMessage failed -> " + e.getMessage());
            return null;
        }
    }

    public String getExtdata() {
        return extdata;
    }

    /**
     * Decodes the same message field through the Gson instance returned by getGson() rather than
     * GsonUtil's own fromJson. It likewise logs and returns null on any exception.
     */
    public HiNowDbMessage getHiNowDbMessage() {
        try {
            return GsonUtil.getInstance().getGson().fromJson(message, HiNowDbMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getHiNowDbMessage failed -> " + e.getMessage());
            return null;
        }
    }

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    /**
     * Reads the recall payload from body rather than message, so it only makes sense when type is
     * 304. Failures are logged and yield null.
     */
    public RecallMessage getRecallMessage() {
        try {
            return GsonUtil.getInstance().fromJson(body, RecallMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getRecallMessage failed -> " + e.getMessage());
            return null;
        }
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
     * True when targetId equals the stored preference "in_text_chat_activity_uid", which falls
     * back to "-1" when absent. targetId must be set before calling, since equals is called on it.
     */
    public boolean isChatWithTheUser() {
        return targetId.equals(PreferenceHelper.getInstance().getString("in_text_chat_activity_uid", "-1"));
    }

    /**
     * The type codes are distinct, so at most one of these type checks is true for a given push.
     */
    public boolean isInviteOnlineMessage() {
        return this.type == 40;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isNewFriendMessage() {
        return this.type == 20;
    }

    public boolean isRecallMessage() {
        return this.type == 304;
    }

    public boolean isSubscribedUserOnlineMessage() {
        return this.type == 30;
    }

    public boolean isTextMessage() {
        return this.type == 10;
    }

    public boolean isTimingPushMessage() {
        return this.type == 60;
    }

    public boolean isUserProfileMessage() {
        return this.type == 70;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtdata(String extdata) {
        this.extdata = extdata;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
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
        return "FCMPushMessage{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", targetId='" + targetId + '\'' +
                ", muted=" + muted +
                ", icon='" + icon + '\'' +
                ", messageId=" + messageId +
                ", message='" + message + '\'' +
                ", extdata='" + extdata + '\'' +
                '}';
    }
}
