/*
 * Holds a video's thumbnail and playback URLs, and provides a data binding adapter that loads a
 * thumbnail into an ImageView.
 */
package com.evtebex.hinow.main.bean;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

/**
 * 视频数据结构
 */
public class Video {

    private String thumb;
    private String videoUrl;

    public Video(String thumb, String videoUrl) {
        this.thumb = thumb;
        this.videoUrl = videoUrl;
    }

    /**
     * Used when a layout sets both videoImage and activity; it builds options for a non-circular,
     * centre-cropped, non-GIF load of thumb and hands them, with the activity, to the shared
     * ImageLoader.
     */
    @BindingAdapter({"videoImage", "activity"})
    public static void loadVideo(ImageView ivCover, String thumb, Activity activity) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setCircle(false);
        options.setUrl(thumb);
        options.setCenterCrop(true);
        options.setGif(false);
        imageLoader.loadForActivity(activity, ivCover, options);
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "Video{" + "thumb='" + thumb + '\'' + ", videoUrl='" + videoUrl + '\'' + '}';
    }
}
