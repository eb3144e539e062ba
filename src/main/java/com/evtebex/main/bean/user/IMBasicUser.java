/*
 * Adds star and VIP flags to the basic user model, plus a data-binding adapter, basicAvatar, that
 * loads a Fresco avatar image. The adapter repeats the sizing logic of Anchor's avatar adapter
 * under a different attribute name, so both must change together to keep avatar sizes the same.
 */
package com.evtebex.main.bean.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class IMBasicUser extends BasicUser {
    /**
     * 是否是星级主播
     */
    private boolean star;

    /**
     * 是否是vip用户
     */
    private boolean vip;

    /**
     * An unset ossWidth (0) becomes half of the cached screen width minus 1.5 dp, and an unset
     * ossHeight becomes 1.1 times that width. Nonzero values are converted from dp to pixels.
     */
    @BindingAdapter(requireAll = false, value = {"basicAvatar", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"})
    public static void loadBasicAvatar(SimpleDraweeView draweeView, String uri, int avatarWidth, int avatarHeight, int roomWidth, int roomHeight) {
        if (null == draweeView) return;
        Context context = draweeView.getContext();
        // Returns early on a null context or an empty uri, leaving the view's current image in
        // place.
        if (null == context || TextUtils.isEmpty(uri)) return;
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
        // The resize sizes fall back to the display sizes when resizeWidth or resizeHeight is 0.
        FrescoUtil.loadImage(draweeView, new FrescoUtil.FrescoConfig()
                .setUrl(uri)
                .setOssProcess(true)
                .setWidth(avatarWidth)
                .setHeight(avatarHeight)
                .setResizeWidth(roomWidth == 0 ? avatarWidth : DensityUtils.dpToPx(context, roomWidth))
                .setResizeHeight(roomHeight == 0 ? avatarHeight : DensityUtils.dpToPx(context, roomHeight)));
    }

    public boolean isStar() {
        return star;
    }

    public boolean isVip() {
        return vip;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "IMBasicUser{" +
                "star=" + star +
                ", vip=" + vip +
                '}';
    }
}
