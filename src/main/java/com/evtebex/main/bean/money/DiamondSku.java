/*
 * Describes one purchasable diamond package: its sku string, the diamond amount as text, a numeric
 * price and a display price text, a reward remark, a ratio image URL and the billing library's
 * ProductDetails. A static data-binding adapter loads the ratio image into a Fresco view and
 * converts the layout's dp sizes to pixels first. The price is stored twice, as a double and as
 * prepared text, and nothing here keeps the two in step.
 */
package com.evtebex.main.bean.money;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.android.billingclient.api.ProductDetails;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class DiamondSku {
    private String sku;
    private String diamond;
    private double price;
    private String priceText;
    private String rewardRemark;
    private String ratioImg;

    /**
     * Play Billing ProductDetails, set on its own through setSkuDetails and null until then.
     */
    private ProductDetails skuDetails;

    /**
     * Data binding calls this when a layout sets ratioImg together with the four size attributes,
     * all in dp. A null view, a view without a context or an empty URL makes it return early,
     * leaving whatever image the view already shows.
     */
    @BindingAdapter({"ratioImg", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"})
    public static void loadRatioImg(SimpleDraweeView imageView, String url, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Each size passes through DensityUtils.dpToPx before it reaches FrescoConfig, so layouts
        // give dp, not pixels. The oss pair and the resize pair go to separate config settings and
        // can differ.
        FrescoUtil.loadImage(imageView, new FrescoUtil.FrescoConfig()
                .setUrl(url)
                .setOssProcess(true)
                .setWidth(DensityUtils.dpToPx(context, ossWidth))
                .setHeight(DensityUtils.dpToPx(context, ossHeight))
                .setResizeWidth(DensityUtils.dpToPx(context, resizeWidth))
                .setResizeHeight(DensityUtils.dpToPx(context, resizeHeight)));
    }

    public String getDiamond() {
        return diamond;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getRatioImg() {
        return ratioImg;
    }

    public String getRewardRemark() {
        return rewardRemark;
    }

    public String getSku() {
        return sku;
    }

    public ProductDetails getSkuDetails() {
        return skuDetails;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setRatioImg(String ratioImg) {
        this.ratioImg = ratioImg;
    }

    public void setRewardRemark(String rewardRemark) {
        this.rewardRemark = rewardRemark;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuDetails(ProductDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    @Override
    public String toString() {
        return "DiamondSku{" +
                "sku='" + sku + '\'' +
                ", diamond='" + diamond + '\'' +
                ", price=" + price +
                ", priceText='" + priceText + '\'' +
                ", rewardRemark='" + rewardRemark + '\'' +
                ", ratioImg='" + ratioImg + '\'' +
                ", skuDetails=" + skuDetails +
                '}';
    }
}
