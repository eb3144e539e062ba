/*
 * Plain data holder for one gift event: who sent it, to whom, which gift and how many.
 * GiftAnimManager merges messages that share sendUid and giftId by summing giftNum. GiftView
 * stamps updateTime and sets isComboAnimationOver as its count animation runs, and the manager's
 * timer compares updateTime with the clock to decide when a view expires.
 */
package com.evtebex.hinow.base.view.gift;

public class GiftAnimMessage {
    private String sendUid;
    private String sendUsername;
    private String receiveUsername;
    private String giftId;
    private String giftName;
    private String giftUrl;
    /**
     * Total count to display; it can grow after the view is built, when a matching message is
     * merged in.
     */
    private int giftNum;
    //当前该礼物的速点动画是否全部播完
    private boolean isComboAnimationOver;

    //该条消息更新的时间
    private long updateTime;

    /**
     * Leaves every field at its default: null strings, zero count, false flag and zero updateTime.
     */
    public GiftAnimMessage() {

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

    public String getReceiveUsername() {
        return receiveUsername;
    }

    public String getSendUid() {
        return sendUid;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    /**
     * Milliseconds from System.currentTimeMillis; zero until a GiftView sets it.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Stays false until GiftView's count chain passes giftNum.
     */
    public boolean isComboAnimationOver() {
        return isComboAnimationOver;
    }

    public void setComboAnimationOver(boolean comboAnimationOver) {
        isComboAnimationOver = comboAnimationOver;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setReceiveUsername(String receiveUsername) {
        this.receiveUsername = receiveUsername;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Sets neither updateTime nor the combo flag; GiftView stamps updateTime when the view is
     * built.
     */
    public GiftAnimMessage(String sendUid, String sendUsername, String receiveUsername, String giftId, String giftName, String giftUrl, int giftNum) {
        this.sendUid = sendUid;
        this.sendUsername = sendUsername;
        this.receiveUsername = receiveUsername;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.giftNum = giftNum;
    }

    /**
     * Includes every field, for logging.
     */
    @Override
    public String toString() {
        return "GiftAnimMessage{" +
                "sendUid='" + sendUid + '\'' +
                ", sendUsername='" + sendUsername + '\'' +
                ", receiveUsername='" + receiveUsername + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftNum=" + giftNum +
                ", isComboAnimationOver=" + isComboAnimationOver +
                ", updateTime=" + updateTime +
                '}';
    }
}
