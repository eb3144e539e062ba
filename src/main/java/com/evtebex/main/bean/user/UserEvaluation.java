/*
 * Holds one rating entry's avatar URL, username and tag text as a Serializable bean. It also
 * provides a static data-binding adapter that loads an evaluation avatar into a Fresco
 * SimpleDraweeView with size processing.
 */
package com.evtebex.main.bean.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

import app.util2.FrescoUtil;

import app.util3.DensityUtils;

/**
 * 用户评分
 */
public class UserEvaluation implements Serializable {

    private String avatar;

    private String username;

    private String tags;

    /**
     * Because requireAll is false, any size attribute left unset arrives as 0. The OSS width and
     * height are converted from dp to pixels, and a zero resize dimension falls back to the
     * converted OSS value. For example, ossWidth 40 with resizeWidth 0 uses the pixel value of 40
     * dp for both.
     */
    @BindingAdapter(
            requireAll = false,
            value = {"evaluationAvatar", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"})
    public static void loadEvaluationAvatar(SimpleDraweeView view, String avatarUrl,
                                            int ossWidth, int ossHeight,
                                            int resizeWidth, int resizeHeight) {
        Context context = view.getContext();
        // Returns without touching the view when there is no context or the URL is null or empty,
        // so the view keeps whatever it last showed.
        if (context == null || TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        ossWidth = DensityUtils.dpToPx(context, ossWidth);
        ossHeight = DensityUtils.dpToPx(context, ossHeight);
        resizeWidth = resizeWidth != 0 ? DensityUtils.dpToPx(context, resizeWidth) : ossWidth;
        resizeHeight = resizeHeight != 0 ? DensityUtils.dpToPx(context, resizeHeight) : ossHeight;

        FrescoUtil.loadImage(view, new FrescoUtil.FrescoConfig()
                .setUrl(avatarUrl)
                .setOssProcess(true)
                .setWidth(ossWidth)
                .setHeight(ossHeight)
                .setResizeWidth(resizeWidth)
                .setResizeHeight(resizeHeight));
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getTags() {
        return tags;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "UserEvaluation{" +
                "avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }
}
