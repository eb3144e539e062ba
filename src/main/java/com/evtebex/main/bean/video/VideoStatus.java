/*
 * Holds a user's uploaded video (its URL and a review status code) and turns it into a status
 * badge drawable, and also offers a data-binding adapter that shows a snapshot frame of any video
 * URL as a cover image. The status codes 10, 20 and 30 defined here are the values expected in the
 * nested Video's status field, and getTagDrawable maps each one to its own badge. A missing video,
 * an empty URL, or a URL equal to the default sample URL all count as "nothing uploaded" and get
 * the sample badge.
 */
package com.evtebex.main.bean.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class VideoStatus {
    /**
     * Compared by exact string equality in getTagDrawable; a video whose URL matches this is shown
     * with the sample badge whatever its status is.
     */
    public static final String DEFAULT_VIDEO_URL = "http://static.media.example/data/static/video/000/id4678_hk_intro.mp4";
    public static final int VIDEO_VERIFYING = 10; // 认证中
    public static final int VIDEO_VERIFIED = 20; // 认证通过

    public static final int VIDEO_REJECT = 30; // 认证驳回

    private Video video;

    /**
     * 设置视频封面
     *
     * @param simpleDraweeView View
     * @param videoUrl         视频URL
     */
    @BindingAdapter(requireAll = false, value = {"videoCover"})
    public static void loadVideoCover(SimpleDraweeView simpleDraweeView, String videoUrl) {
        Context context = simpleDraweeView.getContext();
        if (context == null) {
            return;
        }

        // A null or empty URL returns early and leaves whatever image the view already had.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        int cachedScreenWidth = DeviceInfo.getCachedScreenWidth(context);
        int cachedScreenHeight = DeviceInfo.getCachedScreenHeight(context);

        // The snapshot request is built by appending a query to the video URL; for example, with a
        // cached screen width of 1080 this gives videoUrl +
        // "?x-oss-process=video/snapshot,t_1000,w_1080,m_fast,ar_auto".
        String coverUrl = videoUrl + "?x-oss-process=video/snapshot,t_1000,w_" + cachedScreenWidth + ",m_fast,ar_auto";

        // The decoded image is resized to the cached screen size, so the bitmap stays no larger
        // than the display needs.
        FrescoUtil.loadImage(simpleDraweeView, new FrescoUtil.FrescoConfig()
                .setUrl(coverUrl)
                .setResizeWidth(cachedScreenWidth)
                .setResizeHeight(cachedScreenHeight));
    }

    public static class Video {
        private String videoUrl; // 视频地址
        private int status; // 视频状态 10:认证中 20:认证通过 30:认证驳回

        public int getStatus() {
            return status;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            return "Video{" +
                    "videoUrl='" + videoUrl + '\'' +
                    ", status=" + status +
                    '}';
        }
    }


    /**
     * Returns the sample badge when no real video is present; otherwise maps status 10, 20 or 30
     * to its badge.
     */
    public Drawable getTagDrawable() {
        if (video != null
                && !TextUtils.isEmpty(video.getVideoUrl())
                && !video.getVideoUrl().equals(VideoStatus.DEFAULT_VIDEO_URL)) {
            //已上传认证视频

            if (video.getStatus() == VIDEO_VERIFYING) {
                //认证中
                return AppContext.getInstance().getDrawable(R.drawable.ic_video_status_verifying);
            } else if (video.getStatus() == VIDEO_VERIFIED) {
                //认证通过
                return AppContext.getInstance().getDrawable(R.drawable.ic_video_status_verified);
            } else if (video.getStatus() == VIDEO_REJECT) {
                //认证驳回
                return AppContext.getInstance().getDrawable(R.drawable.ic_video_status_rejected);
            } else {
                // Any other status, such as 0 when the field was never set, gives null, so no
                // badge is drawn.
                return null;
            }
        } else {
            return AppContext.getInstance().getDrawable(R.drawable.ic_video_status_sample);
        }
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "VideoStatus{" +
                "video=" + video +
                '}';
    }
}
