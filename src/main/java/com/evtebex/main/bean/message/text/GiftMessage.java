/*
 * Carries a gift sent in chat, with an accepted flag exposed to data binding. The loadChatGift
 * binding adapter loads the gift image through Fresco with setOssProcess(true) and sizes given in
 * dp. getGiftReceivedStatus derives the label from the accepted flag, the expiry time and whether
 * the viewer is the sender. setGiftAccepted notifies data binding, so views bound to
 * isGiftAccepted refresh.
 */
package com.evtebex.main.bean.message.text;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.FrescoUtil;

import app.util3.AppContext;
import app.util3.DensityUtils;

import tv.hinow.mobile.R;

/**
 * 礼物消息实体
 *
 */

public class GiftMessage extends BaseObservable {

    //礼物图片地址
    private String picUrl;
    //礼物名称
    private String giftName;
    //礼物Id
    private String giftId;
    //gif礼物动画地址
    private String gifUrl;
    //礼物消息类型 20gif礼物 30SVGA礼物
    private int type;
    //接收人Id
    private String toUserId;
    //礼物数量
    private String giftAmount;
    //订单Id
    private String giftOrderId;
    //是否已接受礼物
    private boolean giftAccepted;
    //礼物消耗钻石数量
    private String giftDiamond;
    //礼物消耗金币数量
    private String giftCoin;
    //礼物接受过期时间(毫秒)
    private long giftAcceptExpiredTime;

    /**
     * requireAll=false lets a layout set any subset of the five attributes, and data binding
     * passes 0 for an omitted size. Each size is given in dp and converted to pixels with
     * DensityUtils.dp2px before it goes into the Fresco config.
     */
    @BindingAdapter(requireAll = false, value = {
            "chatGift", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"
    })
    public static void loadChatGift(SimpleDraweeView view, String imageUrl, int ossWidth, int ossHeight,
                                    int resizeWidth, int resizeHeight) {
        // Returns without loading when the view, its context or the URL is missing or empty,
        // leaving the view unchanged.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        FrescoUtil.FrescoConfig frescoConfig = new FrescoUtil.FrescoConfig()
                .setUrl(imageUrl)
                .setOssProcess(true)
                .setWidth(DensityUtils.dp2px(context, ossWidth))
                .setHeight(DensityUtils.dp2px(context, ossHeight))
                .setResizeWidth(DensityUtils.dp2px(context, resizeWidth))
                .setResizeHeight(DensityUtils.dp2px(context, resizeHeight));
        FrescoUtil.loadImage(view, frescoConfig);
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public long getGiftAcceptExpiredTime() {
        return giftAcceptExpiredTime;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public String getGiftCoin() {
        return giftCoin;
    }

    public String getGiftDiamond() {
        return giftDiamond;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftOrderId() {
        return giftOrderId;
    }

    /**
     * An accepted gift always shows the accepted label; otherwise the current time is compared
     * with giftAcceptExpiredTime in epoch milliseconds. Past expiry the sender sees rejected and
     * the receiver sees expired; before it they see waiting and tap-to-accept. A current time
     * equal to the expiry still counts as pending, and with the default expiry of 0 any unaccepted
     * gift reads as past expiry. Example: a receiver with an unaccepted gift expiring 1000 ms from
     * now gets tap-to-accept.
     */
    public String getGiftReceivedStatus(boolean isSender, String orderId) {
        int resId = isSender ? (giftAccepted ? R.string.message_gift_accepted
                : (System.currentTimeMillis() > giftAcceptExpiredTime ? R.string.message_gift_rejected : R.string.message_gift_wait_accept))
                : (giftAccepted ? R.string.message_gift_accepted
                : (System.currentTimeMillis() > giftAcceptExpiredTime ? R.string.message_gift_expired : R.string.message_gift_tap_to_accept));
        return AppContext.getInstance().getString(resId);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getType() {
        return this.type;
    }

    public boolean isGifGift() {
        return this.type == 20;
    }

    @Bindable
    public boolean isGiftAccepted() {
        return giftAccepted;
    }

    public boolean isSVGAGift() {
        return this.type == 30;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGiftAcceptExpiredTime(long giftAcceptExpiredTime) {
        this.giftAcceptExpiredTime = giftAcceptExpiredTime;
    }

    /**
     * The field is written before the notification, so observers that read isGiftAccepted see the
     * new value.
     */
    public void setGiftAccepted(boolean giftAccepted) {
        this.giftAccepted = giftAccepted;
        //数据绑定生成的 giftAccepted 属性编号
        notifyPropertyChanged(23);
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public void setGiftDiamond(String giftDiamond) {
        this.giftDiamond = giftDiamond;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftOrderId(String giftOrderId) {
        this.giftOrderId = giftOrderId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GiftMessage{" +
                "picUrl='" + picUrl + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftId='" + giftId + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", type=" + type +
                ", toUserId='" + toUserId + '\'' +
                ", giftAmount='" + giftAmount + '\'' +
                ", giftOrderId='" + giftOrderId + '\'' +
                ", giftAccepted=" + giftAccepted +
                ", giftDiamond='" + giftDiamond + '\'' +
                ", giftCoin='" + giftCoin + '\'' +
                ", giftAcceptExpiredTime=" + giftAcceptExpiredTime +
                '}';
    }
}
