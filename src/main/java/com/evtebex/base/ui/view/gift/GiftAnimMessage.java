/*
 * Mutable data holder for one gift event, shared between GiftAnimManager and GiftView: the manager
 * queues it, matches rows by sender uid and gift id and adds to giftNum, while the view sets
 * updateTime and the combo-over flag and keeps the message as its tag.
 */
package com.evtebex.base.ui.view.gift;

/**
 * 礼物动画消息
 */
public class GiftAnimMessage {
    // 发送者uid
    private String sendUid;
    // 发送者名称
    private String sendUsername;
    // vip等级
    private int vipLevel;
    // 礼物id
    private String giftId;
    // 礼物名字
    private String giftName;
    // 礼物url
    private String giftUrl;
    // 礼物个数
    private int giftNum;
    // 礼物combo是否停止
    private boolean isComboAnimationOver;
    // 最后更新时间（用来控制动效及时间）
    private long updateTime;

    public GiftAnimMessage() {
    }

    /**
     * Leaves updateTime at 0 and the combo flag false; GiftView sets both once the message is
     * shown.
     */
    public GiftAnimMessage(String sendUid, String sendUsername, int vipLevel, String giftId, String giftName, String giftUrl,
                           int giftNum) {
        this.sendUid = sendUid;
        this.sendUsername = sendUsername;
        this.vipLevel = vipLevel;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.giftNum = giftNum;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getSendUid() {
        return sendUid;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isComboAnimationOver() {
        return isComboAnimationOver;
    }

    /**
     * GiftView sets this to true when its combo counter passes giftNum; the manager restarts the
     * combo for a merged gift only while it is true.
     */
    public void setComboAnimationOver(boolean comboAnimStop) {
        this.isComboAnimationOver = comboAnimStop;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * The manager raises this on a shown message when a matching gift arrives, and a running combo
     * then counts on to the new value.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    /**
     * System time in ms; a manager tick fades the row once the current time minus this value
     * reaches 4000.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "GiftAnimMessage{" +
                "sendUid='" + sendUid + '\'' +
                ", sendUsername='" + sendUsername + '\'' +
                ", vipLevel=" + vipLevel +
                ", giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftNum=" + giftNum +
                ", isComboAnimationOver=" + isComboAnimationOver +
                ", updateTime=" + updateTime +
                '}';
    }
}
