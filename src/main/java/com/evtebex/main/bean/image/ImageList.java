/*
 * Describes a set of image URLs to show, the index to start from and an optional related message;
 * Java serialization of an ImageList also needs the list and the HiNowDbMessage to be
 * serializable.
 */
package com.evtebex.main.bean.image;

import com.evtebex.main.db.model.HiNowDbMessage;

import java.io.Serializable;
import java.util.List;

public class ImageList implements Serializable {
    private List<String> images;
    /**
     * Index into images; nothing here bounds it to the list size.
     */
    private int startPos;
    private HiNowDbMessage message;

    public List<String> getImages() {
        return images;
    }

    public HiNowDbMessage getMessage() {
        return message;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    @Override
    public String toString() {
        return "ImageList{" + "images=" + images + ", startPos=" + startPos + ", message=" + message + '}';
    }
}
