package com.evtebex.hinow.main.bean.message;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

public class InstantVideo extends InstantMessage {

    private String videoUrl;

    private String coverUrl;

    /**
     * Adapter for app:blurCoverUrl together with app:activity. It asks the storage's
     * video/snapshot process for the frame at 1000 ms, 180 dp high and 150 dp wide. At density 2
     * that gives h_360,w_300.
     */
    @BindingAdapter({"blurCoverUrl", "activity"})
    public static void loadInstantVideo(final ImageView imageView, String url, final Activity activity) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setAnimated(false);
        // url must not already carry a query string, or the appended "?" starts a second one.
        options.setUrl(url + "?x-oss-process=video/snapshot,t_1000,h_"
                + DensityUtil.dp2px(activity, 180) + ",w_" + DensityUtil.dp2px(activity, 150));
        options.setBlur(true);
        options.setBlurRadius(5);
        options.setCenterCrop(false);
        options.setDiskCache(true);
        imageLoader.load(activity, imageView, options);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "InstantVideo{" +
                "coverUrl='" + coverUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
