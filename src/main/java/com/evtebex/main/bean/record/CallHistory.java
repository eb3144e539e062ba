/*
 * Describes one call record (the other user, the direction, the outcome, the duration, the room
 * type and an error code) and turns it into a localized one-line summary. The boolean helpers
 * compare the raw string and int fields with fixed values. getCallState combines those helpers to
 * choose and format a string resource, using the app-wide Context taken from AppContext.
 */
package com.evtebex.main.bean.record;

import android.content.Context;

import com.evtebex.main.bean.user.BasicUser;

import app.util2.TimeFormatter;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class CallHistory {
    /**
     * 通话时长
     */
    private String durationSeconds;
    /**
     * 创建时间
     */
    private long createdTime;
    /**
     * 对方id
     */
    private String targetUserId;
    /**
     * call类型:incoming/outgoing
     */
    private String chatType;
    /**
     * 通话状态:cancelled-取消; rejected-拒绝; connected-通话接通
     */
    private String status;
    /**
     * 对方用户信息
     */
    private BasicUser targetUser;
    /**
     * 房间类型：20-语音聊天
     */
    private int chatRoomType;
    /**
     * 是否打开过通话界面
     */
    private boolean isDialogOpened;
    /**
     * 错误码
     */
    private int statusCode;

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getChatType() {
        return chatType;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public BasicUser getTargetUser() {
        return targetUser;
    }

    public boolean isDialogOpened() {
        return isDialogOpened;
    }

    public void setDurationSeconds(String durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTargetUser(BasicUser targetUser) {
        this.targetUser = targetUser;
    }

    public void setDialogOpened(boolean dialogOpened) {
        isDialogOpened = dialogOpened;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    /**
     * Only room type 20 counts as voice chat, as the field comment says; any other value,
     * including an unset 0, adds no voice prefix.
     */
    public boolean isVoiceChat() {
        return chatRoomType == 20;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    /**
     * The literal sits on the left of each equals call, so a null chatType or status gives false
     * instead of throwing. A call that is not outgoing, including one with a null chatType, is
     * worded as incoming in getCallState.
     */
    public boolean isOutgoing() {
        return "outgoing".equals(chatType);
    }

    public boolean isCanceled() {
        return "cancelled".equals(status);
    }

    public boolean isRejected() {
        return "rejected".equals(status);
    }

    public boolean isSuccess() {
        return "connected".equals(status);
    }

    /**
     * 根据当前状态格式化展示
     */
    public String getCallState() {
        // Starts empty so the voice prefix can be skipped; the result is an optional prefix
        // followed by exactly one outcome phrase.
        String history = "";
        Context context = AppContext.getInstance().getContext();

        // Voice calls get the voice label and a space ahead of the outcome text, so the output
        // reads as the voice label, a space, then the outcome.
        if (isVoiceChat()) {
            history = history.concat(context.getString(R.string.call_history_voice) + " ");
        }

        // A connected call shows its duration in the outgoing or incoming template; statusCode and
        // isDialogOpened are not read on this branch.
        if (isSuccess()) {
            history = history.concat(isOutgoing() ?
                    context.getString(R.string.call_history_outgoing,
                            TimeFormatter.formatDurationShort(getDurationSeconds()))
                    : context.getString(R.string.call_history_incoming,
                    TimeFormatter.formatDurationShort(getDurationSeconds())));
        } else {
            // For calls that did not connect, the call screen having been opened decides between a
            // detailed outcome and the generic not-connected text.
            if (isDialogOpened()) {
                // With code 0 the status decides the text: cancelled picks the cancel string, and
                // any other status, not only rejected, gets the reject string, in its outgoing or
                // incoming form.
                if (getStatusCode() == 0) {
                    int res;
                    if (isOutgoing()) {
                        res = isCanceled() ? R.string.call_history_outgoing_cancel
                                : R.string.call_history_outgoing_reject;
                    } else {
                        res = isCanceled() ? R.string.call_history_incoming_cancel
                                : R.string.call_history_incoming_reject;
                    }
                    history = history.concat(context.getString(res));
                } else if (getStatusCode() == 130) {
                   // Code 130 reads as not answered for outgoing calls and as a missed call for
                   // incoming ones.
                   int res = isOutgoing() ? R.string.call_history_not_answer :
                           R.string.call_history_missed_call;
                    history = history.concat(context.getString(res));
                } else {
                    // Any other code is put into the error template as an int. For example, code
                    // 500 formats that template with 500.
                    history = history.concat(context.getString(
                            R.string.call_history_error_code, getStatusCode()
                    ));
                }
            } else {
                history = history.concat(context.getString(
                        R.string.call_history_not_connect
                ));
            }
        }

        return history;
    }

    @Override
    public String toString() {
        return "CallHistory{" +
                "durationSeconds='" + durationSeconds + '\'' +
                ", createdTime=" + createdTime +
                ", targetUserId='" + targetUserId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", status='" + status + '\'' +
                ", targetUser=" + targetUser +
                ", chatRoomType=" + chatRoomType +
                ", isDialogOpened=" + isDialogOpened +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
