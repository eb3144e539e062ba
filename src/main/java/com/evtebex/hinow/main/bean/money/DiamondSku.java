/*
 * Holds one diamond package, with every value kept as text, price included. It can be built empty
 * and filled through setters, or built in one step from an id, a diamond amount, a price and the
 * chat-minutes flag.
 */
package com.evtebex.hinow.main.bean.money;

public class DiamondSku {

    public DiamondSku() {

    }

    /***
     * 快速组成商品
     * @param chatBuyMinutes 是否满足聊天时长购买
     */
    public DiamondSku(String id, String diamond, String price, boolean chatBuyMinutes) {
        // Only id, diamond, price and chatBuyMinutes are set here. sku and badge stay null and
        // show stays false until their setters run.
        this.id = id;
        this.diamond = diamond;
        this.price = price;
        this.chatBuyMinutes = chatBuyMinutes;
    }

    private String id;

    private String sku; // google后台配置的sku

    private String diamond; // 购买的金币

    /**
     * Price is a String, so it is shown as given and must be parsed before any arithmetic.
     */
    private String price; // 商品价格

    private String badge; // 商品角标

    /**
     * Defaults to false, the opposite of CommonSku.showed. The flag reads false unless
     * setShow(true) is called.
     */
    private boolean show; // 是否展示

    private boolean chatBuyMinutes; // true代表以聊天时长购买的钻石套餐

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getPrice() {
        return price;
    }

    public String getBadge() {
        return badge;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isChatBuyMinutes() {
        return chatBuyMinutes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setChatBuyMinutes(boolean chatBuyMinutes) {
        this.chatBuyMinutes = chatBuyMinutes;
    }

    @Override
    public String toString() {
        return "GeneralSku{" +
                "id='" + id + '\'' +
                ", sku='" + sku + '\'' +
                ", diamond='" + diamond + '\'' +
                ", price='" + price + '\'' +
                ", badge='" + badge + '\'' +
                ", show=" + show +
                ", chatBuyMinutes=" + chatBuyMinutes +
                '}';
    }
}
