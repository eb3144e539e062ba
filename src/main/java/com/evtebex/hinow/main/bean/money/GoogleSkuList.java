package com.evtebex.hinow.main.bean.money;

import java.util.List;

public class GoogleSkuList {
    /**
     * 本次返回的商品列表
     */
    private List<CommonSku> skuList;

    /**
     * Returns null when no list was set, so check it before iterating.
     */
    public List<CommonSku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<CommonSku> skuList) {
        this.skuList = skuList;
    }

    @Override
    public String toString() {
        return "GoogleSkuList{" +
                "skuList=" + skuList +
                '}';
    }
}
