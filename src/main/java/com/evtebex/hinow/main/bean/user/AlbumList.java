/*
 * Models a user's photo album as an AlbumList wrapping an AlbumPage that holds the list of Album
 * entries, and provides two data-binding adapters that load an album image into an ImageView
 * through the shared ImageLoader singleton. The fragment-bound adapter requests a fixed 160dp
 * width and a height of one third of the screen width less two 3dp gaps. The activity-bound
 * adapter requests a square of a fifth of the screen width and can blur the image. Album is
 * Serializable, but the enclosing AlbumList and AlbumPage are not.
 */
package com.evtebex.hinow.main.bean.user;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 用户相册
 */
public class AlbumList {
    private AlbumPage albumPage;

    /**
     * A non-static inner class, so an instance can only be created against an enclosing AlbumList.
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

    public static class Album implements Serializable {
        private String id;
        private String url;
        private String localPath;
        /**
         * Defaults to true, so an Album built without calling setLocked reads as locked until set
         * to false.
         */
        private boolean locked = true;

        /**
         * Chosen by data binding when a view sets both the albumImage and fragment attributes, and
         * ties the load to that fragment.
         */
        @BindingAdapter({"albumImage", "fragment"})
        public static void loadAlbum(ImageView view, String url, Fragment fragment) {
            ImageLoader loader = ImageLoader.getInstance();
            ImageLoadOptions options = new ImageLoadOptions();
            options.setCrossFade(false);
            options.setUrl(url);
            options.setCenterCrop(true);
            options.setWidth(DensityUtil.dp(view.getContext(), 160.0F));
            // Example: with a 1080px screen width and a 3dp value of 9px, the height is (1080 - 9
            // * 2) / 3 = 354, rounded on the next line.
            float size = (ImageLoader.getInstance().getScreenWidth(view.getContext()) - DensityUtil.dp(view.getContext(), 3.0F) * 2) / 3.0F;
            options.setHeight(Math.round(size));
            // No blur is applied here, so the radius stays 0, unlike the activity adapter.
            options.setBlurRadius(0);
            loader.load(fragment, view, options);
        }

        /**
         * Chosen when albumImage, activity and blur are all bound, and ties the load to the
         * activity instead of a fragment.
         */
        @BindingAdapter({"albumImage", "activity", "blur"})
        public static void loadAlbum(ImageView view, String url, Activity activity, boolean blur) {
            // Width and height share this value, so the image is square. Example: a 1080px screen
            // width gives 1080 * 0.8 / 4 = 216.
            int size = Math.round(ImageLoader.getInstance().getScreenWidth(view.getContext()) * 0.8F / 4.0F);
            ImageLoader loader = ImageLoader.getInstance();
            ImageLoadOptions options = new ImageLoadOptions();
            options.setCrossFade(false);
            options.setUrl(url);
            options.setCenterCrop(true);
            options.setWidth(size);
            options.setHeight(size);
            options.setBlur(blur);
            options.setSampleSize(2);
            // The radius is 80 only when blur is requested and 0 otherwise, so it matches the flag
            // set above.
            options.setBlurRadius(blur ? 80 : 0);
            loader.load(activity, view, options);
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
}
