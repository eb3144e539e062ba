/*
 * Holds the result of a diamond purchase: the diamonds granted by the SKU, the new balance, a
 * status text, an order id and the account record. isSuccess and isConsumed turn the status text
 * into two booleans.
 */
package com.evtebex.main.bean.money;

import com.evtebex.main.db.model.HiNowDbAccount;

/**
 * Description:购买钻石商品的响应结果bean
 */
public class BuyDiamondsResult {
    /**
     * Both diamond amounts are strings and must be parsed before arithmetic.
     */
    private String skuDiamond; // 购买的钻石数量

    private String currentDiamond; // 用户账户当前金币余额

    private String status; // 金币购买状态：successful 或 consumed

    private String googleOrderId; // Google订单id

    private HiNowDbAccount currentUser; // 当前用户

    @Override
    public String toString() {
        return "BuyDiamondsResult{" +
                "skuDiamond='" + skuDiamond + '\'' +
                ", currentDiamond='" + currentDiamond + '\'' +
                ", status='" + status + '\'' +
                ", googleOrderId='" + googleOrderId + '\'' +
                ", currentUser=" + currentUser +
                '}';
    }

    public String getSkuDiamond() {
        return skuDiamond;
    }

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public String getStatus() {
        return status;
    }

    public String getGoogleOrderId() {
        return googleOrderId;
    }

    /**
     * Calling equals on the literal keeps this null-safe, so a null status returns false instead
     * of throwing. The match is exact and case-sensitive, so "Successful" also returns false.
     */
    public boolean isSuccess() {
        return "successful".equals(status);
    }

    /**
     * Uses the same exact match for "consumed". A status that is neither value, such as null or
     * empty, makes both methods return false, and the two can never both be true.
     */
    public boolean isConsumed() {
        return "consumed".equals(status);
    }

    public HiNowDbAccount getCurrentUser() {
        return currentUser;
    }

    public void setSkuDiamond(String skuDiamond) {
        this.skuDiamond = skuDiamond;
    }

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
    }

    public void setCurrentUser(HiNowDbAccount currentUser) {
        this.currentUser = currentUser;
    }
}
