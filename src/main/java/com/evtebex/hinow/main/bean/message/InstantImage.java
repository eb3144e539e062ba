package com.evtebex.hinow.main.bean.message;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

/**
 * Image message that adds its image and blur URLs to the read flags of InstantMessage.
 */
public class InstantImage extends InstantMessage {

    private String imageUrl;

    private String blurUrl;

    /**
     * Adapter for app:blurImage together with app:activity. It requests a 150 by 180 dp image,
     * center-cropped and blurred at radius 5. At density 2 that is 300 by 360 px.
     */
    @BindingAdapter({"blurImage", "activity"})
    public static void loadInstantBlurImage(ImageView imageView, String url, Activity activity) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setAnimated(false);
        options.setUrl(url);
        options.setWidth(DensityUtil.dp2px(activity,150));
        options.setHeight(DensityUtil.dp2px(activity,180));
        options.setBlur(true);
        options.setBlurRadius(5);
        options.setCenterCrop(true);
        options.setDiskCache(true);
        imageLoader.load(activity, imageView, options);
    }

    public String getBlurUrl() {
        return blurUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBlurUrl(String blurUrl) {
        this.blurUrl = blurUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "InstantImage{" +
                "blurUrl='" + blurUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
