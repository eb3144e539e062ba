/*
 * Holds the home-page banner list and binds banner images into views. Each Banner carries an image
 * URL, a tag and a target URL. The static data-binding adapter loadBanner asks the shared
 * ImageLoader for the screen width. It then loads the bound URL center-cropped, at full screen
 * width and a height of width divided by 3.2, passing the fragment along to the loader.
 */
package com.evtebex.hinow.main.bean.home;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

import java.util.List;

/**
 * 首页Banner列表
 *
 */
public class BannerList {

    /**
     * Stays null until setList is called; getList returns whatever was set, null included.
     */
    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }

    public void setList(List<Banner> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BannerList{" +
                "list=" + list +
                '}';
    }

    public static class Banner {

        private String imgUrl;
        private String tag;
        private String url;

        /**
         * With requireAll = true, data binding calls this only when a view sets both the "banner"
         * and "fragment" attributes. The url loaded is the bound attribute value, not the imgUrl
         * field.
         */
        @BindingAdapter(value = {"banner", "fragment"}, requireAll = true)
        public static void loadBanner(ImageView view, String url, Fragment fragment) {

            int windowWidth = ImageLoader.getInstance().getScreenWidth(view.getContext());

            ImageLoader loader = ImageLoader.getInstance();
            ImageLoadOptions options = new ImageLoadOptions();
            options.setUrl(url);
            options.setAnimate(false);
            options.setCenterCrop(true);
            options.setWidth(windowWidth);
            // For example, a 1080-pixel-wide screen gives 1080 / 3.2 = 337.5, which rounds to 338.
            options.setHeight(Math.round(windowWidth / 3.2f));      // 宽高比3.2:1
            loader.load(fragment, view, options);
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Banner{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", tag='" + tag + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
