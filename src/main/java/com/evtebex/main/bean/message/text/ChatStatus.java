/*
 * Describes how a voice or video call ended and turns that into the line shown in chat. getContent
 * picks the text by comparing the user who ended the call with the caller and the callee. It then
 * uses statusCode and the signed-in account to tell missed calls from unanswered ones.
 * isVoiceChat, derived from the room number prefix, chooses between voice and video wording, and
 * the strings come from app resources through AppContext.
 */
package com.evtebex.main.bean.message.text;

import android.text.TextUtils;

import app.account.AccountSession;

import app.util2.TimeFormatter;

import app.util3.AppContext;

import tv.hinow.mobile.R;

/**
 * 嗨聊通话状态消息实体
 *
 */

public class ChatStatus {
    //通话时常
    private String duration;
    //通话结束者
    private String finishCallUserId;
    //结束聊天的用户ID
    private String finishChatUserId;
    //被呼叫的用户ID
    private String calledUserId;
    //呼叫者的用户ID
    private String dialingUserId;
    //视频通话的状态
    private String status;
    //聊天房间号
    private String roomNumber;
    //状态码
    private String statusCode;

    public String getCalledUserId() {
        return calledUserId;
    }

    /**
     * Order matters: a caller-ended call is checked first, then a callee-ended call, and anything
     * else counts as a completed call that shows its duration. isOutgoing selects the generic
     * wording, otherwise the voice or video variant is used. dialingUserId and calledUserId must
     * be non-null because equals is called on them, while a null finishCallUserId falls through to
     * the duration branch. Example: caller "1", callee "2", finisher "2", statusCode "130" and
     * signed-in user "1" give the not-answered text.
     */
    public String getContent(boolean isOutgoing) {
        if (dialingUserId.equals(finishCallUserId)) {
            return AppContext.getInstance().getContext().getString(isOutgoing ? R.string.text_chat_call_canceled :
                    isVoiceChat() ? R.string.text_chat_voice_call_canceled : R.string.text_chat_video_call_canceled);
        } else if (calledUserId.equals(finishCallUserId)) {
            //130: 未接听
            if (!TextUtils.isEmpty(statusCode) && statusCode.equals(String.valueOf(130))) {
                // The same code 130 reads as "not answered" when the signed-in account is the
                // caller and as "missed" otherwise.
                if (dialingUserId.equals(AccountSession.getInstance().getUserIdString())) {
                    return AppContext.getInstance().getContext().getString(isOutgoing ? R.string.text_chat_call_not_answer :
                            isVoiceChat() ? R.string.text_chat_voice_call_not_answer : R.string.text_chat_video_call_not_answer);
                } else {
                    return AppContext.getInstance().getContext().getString(isOutgoing ? R.string.text_chat_call_missed :
                            isVoiceChat() ? R.string.text_chat_voice_call_missed : R.string.text_chat_video_call_missed);
                }
            } else {
                // Any callee-ended call without code 130, including one with an empty or null
                // statusCode, is shown as declined.
                return AppContext.getInstance().getContext().getString(isOutgoing ? R.string.text_chat_call_declined :
                        isVoiceChat() ? R.string.text_chat_voice_call_declined : R.string.text_chat_video_call_declined);
            }
        } else {
            if (isOutgoing) {
                // Outgoing messages show only the formatted duration, while incoming ones embed it
                // in the voice or video duration string.
                return TimeFormatter.formatHourMinuteSecondText(duration);
            } else {
                return AppContext.getInstance().getContext().getString(isVoiceChat() ?
                        R.string.text_chat_voice_call_duration : R.string.text_chat_video_call_duration, TimeFormatter.formatHourMinuteSecondText(duration));
            }
        }
    }

    public String getDialingUserId() {
        return dialingUserId;
    }

    public String getDuration() {
        return duration;
    }

    public String getFinishCallUserId() {
        return finishCallUserId;
    }

    public String getFinishChatUserId() {
        return finishChatUserId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * A null or empty roomNumber yields false, so such calls use the video wording.
     */
    public boolean isVoiceChat() {
        return !TextUtils.isEmpty(roomNumber) && roomNumber.startsWith("voice");
    }

    public void setCalledUserId(String calledUserId) {
        this.calledUserId = calledUserId;
    }

    public void setDialingUserId(String dialingUserId) {
        this.dialingUserId = dialingUserId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFinishCallUserId(String finishCallUserId) {
        this.finishCallUserId = finishCallUserId;
    }

    public void setFinishChatUserId(String finishChatUserId) {
        this.finishChatUserId = finishChatUserId;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ChatStatus{" +
                "duration='" + duration + '\'' +
                ", finishCallUserId='" + finishCallUserId + '\'' +
                ", finishChatUserId='" + finishChatUserId + '\'' +
                ", calledUserId='" + calledUserId + '\'' +
                ", dialingUserId='" + dialingUserId + '\'' +
                ", status='" + status + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
