package com.evtebex.main.bean.mall;

import java.util.List;

/**
 * The message packs on sale and the free messages the user has.
 */
public class MessageSkuList {
    private List<MessageSku> skuList;
    private int totalFreeMessageCount;

    public List<MessageSku> getSkuList() {
        return skuList;
    }

    public int getTotalFreeMessageCount() {
        return totalFreeMessageCount;
    }

    @Override
    public String toString() {
        return "MessageSkuList{" +
                "skuList=" + skuList +
                ", totalFreeMessageCount=" + totalFreeMessageCount +
                '}';
    }
}
