package com.evtebex.hinow.main.bean.user;

import android.content.Context;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.TimeFormatUtil;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * 通话记录
 */
public class CallHistory {
    private HistoryPage historyPage;

    public class HistoryPage {
        private int totalRow;
        private List<History> list;

        public List<History> getList() {
            return list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setList(List<History> list) {
            this.list = list;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        @Override
        public String toString() {
            return "HistoryPage{" +
                    "totalRow=" + totalRow +
                    ", list=" + list +
                    '}';
        }
    }

    public HistoryPage getHistoryPage() {
        return historyPage;
    }

    public void setHistoryPage(HistoryPage historyPage) {
        this.historyPage = historyPage;
    }

    @Override
    public String toString() {
        return "CallHistory{" +
                "historyPage=" + historyPage +
                '}';
    }

    /**
     * 单条通话记录
     */
    public static class History {
        /**
         * Held as text and passed as-is to TimeFormatUtil.format.
         */
        private String durationSeconds; // 通话时长
        private long createdTime; // 该记录日期
        private String targetUserId;
        private String chatType; // 通话类型：拨入、拨出
        private String status; // 状态：成功，取消，拒绝
        private HiNowBasicUser targetUser; // 用户的基础信息
        private int chatRoomType; // 聊天类型
        private boolean isDialogOpened; // 对话框是否打开
        private int statusCode; // 状态码

        /**
         * Builds the row label in a fixed order: success first, then an unopened dialog, then a
         * nonzero status code, then cancel versus reject. The dialog check must stay ahead of the
         * code check, otherwise an unopened call that carries a code would show the code instead
         * of "not connected". Every branch appends text, so the label always has a status part.
         */
        public String getCallState() {
            Context context = AppContextHolder.getInstance().getContext();
            String result = "";
            // Voice calls get the voice label and a space in front of whatever follows; other room
            // types get no prefix.
            if (isVoiceChat()) {
                result = context.getString(R.string.call_history_voice) + " ";
            }
            if (isSuccess()) {
                result += isOutgoing()
                        ? context.getString(R.string.call_history_outgoing, TimeFormatUtil.format(getDurationSeconds()))
                        : context.getString(R.string.call_history_incoming, TimeFormatUtil.format(getDurationSeconds()));
            } else {
                if (!isDialogOpened()) {
                    result += context.getString(R.string.call_history_not_connect);
                } else if (getStatusCode() != 0) {
                    // 130 is the only code with its own text: not answered when outgoing, missed
                    // when incoming. Any other nonzero code is shown as a number.
                    if (getStatusCode() == 130) {
                        result += isOutgoing()
                                ? context.getString(R.string.call_history_not_answer)
                                : context.getString(R.string.call_history_missed_call);
                    } else {
                        result += context.getString(R.string.call_history_error_code, getStatusCode());
                    }
                } else if (isOutgoing()) {
                    result += isCanceled()
                            ? context.getString(R.string.call_history_outgoing_cancel)
                            : context.getString(R.string.call_history_outgoing_reject);
                } else {
                    result += isCanceled()
                            ? context.getString(R.string.call_history_incoming_cancel)
                            : context.getString(R.string.call_history_incoming_reject);
                }
            }
            return result;
        }

        public int getChatRoomType() {
            return chatRoomType;
        }

        public String getChatType() {
            return chatType;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public String getDurationSeconds() {
            return durationSeconds;
        }


        public String getStatus() {
            return status;
        }

        public HiNowBasicUser getTargetUser() {
            return targetUser;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public boolean isCanceled() {
            return "cancelled".equals(status);
        }

        public boolean isDialogOpened() {
            return isDialogOpened;
        }

        /**
         * Any chatType other than "outgoing", null included, counts as incoming. The constant is
         * on the left of equals, so a null field gives false rather than throwing.
         */
        public boolean isOutgoing() {
            return "outgoing".equals(chatType);
        }

        public boolean isRejected() {
            return "rejected".equals(status);
        }

        public boolean isSuccess() {
            return "connected".equals(status);
        }

        public boolean isVoiceChat() {
            return chatRoomType == 20;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setChatRoomType(int chatRoomType) {
            this.chatRoomType = chatRoomType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setDialogOpened(boolean dialogOpened) {
            isDialogOpened = dialogOpened;
        }

        public void setDurationSeconds(String durationSeconds) {
            this.durationSeconds = durationSeconds;
        }


        public void setStatus(String status) {
            this.status = status;
        }

        public void setTargetUser(HiNowBasicUser targetUser) {
            this.targetUser = targetUser;
        }


        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        @Override
        public String toString() {
            return "History{" +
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
}
