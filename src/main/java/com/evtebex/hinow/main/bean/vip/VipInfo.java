/*
 * Plain serializable data holder for a user's VIP state and the VIP packages on offer: a level, a
 * flag and an expiry value at the top, a Privileges object with one Privilege slot per tier, and a
 * list of VipDetail entries. Nothing is computed or validated; each getter returns exactly what
 * the matching setter stored, and the list and nested objects are kept by reference as assigned.
 * VipDetail extends SelectableItem, so the same objects that carry package data can also be used
 * where selectable items are expected.
 */
package com.evtebex.hinow.main.bean.vip;

import com.evtebex.hinow.main.bean.SelectableItem;
import com.evtebex.hinow.main.bean.money.Privilege;

import java.io.Serializable;
import java.util.List;

public class VipInfo implements Serializable {

    /**
     * VIP tier number, stored as given; Privileges exposes fixed slots named vip1 to vip3.
     */
    private int vipLevel;

    /**
     * Kept separately from vipLevel; nothing here ties the flag to the level or to the expiry
     * value.
     */
    private boolean isVip;

    /**
     * Expiry as a long; its unit and epoch are not interpreted anywhere in this class.
     */
    private long vipExpiryTime;

    /**
     * Per-tier privileges, null until setPrivilegeMapping is called.
     */
    private Privileges privilegeMapping;

    /**
     * Offered VIP packages in the order the list was given; null until setSkuList is called.
     */
    private List<VipDetail> skuList;

    public Privileges getPrivilegeMapping() {
        return privilegeMapping;
    }

    public List<VipDetail> getSkuList() {
        return skuList;
    }

    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setPrivilegeMapping(Privileges privilegeMapping) {
        this.privilegeMapping = privilegeMapping;
    }

    public void setSkuList(List<VipDetail> skuList) {
        this.skuList = skuList;
    }

    /**
     * Writes the isVip field; the getter and setter pair isVip/setVip is the JavaBean naming for a
     * boolean property called vip.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipExpiryTime(long vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "VipInfo{" +
                "vipLevel=" + vipLevel +
                ", isVip=" + isVip +
                ", vipExpiryTime=" + vipExpiryTime +
                ", privilegeMapping=" + privilegeMapping +
                ", skuList=" + skuList +
                '}';
    }

    /**
     * Three fixed slots, one per tier, rather than a map, so looking up a level means choosing its
     * getter, e.g. level 2 reads getVip2(); a level outside 1 to 3 has no slot.
     */
    public static class Privileges implements Serializable {

        private Privilege vip1;
        private Privilege vip2;
        private Privilege vip3;

        public Privilege getVip1() {
            return vip1;
        }

        public Privilege getVip2() {
            return vip2;
        }

        public Privilege getVip3() {
            return vip3;
        }

        public void setVip1(Privilege vip1) {
            this.vip1 = vip1;
        }

        public void setVip2(Privilege vip2) {
            this.vip2 = vip2;
        }

        public void setVip3(Privilege vip3) {
            this.vip3 = vip3;
        }

        @Override
        public String toString() {
            return "Privileges{" +
                    "vip1=" + vip1 +
                    ", vip2=" + vip2 +
                    ", vip3=" + vip3 +
                    '}';
        }
    }

    /**
     * One purchasable VIP package. Amounts such as diamond, durationMonth, totalPoint and
     * upgradeDiamond are strings and must be parsed by callers before any arithmetic, while
     * discount and vipLevel are ints.
     */
    public static class VipDetail extends SelectableItem implements Serializable {

        private String diamond;
        private String id;
        private String durationMonth;
        private String totalPoint;
        private int discount;
        private boolean allowUpgrade;//是否允许升级
        private String upgradeDiamond;//升级所需钻石数
        /**
         * Tier of this package, a separate value from the outer VipInfo.vipLevel field.
         */
        private int vipLevel;

        public String getDiamond() {
            return diamond;
        }

        public int getDiscount() {
            return discount;
        }

        public String getDurationMonth() {
            return durationMonth;
        }

        public String getId() {
            return id;
        }

        public String getTotalPoint() {
            return totalPoint;
        }

        public String getUpgradeDiamond() {
            return upgradeDiamond;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public boolean isAllowUpgrade() {
            return allowUpgrade;
        }

        public void setAllowUpgrade(boolean allowUpgrade) {
            this.allowUpgrade = allowUpgrade;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setDurationMonth(String durationMonth) {
            this.durationMonth = durationMonth;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTotalPoint(String totalPoint) {
            this.totalPoint = totalPoint;
        }

        public void setUpgradeDiamond(String upgradeDiamond) {
            this.upgradeDiamond = upgradeDiamond;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        @Override
        public String toString() {
            return "VipDetail{" +
                    "vipLevel=" + vipLevel +
                    ", diamond='" + diamond + '\'' +
                    ", id='" + id + '\'' +
                    ", durationMonth='" + durationMonth + '\'' +
                    ", totalPoint='" + totalPoint + '\'' +
                    ", discount=" + discount +
                    ", allowUpgrade=" + allowUpgrade +
                    ", upgradeDiamond='" + upgradeDiamond + '\'' +
                    '}';
        }
    }

}
