/*
 * Describes one past random match as a selectable list item: who the other user was, their profile
 * details, chat and agent flags, and when the record was made. Two static data-binding adapters
 * load avatar images into ImageViews, either cropped to a circle or left uncropped, through the
 * shared ImageLoader with caching on. getHiNowBasicUser copies only the identity fields into a new
 * user object, and isMale reads the numeric gender code.
 */
package com.evtebex.hinow.main.bean.random;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.bean.SelectableItem;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

public class RandomMatchHistory extends SelectableItem {

    private String  userId;

    private String  avatar;

    private int     gender;

    private String  age;

    private String  username;

    private String  countryName;

    private boolean isEnableChat;

    private boolean isAgent;

    private long    createdTime;

    /**
     * Data binding calls this when a view sets both "matchHistoryAvatar" and "fragment"; the
     * fragment is passed to the loader so the request is bound to that fragment. The image is
     * cropped to a circle and may be served from the cache.
     */
    @BindingAdapter(value = {"matchHistoryAvatar", "fragment"})
    public static void loadMatchHistoryAvatar(ImageView view, String avatar, Fragment fragment) {

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(avatar);
        options.setCircle(true);
        options.setCacheEnabled(true);

        imageLoader.load(fragment, view, options);
    }

    /**
     * Same load path as the adapter above, but through its own attribute and without circular
     * cropping, so the avatar keeps its original shape.
     */
    @BindingAdapter(value = {"matchHistoryDetailAvatar", "fragment"})
    public static void loadMatchHistoryDetailAvatar(ImageView view, String avatar, Fragment fragment) {

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(avatar);
        options.setCircle(false);
        options.setCacheEnabled(true);

        imageLoader.load(fragment, view, options);
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Builds a new object on each call and fills only userId, username and avatar; gender, age,
     * country and the flags are not carried over, and changes to the result do not reach this
     * record.
     */
    public HiNowBasicUser getHiNowBasicUser() {
        HiNowBasicUser hiNowBasicUser = new HiNowBasicUser();
        hiNowBasicUser.setUserId(userId);
        hiNowBasicUser.setUsername(username);
        hiNowBasicUser.setAvatar(avatar);
        return hiNowBasicUser;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public boolean isEnableChat() {
        return isEnableChat;
    }

    /**
     * Only the code 10 counts as male; any other value, including the default 0 of an unset
     * gender, returns false.
     */
    public boolean isMale() {
        return gender == 10;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setEnableChat(boolean enableChat) {
        isEnableChat = enableChat;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "RandomMatchHistory{"
                + "userId='"
                + userId
                + '\''
                + ", avatar='"
                + avatar
                + '\''
                + ", gender="
                + gender
                + ", age='"
                + age
                + '\''
                + ", username='"
                + username
                + '\''
                + ", countryName='"
                + countryName
                + '\''
                + ", isEnableChat="
                + isEnableChat
                + ", isAgent="
                + isAgent
                + ", createdTime="
                + createdTime
                + '}';
    }
}
