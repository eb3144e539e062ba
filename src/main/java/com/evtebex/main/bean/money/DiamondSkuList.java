/*
 * Wraps the diamond SKUs returned in one answer; skuList stays null until setSkuList or
 * deserialization fills it.
 */
package com.evtebex.main.bean.money;

import java.util.List;

public class DiamondSkuList {
    /**
     * 本次返回的商品列表
     */
    private List<DiamondSku> skuList;

    public List<DiamondSku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<DiamondSku> skuList) {
        this.skuList = skuList;
    }

    @Override
    public String toString() {
        return "DiamondSkuList{" +
                "skuList=" + skuList +
                '}';
    }
}
