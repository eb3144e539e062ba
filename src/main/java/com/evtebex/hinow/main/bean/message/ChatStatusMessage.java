/*
 * Holds the outcome of a call and turns it into the text and icon shown for a chat row. getContent
 * compares who ended the call (finishCallUserId) with the caller and the callee to choose
 * canceled, declined or duration text. getDrawable chooses a white or black voice or video icon.
 * Both rely on isVoiceChat, which reads the room number prefix, and both take closeCall, which
 * shortens the text and forces the white icon. Fields arrive only through setters, so
 * dialingUserId must be set before getContent, and calledUserId too unless the caller ended the
 * call.
 */
package com.evtebex.hinow.main.bean.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.TimeFormatUtil;

import tv.hinow.mobile.R;

public class ChatStatusMessage {
    //单位s 通话结束时的时长
    private String duration;
    //主动结束聊天的用户Id
    private String finishCallUserId;
    //主动结束聊天的用户Id
    private String finishChatUserId;
    //接电话的userId
    private String calledUserId;
    //打电话者
    private String dialingUserId;
    //通话状态
    private String status;
    /**
     * Besides naming the room, the prefix of this value decides between voice and video everywhere
     * in the class.
     */
    private String roomNumber;

    public String getCalledUserId() {
        return calledUserId;
    }

    /**
     * The caller check runs first, so if both ids match finishCallUserId the result is "canceled",
     * not "declined". Any other finisher, including null, means the call ran and its duration is
     * shown; for example, roomNumber "voice_1" with closeCall false gives the voice-duration
     * string filled with TimeFormatUtil.format(duration).
     */
    public String getContent(boolean closeCall) {
        if (dialingUserId.equals(finishCallUserId)) {
            return AppContextHolder.getInstance().getContext().getString(closeCall ? R.string.text_chat_call_canceled :
                    isVoiceChat() ? R.string.text_chat_voice_call_canceled : R.string.text_chat_video_call_canceled);
        } else if (calledUserId.equals(finishCallUserId)) {
            return AppContextHolder.getInstance().getContext().getString(closeCall ? R.string.text_chat_call_declined : isVoiceChat() ?
                    R.string.text_chat_voice_call_declined : R.string.text_chat_video_call_declined);
        } else {
            // With closeCall only the formatted duration comes back, with no surrounding resource
            // text.
            if (closeCall) {
                return TimeFormatUtil.format(duration);
            }
            return AppContextHolder.getInstance().getContext().getString(isVoiceChat() ? R.string.text_chat_voice_call_duration : R.string.text_chat_video_call_duration,
                    TimeFormatUtil.format(duration));
        }
    }

    public String getDialingUserId() {
        return dialingUserId;
    }

    /**
     * The white variant is used whenever the layout is right-to-left or closeCall is true; the
     * black one only for a left-to-right row with closeCall false.
     */
    public Drawable getDrawable(boolean closeCall) {
        boolean isRtl = LayoutDirectionUtil.isRtl();
        boolean isVoiceChat = isVoiceChat();

        Context context = AppContextHolder.getInstance().getContext();
        Drawable drawable = AppContextHolder.getInstance().getResources()
                .getDrawable(isVoiceChat ? (isRtl || closeCall) ? R.drawable.ic_voice_chat_white :
                        R.drawable.ic_voice_chat_black :
                        (isRtl || closeCall) ? R.drawable.ic_video_chat_white :
                                R.drawable.ic_video_chat_black);

        // Bounds are left, top, right and bottom: 0 and 0, then 6dp and 4dp for voice, or 12dp
        // and 12dp for video.
        drawable.setBounds(0, 0,
                DensityUtil.dp2px(context, isVoiceChat ? 6 : 12),
                DensityUtil.dp2px(context, isVoiceChat ? 4 : 12));

        return drawable;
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

    /**
     * The prefix match is case-sensitive, so "voice1" is voice while "Voice1", an empty string or
     * null all count as video.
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

    @Override
    public String toString() {
        return "ChatStatusMessage{" +
                "duration='" + duration + '\'' +
                ", finishCallUserId='" + finishCallUserId + '\'' +
                ", finishChatUserId='" + finishChatUserId + '\'' +
                ", calledUserId='" + calledUserId + '\'' +
                ", dialingUserId='" + dialingUserId + '\'' +
                ", status='" + status + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                '}';
    }
}
