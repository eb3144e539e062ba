package com.evtebex.hinow.main.bean.money;

import android.content.Context;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.NumberFormatter;

import java.io.Serializable;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Wrapper whose only content is a LogList of records. getLogList returns null until setLogList is
 * called.
 */
public class RecordsList {
    /**
     * Static and Serializable, so a Record can be created and passed on without any RecordsList
     * around it.
     */
    public static class Record implements Serializable {

        private String id;

        private String amount;

        private int direction;

        private String remark;

        private long createdTime;

        private String currentAmount;

        private String refundUsername;

        private String refundUserId;

        private String refundUserAvatar;

        /**
         * Direction alone picks the decrease or increase string resource. amount goes through the
         * same NumberFormatter in both branches.
         */
        public String formatAmount() {
            Context context = AppContextHolder.getInstance().getContext();
            if (isDecrease()) {
                return context.getString(R.string.records_decrease_amount, com.evtebex.hinow.base.util.NumberFormatter.format(getAmount()));
            } else {
                return context.getString(R.string.records_increase_amount, NumberFormatter.format(getAmount()));
            }
        }

        public String getAmount() {
            return amount;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public String getCurrentAmount() {
            return currentAmount;
        }

        public int getDirection() {
            return direction;
        }

        public String getId() {
            return id;
        }

        public String getRefundUserAvatar() {
            return refundUserAvatar;
        }

        public String getRefundUserId() {
            return refundUserId;
        }

        public String getRefundUsername() {
            return refundUsername;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Only direction 20 counts as a decrease. Every other value, including the unset 0, is
         * shown as an increase by formatAmount.
         */
        public boolean isDecrease() {
            return direction == 20;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setCurrentAmount(String currentAmount) {
            this.currentAmount = currentAmount;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRefundUserAvatar(String refundUserAvatar) {
            this.refundUserAvatar = refundUserAvatar;
        }

        public void setRefundUserId(String refundUserId) {
            this.refundUserId = refundUserId;
        }

        public void setRefundUsername(String refundUsername) {
            this.refundUsername = refundUsername;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "Record{"
                    + "id='"
                    + id
                    + '\''
                    + ", amount='"
                    + amount
                    + '\''
                    + ", direction="
                    + direction
                    + ", remark='"
                    + remark
                    + '\''
                    + ", createdTime="
                    + createdTime
                    + ", currentAmount='"
                    + currentAmount
                    + '\''
                    + ", refundUsername='"
                    + refundUsername
                    + '\''
                    + ", refundUserId='"
                    + refundUserId
                    + '\''
                    + ", refundUserAvatar='"
                    + refundUserAvatar
                    + '\''
                    + '}';
        }
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing RecordsList
     * and keeps a reference to it. Unlike Record, it is not Serializable.
     */
    public class LogList {
        private List<RecordsList.Record> list;

        public List<RecordsList.Record> getList() {
            return list;
        }

        public void setList(List<RecordsList.Record> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "LogList{"
                    + "list="
                    + list
                    + '}';
        }
    }

    private RecordsList.LogList logList;

    public RecordsList.LogList getLogList() {
        return logList;
    }

    public void setLogList(RecordsList.LogList logList) {
        this.logList = logList;
    }

    @Override
    public String toString() {
        return "RecordsList{"
                + "logList="
                + logList
                + '}';
    }
}
