/*
 * Extends the user model with anchor flags (star, online, availability, new VIP) and carries two
 * static data-binding adapters that load images into Fresco SimpleDraweeViews. The avatar adapter
 * converts dp attributes into pixel sizes and falls back to half the screen width, with a height
 * of 1.1 times the width, when they are unset. The flag adapter always uses one fixed small size.
 */
package com.evtebex.main.bean.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class Anchor extends UserInfo {
    /**
     * 是否是星级主播
     */
    private boolean isStar;
    /**
     * 在线状态
     */
    private boolean onlineStatus;
    private int availableStatus;
    private boolean newVip;

    /**
     * With requireAll false a layout may set any subset of these attributes; an unset int
     * attribute arrives as 0, which selects the defaults below.
     */
    @BindingAdapter(requireAll = false, value = {"avatar", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"})
    public static void loadAvatar(SimpleDraweeView draweeView, String uri, int avatarWidth, int avatarHeight, int roomWidth, int roomHeight) {
        // A missing view, a null context or an empty uri ends the call without touching the view,
        // so its current image stays in place.
        if (null == draweeView) return;
        Context context = draweeView.getContext();
        if (null == context || TextUtils.isEmpty(uri)) return;
        // The default width fills one of two columns. With a 1080 px screen and 1.5 dp near 5 px,
        // the width is round(1075 / 2) = 538 px, and a default height is round(538 × 1.1) = 592
        // px.
        if (avatarWidth == 0) {
            //默认2列配置
            avatarWidth = Math.round((float) (DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dpToPx(context, 1.5f)) / 2);
        } else {
            avatarWidth = DensityUtils.dpToPx(context, avatarWidth);
        }
        if (avatarHeight == 0) {
            avatarHeight = Math.round(avatarWidth * 1.1f);
        } else {
            avatarHeight = DensityUtils.dpToPx(context, avatarHeight);
        }
        // The resize sizes default to the display sizes, so the decoded image matches the view
        // unless resizeWidth or resizeHeight is given in dp.
        FrescoUtil.loadImage(draweeView, new FrescoUtil.FrescoConfig()
                .setUrl(uri)
                .setOssProcess(true)
                .setWidth(avatarWidth)
                .setHeight(avatarHeight)
                .setResizeWidth(roomWidth == 0 ? avatarWidth : DensityUtils.dpToPx(context, roomWidth))
                .setResizeHeight(roomHeight == 0 ? avatarHeight : DensityUtils.dpToPx(context, roomHeight)));
    }

    @BindingAdapter("flag")
    public static void loadFlag(SimpleDraweeView draweeView, String uri) {
        if (null == draweeView) return;
        Context context = draweeView.getContext();
        if (null == context || TextUtils.isEmpty(uri)) return;

        // The flag is always 19.4 by 13 dp, converted to pixels and used for both display and
        // resize.
        int imageWidth = DensityUtils.dpToPx(context, 19.4f);
        int imageHeight = DensityUtils.dpToPx(context, 13f);
        FrescoUtil.loadImage(draweeView, new FrescoUtil.FrescoConfig()
                .setUrl(uri)
                .setOssProcess(true)
                .setWidth(imageWidth)
                .setHeight(imageHeight)
                .setResizeWidth(imageWidth)
                .setResizeHeight(imageHeight));
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public boolean isNewVip() {
        return newVip;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setNewVip(boolean newVip) {
        this.newVip = newVip;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    @Override
    public String toString() {
        return "Anchor{" +
                "isStar=" + isStar +
                ", onlineStatus=" + onlineStatus +
                ", availableStatus=" + availableStatus +
                ", newVip=" + newVip +
                '}';
    }
}
