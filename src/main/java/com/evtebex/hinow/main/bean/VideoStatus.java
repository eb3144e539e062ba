/*
 * Wraps one nested Video, whose status holds a review state as one of the VIDEO_ constants, along
 * with its video URL and cover URL. The nested type also carries a data binding adapter that loads
 * a cover image for a fragment.
 */
package com.evtebex.hinow.main.bean;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

public class VideoStatus {

    /**
     * These are the values for Video.status; a fresh object's status of 0 matches none of them.
     */
    public final static int VIDEO_VERIFYING = 10;
    public final static int VIDEO_VERIFIED = 20;
    public final static int VIDEO_REJECT = 30;

    private Video video;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "VideoStatus{" + "video=" + video + '}';
    }

    /**
     * Distinct from the top-level Video bean in the same package; inside this file the name Video
     * refers to this nested class.
     */
    public static class Video {

        /**
         * Applied when a layout sets both coverImage and fragment; it loads thumb centre-cropped,
         * not circular and not as a GIF, through loadForFragment.
         */
        @BindingAdapter({"coverImage", "fragment"})
        public static void loadCoverUrl(ImageView ivCover, String thumb, Fragment fragment) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageLoadOptions options = new ImageLoadOptions();
            options.setUrl(thumb);
            options.setCircle(false);
            options.setGif(false);
            options.setCenterCrop(true);
            imageLoader.loadForFragment(fragment, ivCover, options);
        }

        private String videoUrl;
        private String videoCoverUrl;
        /**
         * Expected to be VIDEO_VERIFYING, VIDEO_VERIFIED or VIDEO_REJECT, though the setter
         * accepts any int.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            return "Video{"
                    + "videoUrl='"
                    + videoUrl
                    + '\''
                    + ", videoCoverUrl='"
                    + videoCoverUrl
                    + '\''
                    + ", status="
                    + status
                    + '}';
        }
    }
}
