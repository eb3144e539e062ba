/*
 * Holds a user id, avatar URL and username as a plain mutable object;
 * HiNowUserDetail.getIMBasicUser fills a fresh one on each call. A static binding adapter loads an
 * avatar URL into an ImageView as a circular image.
 */
package com.evtebex.hinow.main.bean.user;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

public class IMBasicUser {

    private String userId;
    private String avatar;
    private String username;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Same loading steps as HiNowUserDetail's dialog adapter under a different attribute name; a
     * layout must set both basicUserAvatar and activity for it to run.
     */
    @BindingAdapter(value = {"basicUserAvatar", "activity"})
    public static void loadBasicUserAvatar(ImageView imageView, String url, Activity activity) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(url);
        options.setCircleCrop(true);
        options.setUsePlaceholder(true);
        imageLoader.load(activity, imageView, options);
    }

    /**
     * Prints all three fields, showing any unset one as null.
     */
    @Override
    public String toString() {
        return "IMBasicUser{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
