/*
 * Models a gift sent in chat and derives status text for whichever side is looking at it. The
 * status and description methods check in the same order: accepted first, then expiry against the
 * current clock, otherwise still pending. Extending BaseObservable lets setGiftAccepted refresh
 * bound views. loadGift is a data-binding adapter that loads a gift image into any ImageView
 * carrying both the gift and activity attributes.
 */
package com.evtebex.hinow.main.bean.message;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

public class GiftMessage extends BaseObservable {

    private String picUrl;

    private String giftName;

    private String giftId;

    private String gifUrl;

    /**
     * Only 20 (GIF) and 30 (SVGA) are recognised by the checks below; any other value makes both
     * false.
     */
    private int type;

    private String toUserId;

    private String giftAmount;

    private String giftOrderId;

    private boolean giftAccepted;

    //钻石总值
    private String giftDiamond;

    private String giftCoin;

    //毫秒值
    private long giftAcceptExpiredTime;

    /**
     * Disables animation, enables disk cache and ties the load to the given activity; the same
     * options apply to every gift image.
     */
    @BindingAdapter({"gift", "activity"})
    public static void loadGift(ImageView imageView, String url, Activity activity) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setAnimated(false);
        options.setUrl(url);
        options.setDiskCache(true);
        imageLoader.load(activity, imageView, options);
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

    //发送消息用户查询状态
    public String getGiftReceivedStatus(boolean isSender, boolean isVip) {
        if (isSender) {
            if (giftAccepted) {
                return "Accepted";
            }
            if (System.currentTimeMillis() >
                    (giftAcceptExpiredTime)) {
                return "Rejected";
            }
            return "Wait for accept";
        }
        if (giftAccepted) {
            return "Accepted";
        }
        if (System.currentTimeMillis() >
                (giftAcceptExpiredTime)) {
            return "Expired";
        }
        return "TAP to accept";
    }

    //发送消息用户explain状态
    public String getGiftReceivedStatusDesc(boolean isSender, boolean isVip) {
        if (isSender) {
            if (giftAccepted) {
                return "";
            }
            if (System.currentTimeMillis() > giftAcceptExpiredTime) {
                return giftDiamond + " diamonds have been sent back to your account.";
            }
            return "";
        }
        if (giftAccepted) {
            return giftCoin + " coins have been added to your account.";
        }
        if (System.currentTimeMillis() >
                giftAcceptExpiredTime) {
            return "Since you didn\u2019t accept the gift within 24 hours, the gift has been returned.";
        }
        return "";
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public boolean isGifGift() {
        return type == 20;
    }

    /**
     * Marked bindable so that views bound to it update when the setter below notifies.
     */
    @Bindable
    public boolean isGiftAccepted() {
        return giftAccepted;
    }

    public boolean isSVGAGift() {
        return type == 30;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGiftAcceptExpiredTime(long giftAcceptExpiredTime) {
        this.giftAcceptExpiredTime = giftAcceptExpiredTime;
    }

    public void setGiftAccepted(boolean giftAccepted) {
        this.giftAccepted = giftAccepted;
        // Only this setter notifies, so changes made through the other setters reach bound views
        // only when they rebind.
        notifyPropertyChanged(6);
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
