/*
 * Holds one locally stored account as a Room entity row and also acts as a data-binding observable
 * for layouts that show that account. Room reads and writes the private fields through the getter
 * and setter pairs, and several fields are mapped to explicit snake_case column names. The setters
 * whose getters carry @Bindable call notifyPropertyChanged so that bound views refresh, while the
 * other setters only assign. The static binding adapter uses no instance state and loads an avatar
 * URL into a Fresco view at a computed target size.
 */
package com.evtebex.main.db.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

/**
 * 本地数据库存储的账户表。
 */
@Entity
public class HiNowDbAccount extends BaseObservable {
    @PrimaryKey
    @NonNull
    private long id;
    /**
     * 账户唯一标识
     */
    @ColumnInfo(name = "user_id")
    private String userId;
    /**
     * 账户序列号
     */
    private String serial;
    /**
     * 登录 token
     */
    private String token;
    /**
     * 头像图片地址
     */
    private String avatar;
    /**
     * 性别（10 为男）
     */
    private int gender;
    /**
     * 年龄
     */
    private String age;
    /**
     * 昵称
     */
    private String username;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 国家名
     */
    @ColumnInfo(name = "county_name")
    private String countryName;
    /**
     * 说点儿啥
     */
    private String biography;
    /**
     * 视频地址
     */
    private String video;
    /**
     * 国家图标地址
     */
    @ColumnInfo(name = "county_flag")
    private String countryFlag;
    /**
     * 国家编码
     */
    @ColumnInfo(name = "county_code")
    private String countryCode;
    /**
     * 新会员过期时间
     */
    @ColumnInfo(name = "new_vip_expiry_time")
    private long newVipExpiryTime;
    /**
     * 是否为新会员
     */
    @ColumnInfo(name = "new_vip")
    private boolean newVip;
    /**
     * 是否为永久新会员
     */
    @ColumnInfo(name = "new_vip_lifetime")
    private boolean newVipLifetime;
    /**
     * hi钻数量
     */
    private String diamond;
    /**
     * 不可兑换积分
     */
    @ColumnInfo(name = "unconvertible_point")
    private String unconvertiblePoint;
    /**
     * 是否设置了后台显示
     */
    @ColumnInfo(name = "is_background")
    private boolean isBackground;
    /**
     * 后台显示开始时间
     */
    @ColumnInfo(name = "background_start_time")
    private String backgroundStartTime;
    /**
     * 后台显示结束时间
     */
    @ColumnInfo(name = "background_end_time")
    private String backgroundEndTime;
    /**
     * 被关注总计
     */
    @ColumnInfo(name = "followed_count")
    private String followedCount;
    /**
     * 正在关注总计
     */
    @ColumnInfo(name = "following_count")
    private String followingCount;
    /**
     * 好友总计
     */
    @ColumnInfo(name = "friend_count")
    private String friendCount;
    /**
     * 分享链接
     */
    @ColumnInfo(name = "share_link")
    private String shareLink;
    /**
     * 是否被隐藏
     */
    private boolean hidden;
    /**
     * 是否开启未读消息提醒
     */
    @ColumnInfo(name = "is_reminder")
    private boolean isReminder;
    /**
     * 提醒频率
     */
    @ColumnInfo(name = "reminder_frequency")
    private int reminderFrequency;
    /**
     * 是否可修改性别
     */
    @ColumnInfo(name = "gender_changeable")
    private boolean genderChangeable;
    /**
     * 是否开启随机搭讪限制
     */
    @ColumnInfo(name = "enabled_random_limit")
    private boolean enabledRandomLimit;

    /**
     * Data binding calls this when a layout sets accountAvatar; because requireAll is false, any
     * size attribute left out arrives as 0, and 0 selects the fallback sizes below.
     */
    @BindingAdapter(value = {"accountAvatar", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"}, requireAll = false)
    public static void loadAccountAvatar(SimpleDraweeView view, String url, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        // A null view, a null context or an empty or null URL makes the method return without
        // touching the view, so the view keeps whatever image it already showed.
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                if (!TextUtils.isEmpty(url)) {
                    int width;
                    int height;
                    // An explicit ossWidth or ossHeight is taken as dp and converted to pixels;
                    // only 0 triggers the screen-based default.
                    if (ossWidth == 0) {
                        // The default width is half of the cached screen width minus 1.5 dp,
                        // rounded; for example, a 1080 px screen where 1.5 dp converts to 4 px
                        // gives round(1076 / 2f) = 538.
                        width = Math.round((DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dp2px(context, 1.5f)) / 2f);
                    } else {
                        width = DensityUtils.dp2px(context, ossWidth);
                    }
                    if (ossHeight == 0) {
                        // The default height is 1.1 times the width, computed after the width is
                        // final, so a 538 px width gives round(591.8) = 592.
                        height = Math.round(width * 1.1f);
                    } else {
                        height = DensityUtils.dp2px(context, ossHeight);
                    }
                    // The OSS size and the resize size are set separately; each resize value falls
                    // back to the computed width or height when its attribute is 0, so the two
                    // sizes match unless the layout asks for a different resize.
                    FrescoUtil.loadImage(
                            view,
                            new FrescoUtil.FrescoConfig()
                                    .setUrl(url)
                                    .setOssProcess(true)
                                    .setWidth(width)
                                    .setHeight(height)
                                    .setResizeWidth(resizeWidth != 0 ? DensityUtils.dp2px(context, resizeWidth) : width)
                                    .setResizeHeight(resizeHeight != 0 ? DensityUtils.dp2px(context, resizeHeight) : height)
                    );
                }
            }
        }
    }

    public String getAge() {
        return age;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundEndTime() {
        return backgroundEndTime;
    }

    public String getBackgroundStartTime() {
        return backgroundStartTime;
    }

    @Bindable
    public String getBiography() {
        return biography;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public String getCountryName() {
        return countryName;
    }

    @Bindable
    public String getDiamond() {
        return diamond;
    }

    @Bindable
    public String getFollowedCount() {
        return followedCount;
    }

    @Bindable
    public String getFollowingCount() {
        return followingCount;
    }

    /**
     * Reads of a null or empty count return "0", so bound text never shows blank; followedCount
     * and followingCount have no such fallback and can return null.
     */
    @Bindable
    public String getFriendCount() {
        if (TextUtils.isEmpty(friendCount)) {
            return "0";
        }
        return friendCount;
    }

    public int getGender() {
        return gender;
    }

    /**
     * This returns the primary key that setId stored; Room identifies the row by it.
     */
    public long getId() {
        return id;
    }

    @Bindable
    public long getNewVipExpiryTime() {
        return newVipExpiryTime;
    }

    public int getReminderFrequency() {
        return reminderFrequency;
    }

    public String getSerial() {
        return serial;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getToken() {
        return token;
    }

    @Bindable
    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public String getUserId() {
        return userId;
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public String getVideo() {
        return video;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isEnabledRandomLimit() {
        return enabledRandomLimit;
    }

    public boolean isGenderChangeable() {
        return genderChangeable;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * This compares against 10, the male code from the gender field comment; any other value,
     * including the default 0, reads as not male.
     */
    public boolean isMale() {
        return gender == 0x0a;
    }

    @Bindable
    public boolean isNewVip() {
        return newVip;
    }

    @Bindable
    public boolean isNewVipLifetime() {
        return newVipLifetime;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        // The integer is the data-binding field id passed to BaseObservable; listeners bound to
        // this property re-read the getter after the call, and every notifying setter below
        // follows the same pattern with its own id.
        notifyPropertyChanged(4);
    }

    /**
     * The field is named isBackground, but its accessors are setBackground and isBackground();
     * only the field assignment happens, with no binding notification.
     */
    public void setBackground(boolean background) {
        this.isBackground = background;
    }

    public void setBackgroundEndTime(String backgroundEndTime) {
        this.backgroundEndTime = backgroundEndTime;
    }

    public void setBackgroundStartTime(String backgroundStartTime) {
        this.backgroundStartTime = backgroundStartTime;
    }

    public void setBiography(String biography) {
        this.biography = biography;
        notifyPropertyChanged(5);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
        // The diamond count is stored as a String, so no numeric check or formatting happens here.
        notifyPropertyChanged(14);
    }

    public void setEnabledRandomLimit(boolean enabledRandomLimit) {
        this.enabledRandomLimit = enabledRandomLimit;
    }

    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
        notifyPropertyChanged(16);
    }

    public void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
        notifyPropertyChanged(18);
    }

    public void setFriendCount(String friendCount) {
        this.friendCount = friendCount;
        // The raw value is stored, null or empty included, so the column keeps that value; the "0"
        // substitution happens only when getFriendCount reads it.
        notifyPropertyChanged(22);
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderChangeable(boolean genderChangeable) {
        this.genderChangeable = genderChangeable;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNewVip(boolean newVip) {
        this.newVip = newVip;
        notifyPropertyChanged(28);
    }

    public void setNewVipExpiryTime(long newVipExpiryTime) {
        this.newVipExpiryTime = newVipExpiryTime;
        // Nothing here ties the expiry value to newVip or newVipLifetime; each of the three is set
        // and notified on its own.
        notifyPropertyChanged(29);
    }

    public void setNewVipLifetime(boolean newVipLifetime) {
        this.newVipLifetime = newVipLifetime;
        notifyPropertyChanged(30);
    }

    public void setReminder(boolean reminder) {
        // This only assigns; views bound to the reminder settings are not notified.
        isReminder = reminder;
    }

    public void setReminderFrequency(int reminderFrequency) {
        this.reminderFrequency = reminderFrequency;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
        // Like diamond, the points are a String stored as given, and bound views refresh through
        // the notification.
        notifyPropertyChanged(58);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
        // The username is stored untrimmed and unchecked; a null value is stored and printed as
        // null by toString.
        notifyPropertyChanged(61);
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // All 31 fields are listed in declaration order, String values are quoted, null strings
        // print as null, and friendCount prints its raw value rather than the "0" fallback.
        return "HiNowDbAccount{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", serial='" + serial + '\'' +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", age='" + age + '\'' +
                ", username='" + username + '\'' +
                ", birthday='" + birthday + '\'' +
                ", countryName='" + countryName + '\'' +
                ", biography='" + biography + '\'' +
                ", video='" + video + '\'' +
                ", countryFlag='" + countryFlag + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", newVipExpiryTime=" + newVipExpiryTime +
                ", newVip=" + newVip +
                ", newVipLifetime=" + newVipLifetime +
                ", diamond='" + diamond + '\'' +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                ", isBackground=" + isBackground +
                ", backgroundStartTime='" + backgroundStartTime + '\'' +
                ", backgroundEndTime='" + backgroundEndTime + '\'' +
                ", followedCount='" + followedCount + '\'' +
                ", followingCount='" + followingCount + '\'' +
                ", friendCount='" + friendCount + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", hidden=" + hidden +
                ", isReminder=" + isReminder +
                ", reminderFrequency=" + reminderFrequency +
                ", genderChangeable=" + genderChangeable +
                ", enabledRandomLimit=" + enabledRandomLimit +
                '}';
    }
}
