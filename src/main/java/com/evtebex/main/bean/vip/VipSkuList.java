/*
 * Carries a VIP store page response: the one-off VIP products, the subscription products, and the
 * user's current membership state. It also says whether the user's subscription is on hold, with
 * the text to show and the URL for handling it. Every value is stored and returned as-is, with no
 * derived logic.
 */
package com.evtebex.main.bean.vip;

import java.util.List;

public class VipSkuList {

    /**
     * VIP商品列表
     */
    private List<VipSku> skuList;

    /**
     * 订阅商品列表
     */
    private List<SubscriptionSku> subscribeSkuList;

    /**
     * 是否VIP
     */
    private boolean isVip;

    /**
     * 是否永久VIP
     */
    private boolean isLifetime;

    /**
     * VIP过期时间
     */
    private long vipExpiryTime;

    /**
     * 是否订阅VIP
     */
    private boolean newVipSubscribe;

    /**
     * 当前订阅是否已被挂起
     */
    private boolean subscriptionOnHold;

    /**
     * 用户订阅问题处理地址
     */
    private String handleSubscriptionOnHoldUrl;

    /**
     * 用户订阅已挂起展示文案
     */
    private String subscriptionOnHoldText;


    /**
     * Read together with subscriptionOnHold and subscriptionOnHoldText. It is only relevant when
     * isSubscriptionOnHold returns true.
     */
    public String getHandleSubscriptionOnHoldUrl() {
        return handleSubscriptionOnHoldUrl;
    }

    /**
     * Returns the stored list itself rather than a copy, or null if it was never set, so callers
     * should check for null before iterating.
     */
    public List<VipSku> getSkuList() {
        return skuList;
    }

    /**
     * Also returned directly; each SubscriptionSku still needs its ProductDetails attached before
     * purchase details are available from it.
     */
    public List<SubscriptionSku> getSubscribeSkuList() {
        return subscribeSkuList;
    }

    public String getSubscriptionOnHoldText() {
        return subscriptionOnHoldText;
    }

    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    /**
     * Lifetime membership sits alongside vipExpiryTime; both are stored independently and nothing
     * here reconciles them.
     */
    public boolean isLifetime() {
        return isLifetime;
    }

    public boolean isNewVipSubscribe() {
        return newVipSubscribe;
    }

    public boolean isSubscriptionOnHold() {
        return subscriptionOnHold;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setHandleSubscriptionOnHoldUrl(String handleSubscriptionOnHoldUrl) {
        this.handleSubscriptionOnHoldUrl = handleSubscriptionOnHoldUrl;
    }

    /**
     * The fields isLifetime and isVip are named with an "is" prefix, while their setters drop it,
     * as setLifetime and setVip do.
     */
    public void setLifetime(boolean lifetime) {
        isLifetime = lifetime;
    }

    public void setNewVipSubscribe(boolean newVipSubscribe) {
        this.newVipSubscribe = newVipSubscribe;
    }

    public void setSkuList(List<VipSku> skuList) {
        this.skuList = skuList;
    }

    public void setSubscribeSkuList(List<SubscriptionSku> subscribeSkuList) {
        this.subscribeSkuList = subscribeSkuList;
    }

    public void setSubscriptionOnHold(boolean subscriptionOnHold) {
        this.subscriptionOnHold = subscriptionOnHold;
    }

    public void setSubscriptionOnHoldText(String subscriptionOnHoldText) {
        this.subscriptionOnHoldText = subscriptionOnHoldText;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipExpiryTime(long vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }

    @Override
    public String toString() {
        // Prints both lists in full through their elements' toString, so every SubscriptionSku
        // also prints its ProductDetails, and the output can get long.
        return "VipSkuList{" +
                "skuList=" + skuList +
                ", subscribeSkuList=" + subscribeSkuList +
                ", isVip=" + isVip +
                ", isLifetime=" + isLifetime +
                ", vipExpiryTime=" + vipExpiryTime +
                ", newVipSubscribe=" + newVipSubscribe +
                ", subscriptionOnHold=" + subscriptionOnHold +
                ", handleSubscriptionOnHoldUrl='" + handleSubscriptionOnHoldUrl + '\'' +
                ", subscriptionOnHoldText='" + subscriptionOnHoldText + '\'' +
                '}';
    }
}
