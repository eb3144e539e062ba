/*
 * Carries the details of a purchase event: a currency string, a DiamondSku, an int type code and
 * two flags. Each field keeps its Java default (null, 0 or false) until its setter runs. No value
 * is validated or computed here.
 */
package com.evtebex.main.bean.message.transmission;

import com.evtebex.main.bean.money.DiamondSku;

public class PurchaseEventExtra {
    private String currency;
    /**
     * 钻石sku详细信息
     */
    private DiamondSku sku;
    private int type;
    /**
     * The accessors for this field are isSubscribe() and setSubscribe(), so by JavaBeans rules the
     * property is named subscribe, not isSubscribe. Renaming either method breaks that pairing.
     */
    private boolean isSubscribe;
    private boolean needLogPurchaseEvent;

    public String getCurrency() {
        return currency;
    }

    public DiamondSku getSku() {
        return sku;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedLogPurchaseEvent() {
        return needLogPurchaseEvent;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNeedLogPurchaseEvent(boolean needLogPurchaseEvent) {
        this.needLogPurchaseEvent = needLogPurchaseEvent;
    }

    public void setSku(DiamondSku sku) {
        this.sku = sku;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Concatenation calls the DiamondSku's own toString, so the output nests every DiamondSku
        // field, including its ProductDetails.
        return "PurchaseEventExtra{" +
                "type=" + type +
                ", currency='" + currency + '\'' +
                ", sku=" + sku +
                ", isSubscribe=" + isSubscribe +
                ", needLogPurchaseEvent=" + needLogPurchaseEvent +
                '}';
    }
}
