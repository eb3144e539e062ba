/*
 * Holds one account ledger entry: its amount, direction, remark, time, resulting balance, the
 * other party and its type. It is Serializable so the whole entry can be passed as one object.
 * Amounts stay as strings and are only formatted when shown, where formatAmount takes the sign
 * from direction and adds it in front of the thousands-grouped amount.
 */
package com.evtebex.main.bean.record;

import java.io.Serializable;

import app.util3.NumberUtil;

public class Record implements Serializable {
    private String id;
    /**
     * 金额
     */
    private String amount;
    /**
     * 金额方向（20-减少）
     */
    private int direction;
    /**
     * 备注
     */
    private String remark;
    /**
     * 时间
     */
    private long createdTime;
    /**
     * 当前余额
     */
    private String currentAmount;
    /**
     * 对方信息
     */
    private String refundUsername;
    /**
     * refundUserId and refundUserAvatar go with refundUsername as the other party's details.
     */
    private String refundUserId;
    private String refundUserAvatar;
    /**
     * 账单类型
     */
    private String type;

    /**
     * 是否是减少
     */
    public boolean isDecrease() {
        // Only direction 20 counts as a decrease; every other value, including an unset 0, is
        // treated as an increase and shown with a plus sign.
        return direction == 20;
    }

    /**
     * 根据金额方向，获取带符号的金额字符串
     */
    public String formatAmount() {
        // The sign comes only from direction, never from the amount text. For example, amount
        // "1234" with direction 20 gives "-" followed by NumberUtil's grouped form of 1234.
        return isDecrease() ? "-" + NumberUtil.formatThousands(amount) :
                "+" + NumberUtil.formatThousands(amount);
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getDirection() {
        return direction;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public String getRefundUsername() {
        return refundUsername;
    }

    public String getRefundUserId() {
        return refundUserId;
    }

    public String getRefundUserAvatar() {
        return refundUserAvatar;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The amount is stored as given, with no numeric check here; formatting is left to NumberUtil
     * when it is shown.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void setRefundUsername(String refundUsername) {
        this.refundUsername = refundUsername;
    }

    public void setRefundUserId(String refundUserId) {
        this.refundUserId = refundUserId;
    }

    public void setRefundUserAvatar(String refundUserAvatar) {
        this.refundUserAvatar = refundUserAvatar;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Record{" +
                "id='" + id + '\'' +
                ", amount='" + amount + '\'' +
                ", direction=" + direction +
                ", remark='" + remark + '\'' +
                ", createdTime=" + createdTime +
                ", currentAmount='" + currentAmount + '\'' +
                ", refundUsername='" + refundUsername + '\'' +
                ", refundUserId='" + refundUserId + '\'' +
                ", refundUserAvatar='" + refundUserAvatar + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
