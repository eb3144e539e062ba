/*
 * Adds an image URL, a blur URL and a ratio to the fields inherited from InstantMessage. Each has
 * a plain getter and setter with no checks.
 */
package com.evtebex.main.bean.message.text;

/**
 * Image message that adds its image and blur URLs to the read flags of InstantMessage.
 */
public class InstantPicture extends InstantMessage {

    private String imageUrl;

    private String blurUrl;

    /**
     * Stays 0.0 until setImageRatio is called.
     */
    private double imageRatio;

    public String getBlurUrl() {
        return blurUrl;
    }

    public double getImageRatio() {
        return imageRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBlurUrl(String blurUrl) {
        this.blurUrl = blurUrl;
    }

    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Lists only blurUrl and imageUrl. It does not call super.toString(), so neither imageRatio
     * nor the inherited fields appear in the text.
     */
    @Override
    public String toString() {
        return "InstantPicture{" +
                "blurUrl='" + blurUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
