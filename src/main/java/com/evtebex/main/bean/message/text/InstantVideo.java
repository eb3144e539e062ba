package com.evtebex.main.bean.message.text;

public class InstantVideo extends InstantMessage {

    private String videoUrl;

    private String coverUrl;

    private double imageRatio;

    private int duration;

    public String getCoverUrl() {
        return coverUrl;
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
        return "InstantVideo{" +
                "coverUrl='" + coverUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
