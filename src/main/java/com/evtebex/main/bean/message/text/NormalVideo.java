package com.evtebex.main.bean.message.text;

/**
 * A video sent in a text chat. imageRatio is width over height; 0 means unknown; duration is in
 * seconds. Until the upload finishes, the urls hold local paths.
 */
public class NormalVideo {
    private String videoUrl;
    private String coverUrl;
    private double imageRatio;
    private int duration;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public double getImageRatio() {
        return imageRatio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "NormalVideo{" +
                "videoUrl='" + videoUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", imageRatio=" + imageRatio +
                ", duration=" + duration +
                '}';
    }
}
