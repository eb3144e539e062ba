/*
 * Describes one selectable payment option: a display name, a channel string, an icon URL, a sku
 * string, a count of bonus diamonds and the billing library's ProductDetails. It extends
 * SelectableItem, and toString lists only the fields declared here. A static data-binding adapter
 * loads the channel icon into a Fresco view using the same steps as the DiamondSku image loader,
 * but bound to the channelImg attribute.
 */
package com.evtebex.main.bean.money;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.android.billingclient.api.ProductDetails;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.base.SelectableItem;

import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class PaymentChannel extends SelectableItem {
    private String name;
    private String channel;
    private String img;
    private String sku;

    /**
     * Runs when a layout binds channelImg with all four size attributes. A null view, a missing
     * context or an empty URL returns early without touching the view. The four dp sizes are
     * converted to pixels before they are handed to FrescoConfig.
     */
    @BindingAdapter({"channelImg", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"})
    public static void loadChannelImg(SimpleDraweeView imageView, String url, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        FrescoUtil.loadImage(imageView, new FrescoUtil.FrescoConfig()
                .setUrl(url)
                .setOssProcess(true)
                .setWidth(DensityUtils.dpToPx(context, ossWidth))
                .setHeight(DensityUtils.dpToPx(context, ossHeight))
                .setResizeWidth(DensityUtils.dpToPx(context, resizeWidth))
                .setResizeHeight(DensityUtils.dpToPx(context, resizeHeight)));
    }

    /**
     * 钻石赠送计数
     */
    private long rewardDiamond;

    /**
     * Play Billing ProductDetails, null until setSkuDetails is called.
     */
    private ProductDetails skuDetails;

    public String getChannel() {
        return channel;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    /**
     * Stored as a long, so it defaults to 0 when never set, and toString prints it as 0.
     */
    public long getRewardDiamond() {
        return rewardDiamond;
    }


    public String getSku() {
        return sku;
    }

    public ProductDetails getSkuDetails() {
        return skuDetails;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardDiamond(long rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }


    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuDetails(ProductDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    @Override
    public String toString() {
        return "PaymentChannel{" +
                "name='" + name + '\'' +
                ", channel='" + channel + '\'' +
                ", img='" + img + '\'' +
                ", sku='" + sku + '\'' +
                ", rewardDiamond=" + rewardDiamond +
                ", skuDetails=" + skuDetails +
                '}';
    }
}
