/*
 * Describes one subscription product in a selectable list, since it extends SelectableItem. It
 * pairs server-supplied fields (id, sku, tag, discount, duration, prices) with the billing
 * library's ProductDetails, which is attached separately through setSkuDetails. The two static
 * binding adapters style price TextViews: one strikes the text through and the other makes it
 * fake-bold.
 */
package com.evtebex.main.bean.vip;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.android.billingclient.api.ProductDetails;
import com.evtebex.main.bean.base.SelectableItem;

public class SubscriptionSku extends SelectableItem {

    private String id; // 商品id

    /**
     * Stored as a plain int with no range check.
     */
    private int offRatio; // 折扣比例

    private String tag; // 营销标签

    private String sku; // 商品sku

    /**
     * Kept as text even though it holds a month count, so it is displayed or parsed by the caller.
     */
    private String durationMonth; // 月份

    private String originalPrice; // 原价

    private String currentPrice; // 现价

    /**
     * Null until setSkuDetails is called. It is included in toString, so the log output also
     * contains the billing library's own string form.
     */
    private ProductDetails skuDetails; // 商品详情

    @BindingAdapter("setStrikeThrough")
    public static void setStrikeThrough(TextView textView, boolean setStrikeThrough) {
        if (textView == null) {
            return;
        }
        // A false value does nothing: this adapter only ever adds the flag and never clears it, so
        // a reused view keeps any strike-through set earlier.
        if (setStrikeThrough) {
            // The bitwise OR keeps the paint's other flags, such as anti-aliasing, and only adds
            // the strike-through bit.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @BindingAdapter("setTextBold")
    public static void setTextBold(TextView textView, boolean setBold) {
        if (textView == null) {
            return;
        }
        // Unlike the strike-through adapter, this one applies both true and false, so bold can
        // also be switched off.
        textView.getPaint().setFakeBoldText(setBold);
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDurationMonth() {
        return durationMonth;
    }

    public String getId() {
        return id;
    }

    public int getOffRatio() {
        return offRatio;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSku() {
        return sku;
    }

    public ProductDetails getSkuDetails() {
        return skuDetails;
    }

    public String getTag() {
        return tag;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDurationMonth(String durationMonth) {
        this.durationMonth = durationMonth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOffRatio(int offRatio) {
        this.offRatio = offRatio;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuDetails(ProductDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "SubscriptionSku{" +
                "id='" + id + '\'' +
                ", offRatio=" + offRatio +
                ", tag='" + tag + '\'' +
                ", sku='" + sku + '\'' +
                ", durationMonth='" + durationMonth + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", skuDetails=" + skuDetails +
                '}';
    }
}
