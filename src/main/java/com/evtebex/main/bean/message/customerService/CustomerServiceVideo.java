/*
 * Holds a video link and its ratio. videoUrl has only a getter, so nothing here sets it, while
 * imageRatio can also be changed through its setter.
 */
package com.evtebex.main.bean.message.customerService;

/**
 * A video from customer service. imageRatio is width over height; 0 means unknown.
 */
public class CustomerServiceVideo {
    private String videoUrl;
    private double imageRatio;

    public double getImageRatio() {
        return imageRatio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The value is not checked, so zero, negative or NaN ratios are stored as given.
     */
    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    @Override
    public String toString() {
        return "CustomerServiceVideo{" +
                "videoUrl='" + videoUrl + '\'' +
                ", imageRatio=" + imageRatio +
                '}';
    }
}
