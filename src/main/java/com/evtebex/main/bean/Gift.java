/*
 * Describes a gift entry that can be selected in a list, with its prices, media URLs, type and
 * count, plus a data-binding adapter that loads the gift picture into a Fresco SimpleDraweeView.
 * When a size attribute is missing, the adapter derives it from the screen width, in the order
 * width, height, then resize values. By default it produces a square image. Unlike the album
 * adapter, it sets no compress degree and no blur.
 */
package com.evtebex.main.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.base.SelectableItem;

import java.io.Serializable;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class Gift extends SelectableItem implements Serializable {
    private String id;
    private String picUrl;
    private String gifUrl;
    /**
     * Kept as text, not a number, so any arithmetic on it needs parsing first.
     */
    private String diamond;
    private String name;
    private String svgaUrl;
    private int type;
    /**
     * Defaults to 1 when the data does not set a count.
     */
    private int count = 1;

    /**
     * Attributes left unset arrive as 0, which selects the screen-based defaults below.
     */
    @BindingAdapter(value = {"profileGift", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"}, requireAll = false)
    public static void loadProfileGift(SimpleDraweeView holder, String url, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        if (holder != null) {
            Context context = holder.getContext();
            if (context != null && !TextUtils.isEmpty(url)) {
                FrescoUtil.FrescoConfig frescoConfig = new FrescoUtil.FrescoConfig().setUrl(url).setOssProcess(true);

                // Default width: five items across the screen after 96dp of margins
                int adjustedOssWidth = ossWidth == 0 ? (DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dp2px(context, 96.0F)) / 5 : DensityUtils.dp2px(context, ossWidth);
                // Example: with a 1080px screen where 96dp converts to 288px, (1080 - 288) / 5 =
                // 158.4 truncates to 158px.
                frescoConfig.setWidth(adjustedOssWidth);

                // Without an explicit height, the height copies the resolved width, giving a
                // square.
                int adjustedOssHeight = ossHeight == 0 ? adjustedOssWidth : DensityUtils.dp2px(context, ossHeight);
                frescoConfig.setHeight(adjustedOssHeight);

                // The resize size follows the resolved OSS size unless it is given separately.
                int adjustedResizeWidth = resizeWidth == 0 ? adjustedOssWidth : DensityUtils.dp2px(context, resizeWidth);
                frescoConfig.setResizeWidth(adjustedResizeWidth);

                int adjustedResizeHeight = resizeHeight == 0 ? adjustedOssHeight : DensityUtils.dp2px(context, resizeHeight);
                frescoConfig.setResizeHeight(adjustedResizeHeight);

                FrescoUtil.loadImage(holder, frescoConfig);
            }
        }
    }

    public int getCount() {
        return count;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for type 20; an unset type of 0 makes both this and isSVGAGift false.
     */
    public boolean isGifGift() {
        return type == 20;
    }

    /**
     * True only for type 30, so no gift can be both a GIF gift and an SVGA gift.
     */
    public boolean isSVGAGift() {
        return type == 30;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "id='" + id + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", diamond='" + diamond + '\'' +
                ", name='" + name + '\'' +
                ", svgaUrl='" + svgaUrl + '\'' +
                ", type=" + type +
                ", count=" + count +
                '}';
    }
}
