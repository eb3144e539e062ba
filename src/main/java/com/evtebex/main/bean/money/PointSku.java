/*
 * Describes a points entry: an id, diamond and point amounts as text, a banner flag, and banner
 * image and link URLs. The only constructor takes the banner image and link, and banner starts
 * true, so each new instance counts as a banner until setBanner(false) runs. A static data-binding
 * adapter loads banner images into a Fresco view at a size taken from the screen width instead of
 * from layout attributes.
 */
package com.evtebex.main.bean.money;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class PointSku {
    private String id;
    private String diamond;
    private String point;
    /**
     * Defaults to true, and setBanner is the only way to clear it.
     */
    private boolean banner = true;
    private String bannerImg;
    private String bannerUrl;

    public PointSku(String img, String url) {
        bannerImg = img;
        bannerUrl = url;
    }

    /**
     * Bound to the pointBanner attribute alone. Unlike the DiamondSku and PaymentChannel loaders,
     * it takes its size from the screen. It returns early on a null view, a null context or an
     * empty URL.
     */
    @BindingAdapter("pointBanner")
    public static void loadPointBanner(SimpleDraweeView imageView, String url) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        // A third of the screen width after subtracting 48dp of spacing
        int width = Math.round((DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dpToPx(context, 48.0f)) * 1.0f / 3);
        // Height is a fixed 140 dp. For the width above, the 1.0f factor forces float division
        // before rounding: a cached width of 1000 px with 48 dp converting to 144 px gives 856 / 3
        // = 285.33, which rounds to 285.
        int height = DensityUtils.dpToPx(context, 140.0f);

        // The same pixel width and height serve as both the requested size and the resize size.
        // This is the only loader here that also passes setCompressDegree(50).
        FrescoUtil.loadImage(imageView, new FrescoUtil.FrescoConfig()
                .setUrl(url)
                .setCompressDegree(50)
                .setOssProcess(true)
                .setWidth(width)
                .setHeight(height)
                .setResizeWidth(width)
                .setResizeHeight(height));
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getId() {
        return id;
    }

    public String getPoint() {
        return point;
    }

    public boolean isBanner() {
        return banner;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public String toString() {
        return "PointSku{" +
                "id='" + id + '\'' +
                ", diamond='" + diamond + '\'' +
                ", point='" + point + '\'' +
                ", banner=" + banner +
                ", bannerImg='" + bannerImg + '\'' +
                ", bannerUrl='" + bannerUrl + '\'' +
                '}';
    }
}
