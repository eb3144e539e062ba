package com.evtebex.hinow.main.bean.money;

import java.util.List;

public class PointsSkuList {
    public static class Sku {
        /**
         * diamond and point are text, so parse them before checking whether a balance covers
         * point. As strings, "900" sorts after "1000".
         */
        private String id; // 积分sku的id

        private String diamond; // 可兑换此积分的钻石数量

        private String point; // 需要消耗的积分数量

        public String getId() {
            return id;
        }

        public String getDiamond() {
            return diamond;
        }

        public String getPoint() {
            return point;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        @Override
        public String toString() {
            // Log output labels each entry PointsSku.
            return "PointsSku{" +
                    "id='" + id + '\'' +
                    ", diamond='" + diamond + '\'' +
                    ", point='" + point + '\'' +
                    '}';
        }
    }

    private List<Sku> skuList;
    
    /**
     * The balance that comes with the list is the unconvertible points, held as text like the sku
     * costs.
     */
    private String unconvertiblePoint; // 现用户拥有的不可兑换积分

    public List<Sku> getSkuList() {
        return skuList;
    }

    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
    }

    @Override
    public String toString() {
        return "PointsSkuList{" +
                "skuList=" + skuList +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                '}';
    }
}
