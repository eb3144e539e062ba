package com.evtebex.main.bean.mall;

/**
 * Answer of buying a message pack: the diamond balance and the free messages after it.
 */
public class BuyMessageResult {
    private String currentDiamond;
    private int totalFreeMessageCount;

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public int getTotalFreeMessageCount() {
        return totalFreeMessageCount;
    }

    @Override
    public String toString() {
        return "BuyMessageResult{" +
                "currentDiamond='" + currentDiamond + '\'' +
                ", totalFreeMessageCount=" + totalFreeMessageCount +
                '}';
    }
}
