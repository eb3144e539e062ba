/*
 * Describes one purchasable diamond item with an identifier, a diamond amount, a title, a numeric
 * price, a display flag, reward text and a SKU string. It implements Serializable, so instances
 * can be written with standard Java serialization.
 */
package com.evtebex.hinow.main.bean.money;

import java.io.Serializable;

public class CommonSku implements Serializable {
    /**
     * All fields are filled through setters after this constructor runs. A fresh instance
     * therefore has null strings, price 0 and showed true.
     */
    public CommonSku() {

    }
    private String id; // 商品id

    private String diamond; // 金币

    private String title; // 标题

    /**
     * A float cannot hold most decimal prices exactly. For example, 0.99 is stored as the nearest
     * float, which Float.toString prints as 0.99 but which shows extra digits once widened to
     * double.
     */
    private float price; // 商品价格

    /**
     * Starts true on construction, so it stays true unless setShowed(false) is called.
     */
    private boolean showed = true; // 商品是否展示

    private String rewardRemark; // 后台返回的奖励

    /**
     * Kept separate from id, and toString prints both.
     */
    private String sku; // 商品sku

    public String getId() {
        return id;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public boolean isShowed() {
        return showed;
    }

    public String getRewardRemark() {
        return rewardRemark;
    }

    @Override
    public String toString() {
        return "CommonSku{" +
                "id='" + id + '\'' +
                ", diamond='" + diamond + '\'' +
                ", title='" + title + '\'' +
                ", price=" + price +
                ", showed=" + showed +
                ", rewardRemark='" + rewardRemark + '\'' +
                ", sku='" + sku + '\'' +
                '}';
    }

    public String getSku() {
        return sku;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setRewardRemark(String rewardRemark) {
        this.rewardRemark = rewardRemark;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
