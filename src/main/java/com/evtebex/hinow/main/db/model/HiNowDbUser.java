/*
 * Holds one user's profile, balance, VIP, social-count and setting values as a Room entity row
 * keyed by the numeric id, and is also a data-binding observable that layouts bind to directly.
 * Setters whose getter is @Bindable call notifyPropertyChanged so bound views refresh, while the
 * other setters only change the field. getBasicUser and getIMBasicUser copy subsets of the row
 * into lighter user beans. getVipStatus builds display text from string resources, and the static
 * binding adapter loads avatar images into ImageViews.
 */
package com.evtebex.hinow.main.db.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.DateFormatter;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.bean.user.IMBasicUser;

import tv.hinow.mobile.R;

/**
 * With no tableName given, Room names the table after the class, so renaming the class changes
 * which table the rows live in.
 */
@Entity
public class HiNowDbUser extends BaseObservable {

    /**
     * Row key: two users with the same id cannot exist as separate rows. getBasicUser and
     * getIMBasicUser expose this id, not userId, as their user id string.
     */
    @PrimaryKey
    @NonNull
    private long id;
    /**
     * A separate text id column, independent of the numeric key; nothing in this class keeps the
     * two in step.
     */
    @ColumnInfo(name="user_id")
    private String userId;
    private String serial;
    private String token;
    private String avatar;
    private int gender;
    /**
     * Age and birthday are separate free-form strings; nothing here derives one from the other.
     */
    private String age;
    private String username;
    private String birthday;
    /**
     * The names given in ColumnInfo, not the field names, form the stored schema. The three
     * country columns use the county_ prefix, so queries must spell them that way, and changing
     * them changes the schema.
     */
    @ColumnInfo(name="county_name")
    private String countryName;
    private String biography;
    private String video;
    @ColumnInfo(name="county_flag")
    private String countryFlag;
    @ColumnInfo(name="county_code")
    private String countryCode;
    /**
     * Stored here but not read by getVipStatus, which formats whatever timestamp its caller passes
     * in.
     */
    @ColumnInfo(name="vip_expiry_time")
    private long vipExpiryTime;
    @ColumnInfo(name="vip_level")
    private int vipLevel;
    @ColumnInfo(name="is_vip")
    private boolean isVip;
    /**
     * Balances, points and counts are kept as strings rather than numbers, so any arithmetic must
     * parse them first and handle null.
     */
    @ColumnInfo(name="current_money")
    private String currentMoney;
    private String diamond;
    @ColumnInfo(name="convertible_point")
    private String convertiblePoint;
    @ColumnInfo(name="unconvertible_point")
    private String unconvertiblePoint;
    private String coin;
    /**
     * The flag and its start and end times are set independently; nothing here checks the times
     * against the flag.
     */
    @ColumnInfo(name="is_background")
    private boolean isBackground;
    @ColumnInfo(name="background_end_time")
    private String backgroundEndTime;
    @ColumnInfo(name="background_start_time")
    private String backgroundStartTime;
    @ColumnInfo(name="followed_count")
    private String followedCount;
    @ColumnInfo(name="following_count")
    private String followingCount;
    @ColumnInfo(name="friend_count")
    private String friendCount;
    @ColumnInfo(name="is_only_voice")
    private boolean isOnlyVoice;
    @ColumnInfo(name="grand_price")
    private String grandPrice;
    @ColumnInfo(name="voice_price")
    private String voicePrice;

    @ColumnInfo(name="share_link")
    private String shareLink;

    private boolean hidden;

    @ColumnInfo(name = "is_agent_user")
    private boolean isAgentUser;
    @ColumnInfo(name = "agent_type")
    private int agentType;

    /**
     * The reminder flag and its frequency are stored side by side; nothing here enforces a
     * frequency value when the flag is off.
     */
    @ColumnInfo(name = "is_reminder")
    private boolean isReminder;
    // 提醒频率
    @ColumnInfo(name = "reminder_frequency")
    private int reminderFrequency;

    @ColumnInfo(name = "gender_changeable")
    private boolean genderChangeable;

    public boolean isOnlyVoice() {
        return isOnlyVoice;
    }

    public void setOnlyVoice(boolean onlyVoice) {
        isOnlyVoice = onlyVoice;
    }

    /**
     * Builds a fresh HiNowBasicUser from id, name, avatar, age, gender and country name. The id is
     * the numeric key rendered as text, so id 1234 becomes userId "1234", and the userId field is
     * not used.
     */
    public HiNowBasicUser getBasicUser() {
        HiNowBasicUser user = new HiNowBasicUser();
        user.setUserId(String.valueOf(id));
        user.setUsername(username);
        user.setAvatar(avatar);
        user.setAge(age);
        user.setGender(gender);
        user.setCountryName(countryName);
        return user;
    }

    /**
     * Same approach as getBasicUser, but it copies only the id, avatar and username.
     */
    public IMBasicUser getIMBasicUser(){
        IMBasicUser basicUser = new IMBasicUser();
        basicUser.setUserId(String.valueOf(id));
        basicUser.setAvatar(avatar);
        basicUser.setUsername(username);
        return basicUser;
    }

    public int getAgentType() {
        return agentType;
    }

    public boolean isAgentUser() {
        return isAgentUser;
    }

    public void setAgentUser(boolean agentUser) {
        isAgentUser = agentUser;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public void setGrandPrice(String grandPrice) {
        this.grandPrice = grandPrice;
    }

    public String getGrandPrice() {
        return grandPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    @Bindable
    public String getFollowedCount() {
        // TextUtils.isEmpty is true for both null and "", so an unset count reads as "0" in bound
        // text while the stored field keeps its null.
        if (TextUtils.isEmpty(followedCount)) return "0";
        return followedCount;
    }

    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
        // Passes a literal property id to data binding. Bound views refresh only if this is the id
        // generated for the matching @Bindable getter, so keep the two aligned when adding or
        // renaming bindable properties.
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getFollowingCount() {
        if (TextUtils.isEmpty(followingCount)) return "0";
        return followingCount;
    }

    public void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
        notifyPropertyChanged(40);
    }

    @Bindable
    public String getFriendCount() {
        if (TextUtils.isEmpty(friendCount)) return "0";
        return friendCount;
    }

    public void setFriendCount(String friendCount) {
        this.friendCount = friendCount;
        notifyPropertyChanged(21);
    }

    public String getBackgroundStartTime() {
        return backgroundStartTime;
    }

    public void setBackgroundStartTime(String backgroundStartTime) {
        this.backgroundStartTime = backgroundStartTime;
    }

    public String getBackgroundEndTime() {
        return backgroundEndTime;
    }

    public void setBackgroundEndTime(String backgroundEndTime) {
        this.backgroundEndTime = backgroundEndTime;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getConvertiblePoint() {
        return convertiblePoint;
    }

    public void setConvertiblePoint(String convertiblePoint) {
        this.convertiblePoint = convertiblePoint;
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
        this.notifyPropertyChanged(43);
    }

    /**
     * Unlike the count getters, this returns the stored value as is, including null.
     */
    @Bindable
    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
        this.notifyPropertyChanged(53);
    }

    @Bindable
    public String getDiamond() {
        return diamond;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    /**
     * Data binding uses this adapter only when a view sets both attributes. The loader gets the
     * fragment as its owner, together with circle-crop and skip-memory-cache options for the given
     * url.
     */
    @BindingAdapter(value = {"dbUserAvatar","fragment"})
    public static void loadDbUserAvatar(ImageView view, String url, Fragment fragment){
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.url(url);
        options.circleCrop(true);
        options.skipMemoryCache(true);
        imageLoader.load(fragment, view, options);
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Needs AppContextHolder to already hold a context. When isVip is true, it formats vipLevel
     * and the display form of the given timeStamp into the vip_expiry_time resource; otherwise it
     * returns vip_not_vip_yet. The stored vipExpiryTime is not consulted, so callers must pass in
     * the time they want shown.
     */
    public String getVipStatus(long timeStamp){
        Context context = AppContextHolder.getInstance().getContext();
        if(isVip){
            return context.getString(R.string.vip_expiry_time,vipLevel, DateFormatter.formatDisplayTime(timeStamp));
        }else{
            return context.getString(R.string.vip_not_vip_yet);
        }
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Bindable
    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
        this.notifyPropertyChanged(50);
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Bindable
    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    public void setVipExpiryTime(long vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
        this.notifyPropertyChanged(47);
    }

    @Bindable
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        this.notifyPropertyChanged(34);
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        this.notifyPropertyChanged(59);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        this.notifyPropertyChanged(49);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    // gender code 10 marks a male user
    public boolean isMale(){
        return gender == 10;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    /**
     * The id is a primitive, so it is never null whatever the annotation says, and a row whose id
     * was never set holds 0.
     */
    @NonNull
    public long getId() {
        return id;
    }

    public void setId(@NonNull long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setReminder(boolean reminder) {
        isReminder = reminder;
    }

    public int getReminderFrequency() {
        return reminderFrequency;
    }

    public void setReminderFrequency(int reminderFrequency) {
        this.reminderFrequency = reminderFrequency;
    }

    public boolean isGenderChangeable() {
        return genderChangeable;
    }

    public void setGenderChangeable(boolean genderChangeable) {
        this.genderChangeable = genderChangeable;
    }

    /**
     * Prints every stored field except friendCount, token included, on a single line.
     */
    @Override
    public String toString() {
        return "HiNowDbUser{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", serial='" + serial + '\'' +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", age='" + age + '\'' +
                ", username='" + username + '\'' +
                ", birthday='" + birthday + '\'' +
                ", countryName='" + countryName + '\'' +
                ", biograhpy='" + biography + '\'' +
                ", video='" + video + '\'' +
                ", countryFlag='" + countryFlag + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", vipExpiryTime=" + vipExpiryTime +
                ", vipLevel=" + vipLevel +
                ", isVip=" + isVip +
                ", currentMoney='" + currentMoney + '\'' +
                ", diamond='" + diamond + '\'' +
                ", convertiblePoint='" + convertiblePoint + '\'' +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                ", coin='" + coin + '\'' +
                ", isBackground=" + isBackground +
                ", backgroundEndTime='" + backgroundEndTime + '\'' +
                ", backgroundStartTime='" + backgroundStartTime + '\'' +
                ", followedCount='" + followedCount + '\'' +
                ", followingCount='" + followingCount + '\'' +
                ", isOnlyVoice=" + isOnlyVoice +
                ", grandPrice='" + grandPrice + '\'' +
                ", voicePrice='" + voicePrice + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", hidden=" + hidden +
                ", isAgentUser=" + isAgentUser +
                ", agentType=" + agentType +
                ", isReminder=" + isReminder +
                ", reminderFrequency=" + reminderFrequency +
                ", genderChangeable=" + genderChangeable +
                '}';
    }
}
