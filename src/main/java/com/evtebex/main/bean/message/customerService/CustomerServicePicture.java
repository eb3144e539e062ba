/*
 * Holds an image link and its ratio. imageUrl has only a getter, so nothing here sets it, while
 * imageRatio can also be changed through its setter.
 */
package com.evtebex.main.bean.message.customerService;

/**
 * A picture from customer service. imageRatio is width over height; 0 means unknown.
 */
public class CustomerServicePicture {
    private String imageUrl;
    private double imageRatio;

    public double getImageRatio() {
        return imageRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The value is not checked, so zero, negative or NaN ratios are stored as given.
     */
    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    @Override
    public String toString() {
        return "CustomerServicePicture{" +
                "imageUrl='" + imageUrl + '\'' +
                ", imageRatio=" + imageRatio +
                '}';
    }
}
