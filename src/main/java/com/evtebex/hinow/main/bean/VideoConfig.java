/*
 * Bundles a thumbnail URL, a video URL and, optionally, a HiNowDbMessage. No field is validated,
 * so any of the three may be null.
 */
package com.evtebex.hinow.main.bean;

import com.evtebex.main.db.model.HiNowDbMessage;

public class VideoConfig {
    private String thumbUrl;
    private String videoUrl;
    private HiNowDbMessage message;

    /**
     * The two-URL form leaves message null, so callers of getMessage must allow for that.
     */
    public VideoConfig(String thumbUrl, String videoUrl) {
        this.thumbUrl = thumbUrl;
        this.videoUrl = videoUrl;
    }

    public VideoConfig(String thumbUrl, String videoUrl, HiNowDbMessage message) {
        this.thumbUrl = thumbUrl;
        this.videoUrl = videoUrl;
        this.message = message;
    }

    public HiNowDbMessage getMessage() {
        return message;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "VideoConfig{" + "thumbUrl='" + thumbUrl + '\'' + ", videoUrl='" + videoUrl + '\'' + ", message=" + message + '}';
    }
}
