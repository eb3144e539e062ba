/*
 * Carries a list of point skus together with banners and the user's unconvertible points; each
 * getter returns its field as stored, so any of them may be null.
 */
package com.evtebex.main.bean.money;

import com.evtebex.main.bean.banner.Banner;

import java.util.List;

public class PointSkuList {
    private List<PointSku> skuList;

    private List<Banner> bannerList;
    
    /**
     * The balance that comes with the list is the unconvertible points, held as text like the sku
     * costs.
     */
    private String unconvertiblePoint; // 现用户拥有的不可兑换积分

    /**
     * bannerList has no setter in this class, unlike skuList and the balance.
     */
    public List<Banner> getBannerList() {
        return bannerList;
    }

    public List<PointSku> getSkuList() {
        return skuList;
    }

    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public void setSkuList(List<PointSku> skuList) {
        this.skuList = skuList;
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
    }

    @Override
    public String toString() {
        // bannerList is left out, so this text shows only the skus and the balance.
        return "PointSkuList{" +
                "skuList=" + skuList +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                '}';
    }
}
