/*
 * Carries the result of a VIP subscription request: a status string along with the new VIP flags
 * and expiry. Two helpers read the status string: isSuccess checks for "successful" and isConsumed
 * checks for "consumed". Every other field is stored and returned unchanged.
 */
package com.evtebex.main.bean.vip;

public class SubscribeVipResult {

    private String status; // 订阅状态(successful/consumed)
    private boolean newVip; // 是否VIP
    private boolean newVipLifetime; // 是否永久VIP
    private long newVipExpiryTime; // VIP过期时间
    private boolean newVipSubscribe; // 是否订阅VIP

    public long getNewVipExpiryTime() {
        return newVipExpiryTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The check is exact and case-sensitive. Calling equals on the literal means a null status
     * returns false instead of throwing.
     */
    public boolean isConsumed() {
        return "consumed".equals(status);
    }

    public boolean isNewVip() {
        return newVip;
    }

    public boolean isNewVipLifetime() {
        return newVipLifetime;
    }

    public boolean isNewVipSubscribe() {
        return newVipSubscribe;
    }

    /**
     * A status that is null or not one of the two known strings makes both isSuccess and
     * isConsumed return false, so callers need a third branch for that case.
     */
    public boolean isSuccess() {
        return "successful".equals(status);
    }

    public void setNewVip(boolean newVip) {
        this.newVip = newVip;
    }

    public void setNewVipExpiryTime(long newVipExpiryTime) {
        this.newVipExpiryTime = newVipExpiryTime;
    }

    public void setNewVipLifetime(boolean newVipLifetime) {
        this.newVipLifetime = newVipLifetime;
    }

    public void setNewVipSubscribe(boolean newVipSubscribe) {
        this.newVipSubscribe = newVipSubscribe;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SubscribeVipResult{" +
                "status='" + status + '\'' +
                ", newVip=" + newVip +
                ", newVipLifetime=" + newVipLifetime +
                ", newVipExpiryTime=" + newVipExpiryTime +
                ", newVipSubscribe=" + newVipSubscribe +
                '}';
    }
}
