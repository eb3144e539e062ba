package com.evtebex.hinow.main.bean.chat;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.bean.SelectableItem;

import java.util.List;

/**
 * effectList stays null until it is set, and the getter returns it as it is, so an absent list
 * reads as null rather than empty.
 */
public class AiyaEffectList {
    private List<Effect> effectList;

    public List<Effect> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<Effect> effectList) {
        this.effectList = effectList;
    }

    @Override
    public String toString() {
        return "EffectList{" +
                "effectList=" + effectList +
                '}';
    }

    /**
     * An effect item. state holds EXIST, NOT_EXIST or DOWNLOADING. DOWNLOADING is 0, the same
     * value an unset int would have.
     */
    public static class Effect extends SelectableItem {
        public static final int EXIST = 1;
        public static final int NOT_EXIST = -1;
        public static final int DOWNLOADING = 0;
        private String id;
        private String icon;
        private String name;
        private String url;
        //本地路径
        private String localPath = "";
        private int state;

        public Effect(String icon, int state) {
            this.icon = icon;
            this.state = state;
        }

        /**
         * All three binding attributes feed this adapter. When isResource is true, path must be a
         * decimal drawable resource id, because Integer.parseInt throws NumberFormatException on
         * anything else, including null.
         */
        @BindingAdapter(value = {"effectUrl", "res", "activity"})
        public static void showEffect(ImageView iv, String path, boolean isResource, Activity activity) {
            if (isResource) {
                Glide.with(activity)
                        .load(AppContextHolder.getInstance().getDrawable(Integer.parseInt(path)))
                        .a(false)
                        .e()
                        .into(iv);
            } else {
                // A non-resource path is loaded center-cropped, with no circle or blur.
                ImageLoader loader = ImageLoader.getInstance();
                ImageLoadOptions options = new ImageLoadOptions();
                options.setUrl(path);
                options.setCircle(false);
                options.setBlur(false);
                options.setCenterCrop(true);
                loader.load(activity, iv, options);
            }
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getName() {
            return name;
        }

        /**
         * Only state is observable, so changing id, icon, name, url or localPath does not refresh
         * bound views.
         */
        @Bindable
        public int getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setState(int state) {
            this.state = state;
            // generated binding id of the "state" property
            notifyPropertyChanged(18);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Effect{" +
                    "id='" + id + '\'' +
                    ", icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", localPath='" + localPath + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
