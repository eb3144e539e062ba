package com.evtebex.main.bean.message.text;

/**
 * A picture sent in a text chat. imageRatio is width over height; 0 means unknown. Until the
 * upload finishes, imageUrl holds the local path.
 */
public class NormalPicture {
    private String imageUrl;
    private double imageRatio;

    public double getImageRatio() {
        return imageRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "NormalPicture{" +
                "imageUrl='" + imageUrl + '\'' +
                ", imageRatio=" + imageRatio +
                '}';
    }
}
