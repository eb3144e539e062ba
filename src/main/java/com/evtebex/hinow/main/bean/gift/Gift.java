/*
 * Serializable gift bean built on SelectableItem that also provides a data-binding adapter for
 * loading a gift image into an ImageView. The int type code selects the gift kind: 20 makes
 * isGifGift true and 30 makes isSVGAGift true. The count field starts at 1 rather than 0.
 */
package com.evtebex.hinow.main.bean.gift;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.bean.SelectableItem;

import java.io.Serializable;

/**
 * 礼物
 */
public class Gift extends SelectableItem implements Serializable {

    private String id;

    // 照片路径
    private String picUrl;

    // gif路径
    private String gifUrl;

    // 礼物价格
    private String diamond;

    // 礼物名
    private String name;

    // 20gif礼物/30svga礼物
    private int type;

    // 礼物数量
    private int count = 1;

    /**
     * Binding adapter for layouts that set both the "gift" and "activity" attributes. It puts the
     * bound url into a new ImageLoadOptions, calls setAnimated(false) on it, and passes the
     * activity, view and options to the shared ImageLoader instance.
     */
    @BindingAdapter({"gift", "activity"})
    public static void loadGift(ImageView imageView, String url, Activity activity) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        ImageLoadOptions loadOptions = new ImageLoadOptions();
        loadOptions.setUrl(url);
        loadOptions.setAnimated(false);

        imageLoader.load(activity, imageView, loadOptions);
    }

    public int getCount() {
        return count;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Gif礼物
     */
    public boolean isGifGift() {
        // This checks for exactly 20. A type left at its default of 0, or any code other than 20
        // or 30, makes both this method and isSVGAGift return false.
        return type == 20;
    }

    /**
     * SVGA礼物
     */
    public boolean isSVGAGift() {
        // This is true only when type is exactly 30, so it can never be true at the same time as
        // isGifGift.
        return type == 30;
    }

    /**
     * Nothing here checks the range, so zero or a negative count is stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "id='" + id + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", diamond='" + diamond + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", count=" + count +
                '}';
    }
}
