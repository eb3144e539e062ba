/*
 * Holds one user's profile detail as a data-binding model on top of the values inherited from
 * HiNowBasicInformation. Four properties (status, following, friend, blockToTarget) raise change
 * events through the inherited notifyPropertyChanged, so bound views refresh when those setters
 * run; every other setter only stores its value. The isFree/isBusy/isOffline/isFullRequest checks
 * read status against the code constants. The converter methods copy id, name and avatar into
 * fresh IMBasicUser, HiNowBasicUser or HiNowDbFriend objects, and a static binding adapter loads
 * an avatar as a circular image.
 */
package com.evtebex.hinow.main.bean.user;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.db.model.HiNowDbFriend;

import java.util.List;

public class HiNowUserDetail extends HiNowBasicInformation {

    /**
     * Status codes spaced by ten; nothing here rejects other values, so an unknown code such as 25
     * makes all four is* checks on status return false.
     */
    public static final int FREE = 10;
    public static final int BUSY = 20;
    public static final int OFFLINE = 30;
    public static final int FULL_REQUEST = 40;

    private String userLocalDate;
    private boolean isBackground;
    private String onlineStartTime;
    private String onlineEndTime;

    private boolean following;

    private boolean isFriend;

    /**
     * Holds one of the codes above; setStatus is the setter that notifies bound views of a change.
     */
    private int status;

    private String video;

    /**
     * 接通概率
     */
    private String connectionProbability;

    private boolean onlineStatus;

    /**
     * Kept apart from status and read by isFree2, so the two fields can hold different codes at
     * the same time.
     */
    private int availableStatus;

    private boolean hasBought;

    /**
     * Prices and totals are kept as strings; nothing in this class parses or formats them, so
     * callers must cope with null or non-numeric text.
     */
    private String grandTotal;

    private String profilePrice;

    private String coverUrl;

    private boolean isShowBottomMenu;

    private boolean isCanBeCalled;

    /**
     * Stored independently of isCanBeCalled; this class neither links the two nor checks the
     * count, so zero or negative seconds are kept as given.
     */
    private int cannotBeCalledSeconds;

    private float score;

    private String grandPrice;

    private String voicePrice;

    /**
     * 是否只有语音
     */
    private boolean isOnlyVoice;

    /**
     * The three lists are held by reference: each setter keeps the list passed in and each getter
     * returns that same instance, so a caller's later edits show up here, and each stays null
     * until set.
     */
    private List<AlbumList.Album> albumList;

    private List<Gift> giftList;

    private List<HiNowBasicUser> visitorList;

    /**
     * 个人分享链接
     */
    private String shareLink;

    /**
     * 是否对对方免费
     */
    private boolean isFreeToTarget;

    /**
     * 是否对我免费
     */
    private boolean isFreeToMe;

    /**
     * 是否免打扰
     */
    private boolean muted;

    /**
     * 钻石数量
     */
    private String diamond;

    /**
     * 不可兑换的点数
     */
    private String unconvertiblePoint;

    /**
     * 是否对我打过招呼
     */
    private boolean isSayHi;

    /**
     * 客户端版本
     */
    private int clientVersion;

    /**
     * 是否为代理账号
     */
    private boolean isAgentUser;

    /**
     * 访客数量
     */
    private String visitorCount;

    /**
     * 是否对目标用户拉黑
     */
    private boolean isBlockToTarget;

    /**
     * Observable through data binding; setStatus raises the matching event after storing the new
     * value.
     */
    @Bindable
    public int getStatus() {
        return status;
    }

    /**
     * True only when status equals FREE (10); a status of 0, the int default before any setStatus
     * call, matches none of the four checks.
     */
    public boolean isFree() {
        return this.status == FREE;
    }

    public boolean isBusy() {
        return this.status == BUSY;
    }

    public boolean isOffline() {
        return this.status == OFFLINE;
    }

    public boolean isFullRequest() {
        return this.status == FULL_REQUEST;
    }

    @Bindable
    public boolean isFollowing() {
        return following;
    }

    @Bindable
    public boolean isFriend() {
        return isFriend;
    }

    @Bindable
    public boolean isBlockToTarget() {
        return isBlockToTarget;
    }

    /**
     * Reads availableStatus, not status, so it can disagree with isBusy: with status 20 and
     * availableStatus 10, isBusy and isFree2 both return true.
     */
    public boolean isFree2() {
        return this.availableStatus == FREE;
    }

    public String getUserLocalDate() {
        return userLocalDate;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public String getOnlineStartTime() {
        return onlineStartTime;
    }

    public String getOnlineEndTime() {
        return onlineEndTime;
    }

    /**
     * The value is stored before the event fires because observers re-read getStatus when
     * notified; reversing the two steps would show them the old status.
     */
    public void setStatus(int status) {
        this.status = status;
        // data binding property id of status
        notifyPropertyChanged(32);
    }

    public String getVideo() {
        return video;
    }

    public String getConnectionProbability() {
        return connectionProbability;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getProfilePrice() {
        return profilePrice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isShowBottomMenu() {
        return isShowBottomMenu;
    }

    public void setUserLocalDate(String userLocalDate) {
        this.userLocalDate = userLocalDate;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public void setOnlineStartTime(String onlineStartTime) {
        this.onlineStartTime = onlineStartTime;
    }

    public void setOnlineEndTime(String onlineEndTime) {
        this.onlineEndTime = onlineEndTime;
    }

    public boolean isCanBeCalled() {
        return isCanBeCalled;
    }

    public void setCanBeCalled(boolean canBeCalled) {
        isCanBeCalled = canBeCalled;
    }

    public int getCannotBeCalledSeconds() {
        return cannotBeCalledSeconds;
    }

    public void setCannotBeCalledSeconds(int cannotBeCalledSeconds) {
        this.cannotBeCalledSeconds = cannotBeCalledSeconds;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getGrandPrice() {
        return grandPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public boolean isOnlyVoice() {
        return isOnlyVoice;
    }

    public List<AlbumList.Album> getAlbumList() {
        return albumList;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public List<HiNowBasicUser> getVisitorList() {
        return visitorList;
    }

    public String getShareLink() {
        return shareLink;
    }

    public boolean isFreeToTarget() {
        return isFreeToTarget;
    }

    public boolean isFreeToMe() {
        return isFreeToMe;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public boolean isSayHi() {
        return isSayHi;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public boolean isAgentUser() {
        return isAgentUser;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setConnectionProbability(String connectionProbability) {
        this.connectionProbability = connectionProbability;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setProfilePrice(String profilePrice) {
        this.profilePrice = profilePrice;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setShowBottomMenu(boolean showBottomMenu) {
        isShowBottomMenu = showBottomMenu;
    }

    public void setGrandPrice(String grandPrice) {
        this.grandPrice = grandPrice;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public void setOnlyVoice(boolean onlyVoice) {
        isOnlyVoice = onlyVoice;
    }

    public void setAlbumList(List<AlbumList.Album> albumList) {
        this.albumList = albumList;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }

    public void setVisitorList(List<HiNowBasicUser> visitorList) {
        this.visitorList = visitorList;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Notifies even when the new value equals the old one, so bound views re-read isFollowing on
     * every call.
     */
    public void setFollowing(boolean following) {
        this.following = following;
        // data binding property id of following
        notifyPropertyChanged(29);
    }

    /**
     * Same store-then-notify order as setStatus, so observers reading isFriend see the new value.
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
        // data binding property id of friend
        notifyPropertyChanged(15);
    }

    public void setFreeToTarget(boolean freeToTarget) {
        isFreeToTarget = freeToTarget;
    }

    public void setFreeToMe(boolean freeToMe) {
        isFreeToMe = freeToMe;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
    }

    public void setSayHi(boolean sayHi) {
        isSayHi = sayHi;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setAgentUser(boolean agentUser) {
        isAgentUser = agentUser;
    }

    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }

    /**
     * Raises the event on every call, whether or not the flag changed.
     */
    public void setBlockToTarget(boolean blockToTarget) {
        isBlockToTarget = blockToTarget;
        // data binding property id of blockToTarget
        notifyPropertyChanged(37);
    }

    /**
     * Builds a new IMBasicUser on each call from the inherited id, name and avatar getters; later
     * changes to this object are not reflected in a returned copy, and changes to the copy do not
     * reach this object.
     */
    public IMBasicUser getIMBasicUser() {
        IMBasicUser imBasicUser = new IMBasicUser();
        imBasicUser.setUserId(getUserId());
        imBasicUser.setUsername(getUsername());
        imBasicUser.setAvatar(getAvatar());
        return imBasicUser;
    }

    /**
     * Copies the same three values into a HiNowBasicUser; status, prices and the other flags are
     * not carried over.
     */
    public HiNowBasicUser getBasicUser() {
        HiNowBasicUser result = new HiNowBasicUser();
        result.setUserId(getUserId());
        result.setAvatar(getAvatar());
        result.setUsername(getUsername());
        return result;
    }

    /**
     * Passes isFreeToMe before isFreeToTarget; both are positional booleans, so swapping them
     * would still compile but would store the two flags crossed. Gender comes from the inherited
     * getGender and mute state from isMuted.
     */
    public HiNowDbFriend getHiNowDbFriend() {
        HiNowDbFriend hiNowDbFriend = new HiNowDbFriend(getUserId(), getAvatar(),
                getUsername(), getGender(), isMuted(),
                isFreeToMe, isFreeToTarget);
        return hiNowDbFriend;
    }

    /**
     * With the default requireAll, the adapter runs only when a layout sets both dialogUserAvatar
     * and activity; the URL, null included, is handed unchanged to the shared ImageLoader instance
     * with circle crop and placeholder enabled.
     */
    @BindingAdapter(value = {"dialogUserAvatar", "activity"})
    public static void loadDialogUserAvatar(ImageView imageView, String url, Activity activity) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(url);
        options.setCircleCrop(true);
        options.setUsePlaceholder(true);
        imageLoader.load(activity, imageView, options);
    }

    /**
     * Prints only the fields declared in this class; values from HiNowBasicInformation such as the
     * user id do not appear, and the lists are printed through their own toString.
     */
    @Override
    public String toString() {
        return "HiNowUserDetail{" +
                "userLocalDate='" + userLocalDate + '\'' +
                ", isBackground=" + isBackground +
                ", onlineStartTime='" + onlineStartTime + '\'' +
                ", onlineEndTime='" + onlineEndTime + '\'' +
                ", following=" + following +
                ", isFriend=" + isFriend +
                ", status=" + status +
                ", video='" + video + '\'' +
                ", connectionProbability='" + connectionProbability + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", availableStatus=" + availableStatus +
                ", hasBought=" + hasBought +
                ", grandTotal='" + grandTotal + '\'' +
                ", profilePrice='" + profilePrice + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", isShowBottomMenu=" + isShowBottomMenu +
                ", isCanBeCalled=" + isCanBeCalled +
                ", cannotBeCalledSeconds=" + cannotBeCalledSeconds +
                ", score=" + score +
                ", grandPrice='" + grandPrice + '\'' +
                ", voicePrice='" + voicePrice + '\'' +
                ", isOnlyVoice=" + isOnlyVoice +
                ", albumList=" + albumList +
                ", giftList=" + giftList +
                ", visitorList=" + visitorList +
                ", shareLink='" + shareLink + '\'' +
                ", isFreeToTarget=" + isFreeToTarget +
                ", isFreeToMe=" + isFreeToMe +
                ", muted=" + muted +
                ", diamond='" + diamond + '\'' +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                ", isSayHi=" + isSayHi +
                ", clientVersion=" + clientVersion +
                ", isAgentUser=" + isAgentUser +
                ", visitorCount='" + visitorCount + '\'' +
                ", isBlockToTarget=" + isBlockToTarget +
                '}';
    }
}
