/*
 * Carries the outcome of a VIP purchase: the user's diamond balance after the purchase, plus the
 * VIP state that results from it (active, lifetime, subscribed and the expiry). It only holds
 * values, with plain getters and setters and no checks.
 */
package com.evtebex.main.bean.vip;

public class BuyVipResult {

    /**
     * Kept as a String and passed through unparsed, so callers must convert it themselves before
     * doing any arithmetic.
     */
    private String currentDiamond;  // 当前钻石
    private boolean newVip; // 是否VIP
    /**
     * A raw long with no unit conversion here; it sits next to newVipLifetime, which marks a VIP
     * that has no expiry.
     */
    private long newVipExpiryTime; // VIP过期时间
    private boolean newVipLifetime; // 是否永久VIP
    private boolean newVipSubscribe; // 是否订阅VIP

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public long getNewVipExpiryTime() {
        return newVipExpiryTime;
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

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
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

    @Override
    public String toString() {
        return "BuyVipResult{" +
                "newVip=" + newVip +
                ", newVipLifetime=" + newVipLifetime +
                ", newVipExpiryTime=" + newVipExpiryTime +
                ", newVipSubscribe=" + newVipSubscribe +
                ", currentDiamond='" + currentDiamond + '\'' +
                '}';
    }
}
