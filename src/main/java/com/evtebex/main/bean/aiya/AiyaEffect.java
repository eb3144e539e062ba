/*
 * Describes a selectable effect entry with an icon, id, name, remote URL, local path and an
 * integer download state, plus a data-binding adapter that loads its image into a Fresco
 * SimpleDraweeView. The state is meant to be compared against the three constants. Because the
 * field starts at 0, any instance built without an explicit state holds the DOWNLOADING value. The
 * adapter derives no defaults: each size attribute is converted from dp as given.
 */
package com.evtebex.main.bean.aiya;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.base.SelectableItem;

import app.util2.FrescoUtil;

import app.util3.DensityUtils;

public class AiyaEffect extends SelectableItem {
    /**
     * The three state constants are 0, 1 and -1; a fresh state field equals DOWNLOADING until it
     * is set otherwise.
     */
    public static final int DOWNLOADING = 0;
    public static final int EXIST = 1;
    public static final int NOT_EXIST = -1;
    public static final String CLEAR_URL = "ic_clear";
    private String icon;
    private String id;
    private String localPath;
    private String name;
    private int state;
    private String url;

    /**
     * An omitted size attribute arrives as 0 and converts to 0px, because nothing here substitutes
     * a default.
     */
    @BindingAdapter(value = {"filter", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"}, requireAll = false)
    public static void loadFilter(SimpleDraweeView holder, String url, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        // Loading is skipped for a null view, a null context or a null or empty url.
        if (holder != null) {
            Context context = holder.getContext();
            if (context != null && !TextUtils.isEmpty(url)) {
                FrescoUtil.FrescoConfig frescoConfig = new FrescoUtil.FrescoConfig().setUrl(url).setOssProcess(true);

                // Each local copies its argument unchanged; the only transformation is the
                // dp-to-pixel conversion applied at each setter call.
                int adjustedOssWidth = ossWidth;
                frescoConfig.setWidth(DensityUtils.dp2px(context, adjustedOssWidth));

                int adjustedOssHeight = ossHeight;
                frescoConfig.setHeight(DensityUtils.dp2px(context, adjustedOssHeight));

                int adjustedResizeWidth = resizeWidth;
                frescoConfig.setResizeWidth(DensityUtils.dp2px(context, adjustedResizeWidth));

                int adjustedResizeHeight = resizeHeight;
                frescoConfig.setResizeHeight(DensityUtils.dp2px(context, adjustedResizeHeight));

                FrescoUtil.loadImage(holder, frescoConfig);
            }
        }
    }

    /**
     * Sets only the icon, so id, name, url and localPath stay null and state stays 0.
     */
    public AiyaEffect(String icon) {
        this.icon = icon;
    }

    public AiyaEffect(String icon, int state) {
        this.icon = icon;
        this.state = state;
    }

    /**
     * Leaves state at 0 (DOWNLOADING) and localPath at null until they are set.
     */
    public AiyaEffect(String id, String icon, String name, String url) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.url = url;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getName() {
        return this.name;
    }

    public int getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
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
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AiyaEffect{id='" + this.id + "', icon='" + this.icon + "', name='" + this.name + "', url='" + this.url + "', localPath='" + this.localPath + "', state=" + this.state + '}';
    }
}
