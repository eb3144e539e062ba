/*
 * Holds a paged album listing, nested as AlbumList, then AlbumPage, then a list of Album entries,
 * plus a data-binding adapter that loads one album image into a Fresco SimpleDraweeView. The
 * adapter fills any size attribute left at zero with defaults derived from the cached screen
 * width. It computes the width first, then the height from the width, then the resize values from
 * both, so each later default depends on the earlier ones. AlbumPage is a non-static inner class,
 * so every instance needs an enclosing AlbumList.
 */
package com.evtebex.main.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class AlbumList {
    private AlbumPage albumPage;

    public AlbumPage getAlbumPage() {
        return albumPage;
    }

    public void setAlbumPage(AlbumPage albumPage) {
        this.albumPage = albumPage;
    }

    @Override
    public String toString() {
        return "AlbumList{" +
                "albumPage=" + albumPage +
                '}';
    }

    public static class Album implements Serializable {
        private String id;
        private String localPath;
        private String url;
        /**
         * Starts as true, so an Album whose data never sets this flag reads as locked.
         */
        private boolean locked = true;

        /**
         * With requireAll false, data binding calls this when only some attributes are set;
         * missing ints arrive as 0 and a missing blur as false, which is why 0 selects each
         * default below.
         */
        @BindingAdapter(value = {"album", "blur", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"}, requireAll = false)
        public static void loadAlbum(SimpleDraweeView holder, String url, boolean blur, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
            // A null view, a null context or a null or empty url skips loading entirely, leaving
            // whatever the view already shows.
            if (holder != null) {
                Context context = holder.getContext();
                if (context != null && !TextUtils.isEmpty(url)) {
                    FrescoUtil.FrescoConfig frescoConfig = new FrescoUtil.FrescoConfig().setUrl(url).setOssProcess(true).setCompressDegree(40);

                    // Default width: three columns across the screen, separated by 3dp gaps
                    int adjustedOssWidth = ossWidth == 0 ? ((DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dp2px(context, 3.0F) * 4) / 3) : DensityUtils.dp2px(context, ossWidth);
                    // Example: with a 1080px screen where 3dp converts to 9px, the width is (1080
                    // - 36) / 3 = 348px.
                    frescoConfig.setWidth(adjustedOssWidth);

                    // The default height is 10% taller than the width, rounded to the nearest
                    // pixel; for 348px that gives round(382.8) = 383px.
                    int adjustedOssHeight = ossHeight == 0 ? Math.round(adjustedOssWidth * 1.1F) : DensityUtils.dp2px(context, ossHeight);
                    frescoConfig.setHeight(adjustedOssHeight);

                    // Falls back to the OSS width already resolved above, so an explicit ossWidth
                    // also becomes the resize width unless resizeWidth is given.
                    int adjustedResizeWidth = resizeWidth == 0 ? adjustedOssWidth : DensityUtils.dp2px(context, resizeWidth);
                    frescoConfig.setResizeWidth(adjustedResizeWidth);

                    int adjustedResizeHeight = resizeHeight == 0 ? adjustedOssHeight : DensityUtils.dp2px(context, resizeHeight);
                    frescoConfig.setResizeHeight(adjustedResizeHeight);

                    // The radius of 20 is always set, but blur is applied only when the blur
                    // attribute is true.
                    frescoConfig.setBlurTransform(blur).setBlurRadius(20);
                    FrescoUtil.loadImage(holder, frescoConfig);
                }
            }
        }

        public String getId() {
            return id;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getUrl() {
            return url;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Album{" +
                    "id='" + id + '\'' +
                    ", url='" + url + '\'' +
                    ", localPath='" + localPath + '\'' +
                    ", locked=" + locked +
                    '}';
        }
    }

    /**
     * Being an inner class, it can only be created through an AlbumList instance.
     */
    public class AlbumPage {
        private List<Album> list;

        public List<Album> getList() {
            return list;
        }

        public void setList(List<Album> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "AlbumPage{" +
                    "list=" + list +
                    '}';
        }
    }
}
