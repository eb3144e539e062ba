package com.evtebex.main.bean.mall;

import java.util.List;

/**
 * The check-in cards on sale, with the current card's ratio text and the days left of the
 * ratio card or, failing that, of the plain check-in card.
 */
public class CheckInSkuList {
    private List<CheckInSku> skuList;
    private String currentCheckinRatioText;
    private int checkinRatioDayCount;
    private int checkinDayCount;

    public int getCheckinDayCount() {
        return checkinDayCount;
    }

    public int getCheckinRatioDayCount() {
        return checkinRatioDayCount;
    }

    public String getCurrentCheckinRatioText() {
        return currentCheckinRatioText;
    }

    public List<CheckInSku> getSkuList() {
        return skuList;
    }

    @Override
    public String toString() {
        return "CheckInSkuList{" +
                "skuList=" + skuList +
                ", currentCheckinRatioText='" + currentCheckinRatioText + '\'' +
                ", checkinRatioDayCount=" + checkinRatioDayCount +
                ", checkinDayCount=" + checkinDayCount +
                '}';
    }
}
