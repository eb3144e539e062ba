/*
 * Models another user's profile as the current account sees it. It extends Anchor with
 * relationship flags, price strings, media and tag lists, and a numeric presence status. The
 * status field is compared against four constants, and the isFree/isBusy/isOffline/isFullRequest
 * checks feed isImOnline, isCallButtonEnable and the call button's icon and label, which are
 * looked up as localized resources through AppContext. Setters behind @Bindable getters raise a
 * change notification so data-bound layouts refresh; the other setters only assign. getIMBasicUser
 * and createTextChatUser copy the identity fields into new, smaller user objects.
 */
package com.evtebex.main.bean.user;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;

import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.search.AnchorTag;

import java.util.List;

import app.util3.AppContext;

import tv.hinow.mobile.R;

import app.account.AccountSession;

/**
 * Mostly a mutable bean filled field by field through setters; the only derived values are the
 * adjusted score, the online check, the call-button state and the chat-user conversions.
 */
public class UserDetail extends Anchor {

    /**
     * Each status check compares the raw status field against these values by equality, so any
     * other value, including the default 0, matches none of them.
     */
    public static final int FREE         = 10;//可用
    public static final int BUSY         = 20;//通话中
    public static final int OFFLINE      = 30;//不在线
    public static final int FULL_REQUEST = 40;//匹配等待中

    /**
     * 用户当地日期
     */
    private String userLocalDate;

    /**
     * 是否在后台
     */
    private boolean isBackground;

    /**
     * 在线开始时间
     */
    private String onlineStartTime;

    /**
     * 在线结束时间
     */
    private String onlineEndTime;

    /**
     * 用户是否被关注
     */
    private boolean following;

    /**
     * 是否好友
     */
    private boolean isFriend;

    /**
     * profile状态:10可用,20通话中,30未在线,40满员等待
     */
    private int status;

    /**
     * 视频url
     */
    private String video;

    /**
     * 视频接通率
     */
    private String connectionProbability;

    /**
     * 是否已经购买
     */
    private boolean hasBought;

    /**
     * grand总金额
     */
    private String grandTotal;

    /**
     * profile 出现 grand1 价格
     */
    private String profilePrice;

    /**
     * cover封面url
     */
    private String coverUrl;

    /**
     * 是否显示底部选项:ADD FRIEND,CALL VIDEO,CALL VOICE
     */
    private boolean isShowBottomMenu;

    /**
     * 用户评分
     */
    private float score;

    /**
     * grand 价格
     */
    private String grandPrice;

    private String voicePrice;

    /**
     * 是否voiceonly
     */
    private boolean isOnlyVoice;

    /**
     * 用户相册列表
     */
    private List<AlbumList.Album> albumList;

    /**
     * 送礼列表
     */
    private List<Gift> giftList;

    /**
     * 免费分享链接
     */
    private String shareLink;

    /**
     * 是否免费友好 对方-》自己
     */
    private boolean isFreeToTarget;

    /**
     * 是否免费友好 自己-》对方
     */
    private boolean isFreeToMe;

    /**
     * 是否 say hi 过
     */
    private boolean isSayHi;

    /**
     * 是否代理用户
     */
    private boolean isAgentUser;

    /**
     * profile visitor people
     */
    private String visitorCount;

    /**
     * 是否拉黑了此用户
     */
    private boolean isBlockToTarget;

    /**
     * 是否陌生人
     */
    private boolean isStranger;

    /**
     * 关注数量
     */
    private String followingCount;

    /**
     * 当前用户关注的人数
     */
    private String followedCount;

    /**
     * 用户标签
     */
    private List<AnchorTag> userTagList;

    /**
     * 打招呼请求
     */
    private boolean sendFriendRequest;

    /**
     * 用户评论
     */
    private List<UserEvaluation> scoreList;

    /**
     * 好友备注
     */
    private String friendAlias;

    /**
     * member是否被mute 触发调用
     * this member push mute event
     * others follow mute change property
     */
    private boolean muted;

    /**
     * 进入私聊的来源
     */
    private int                         chatType;
    /**
     * 进入私聊的错误信息
     */
    private String                      chatErrorInfo;
    /**
     * im User Online Status
     * 10 online
     */
    private int                         imOnlineStatus;

    /**
     * True only when chatType is exactly 20; every other source value, including the default 0,
     * returns false.
     */
    public boolean isFromMatch() {
        return chatType == 20;
    }

    public void setUserLocalDate(String userLocalDate) {
        this.userLocalDate = userLocalDate;
    }

    public String getUserLocalDate() {
        return userLocalDate;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public String getOnlineStartTime() {
        return onlineStartTime;
    }

    public void setOnlineStartTime(String onlineStartTime) {
        this.onlineStartTime = onlineStartTime;
    }

    public String getOnlineEndTime() {
        return onlineEndTime;
    }

    public void setOnlineEndTime(String onlineEndTime) {
        this.onlineEndTime = onlineEndTime;
    }

    @Bindable
    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
        // Raises a change notification with a literal property id so layouts bound to isFollowing
        // re-read it; the literal must stay in step with the binding's property ids, as in the
        // other bindable setters below.
        notifyPropertyChanged(17);
    }

    @Bindable
    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
        notifyPropertyChanged(20);
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(52);
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getConnectionProbability() {
        return connectionProbability;
    }

    public void setConnectionProbability(String connectionProbability) {
        this.connectionProbability = connectionProbability;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getProfilePrice() {
        return profilePrice;
    }

    public void setProfilePrice(String profilePrice) {
        this.profilePrice = profilePrice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isShowBottomMenu() {
        return isShowBottomMenu;
    }

    public void setShowBottomMenu(boolean showBottomMenu) {
        isShowBottomMenu = showBottomMenu;
    }

    /**
     * Scores strictly above 4.8 but not exactly 5.0 are lowered by 0.3 before display. For
     * example, a stored 4.9 comes back as about 4.6, while 4.8 and 5.0 come back unchanged; the
     * stored field itself is never altered.
     */
    public float getScore() {
        if (score > 4.8f && score != 5.0f) {
            return score - 0.3f;
        }

        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getGrandPrice() {
        return grandPrice;
    }

    public void setGrandPrice(String grandPrice) {
        this.grandPrice = grandPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public boolean isOnlyVoice() {
        return isOnlyVoice;
    }

    public void setOnlyVoice(boolean onlyVoice) {
        isOnlyVoice = onlyVoice;
    }

    public List<AlbumList.Album> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumList.Album> albumList) {
        this.albumList = albumList;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isFreeToTarget() {
        return isFreeToTarget;
    }

    public void setFreeToTarget(boolean freeToTarget) {
        isFreeToTarget = freeToTarget;
    }

    public boolean isFreeToMe() {
        return isFreeToMe;
    }

    public void setFreeToMe(boolean freeToMe) {
        isFreeToMe = freeToMe;
    }

    @Bindable
    public boolean isSayHi() {
        return isSayHi;
    }

    public void setSayHi(boolean sayHi) {
        isSayHi = sayHi;
        notifyPropertyChanged(44);
    }

    public boolean isAgentUser() {
        return isAgentUser;
    }

    public void setAgentUser(boolean agentUser) {
        isAgentUser = agentUser;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }


    @Bindable
    public boolean isBlockToTarget() {
        return isBlockToTarget;
    }

    public void setBlockToTarget(boolean blockToTarget) {
        isBlockToTarget = blockToTarget;
        notifyPropertyChanged(6);
    }


    public boolean isStranger() {
        return isStranger;
    }

    public void setStranger(boolean stranger) {
        isStranger = stranger;
    }

    public String getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
    }

    @Bindable
    public String getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
        notifyPropertyChanged(16);
    }

    public List<AnchorTag> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<AnchorTag> userTagList) {
        this.userTagList = userTagList;
    }


    @Bindable
    public boolean isSendFriendRequest() {
        return sendFriendRequest;
    }

    public void setSendFriendRequest(boolean sendFriendRequest) {
        this.sendFriendRequest = sendFriendRequest;
        notifyPropertyChanged(46);
    }

    public List<UserEvaluation> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<UserEvaluation> scoreList) {
        this.scoreList = scoreList;
    }

    @Bindable
    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
        notifyPropertyChanged(21);
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Works from its arguments rather than the fields, so bindings can pass live values. A pending
     * request wins over friendship: (true, true) gives the wait-for-response text, (true, false)
     * the friend text, and (false, false) the add-friend text.
     */
    public String getFriendStatus(boolean isFriend, boolean isSendFriendRequest) {
        return isSendFriendRequest ? AppContext.getInstance().getString(R.string.chat_wait_for_response) : (isFriend ? AppContext.getInstance().getString(R.string.chat_friend) : AppContext.getInstance().getString(R.string.chat_add_friend));
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getChatErrorInfo() {
        return chatErrorInfo;
    }

    public void setChatErrorInfo(String chatErrorInfo) {
        this.chatErrorInfo = chatErrorInfo;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setImOnlineStatus(int imOnlineStatus) {
        this.imOnlineStatus = imOnlineStatus;
    }

    public int getImOnlineStatus() {
        return imOnlineStatus;
    }

    /**
     * Counts as online when the profile status is FREE or BUSY, or when the IM status is 10. For
     * example, status OFFLINE with imOnlineStatus 10 still returns true, while FULL_REQUEST with
     * any other IM value returns false.
     */
    public boolean isImOnline() {
        return isFree() || isBusy() || imOnlineStatus == 10;
    }

    /**
     * Builds a fresh IMBasicUser on each call from the inherited identity fields; later changes to
     * this profile are not reflected in an object already returned.
     */
    public IMBasicUser getIMBasicUser() {
        IMBasicUser user = new IMBasicUser();
        user.setUserId(getUserId());
        user.setAvatar(getAvatar());
        user.setUsername(getUsername());
        user.setVip(isNewVip());
        user.setStar(isStar());
        return user;
    }

    public TextChatUser createTextChatUser() {
        TextChatUser textChatUser = new TextChatUser();
        textChatUser.setUserId(getUserId());
        textChatUser.setUsername(getUsername());
        textChatUser.setAlias(getFriendAlias());
        textChatUser.setAvatar(getAvatar());
        // Type 2 is chosen only for a non-friend who is also flagged as a stranger; friends, and
        // non-friends not marked as strangers, get type 3.
        textChatUser.setChatUserType(!isFriend && isStranger ? 2 : 3);
        return textChatUser;
    }

    /**
     * The position argument is not read. Only BUSY and FULL_REQUEST disable the button, so FREE,
     * OFFLINE and any unrecognized status, including 0, leave it enabled.
     */
    public boolean isCallButtonEnable(int position) {
        if (isBusy()) {
            //busy不能点击
            return false;
        }
        if (isFullRequest()) {
            return false;
        }
        return true;
    }

    public boolean isFree() {
        return status == FREE;
    }

    /**
     * Same test as isFree, but goes through getStatus, so it follows any subclass override of that
     * getter.
     */
    public boolean isFreeByGetStatus() {
        return getStatus() == FREE;
    }

    public boolean isBusy() {
        return status == BUSY;
    }

    public boolean isOffline() {
        return status == OFFLINE;
    }

    public boolean isFullRequest() {
        return status == FULL_REQUEST;
    }


    /**
     * 不同状态下的数据
     * {@link #BUSY} {@link #OFFLINE}  {@link #FULL_REQUEST}
     */
    public Drawable getCallButtonIcon(int position) {
        // FREE and BUSY share the call icon, chosen voice or video by isOnlyVoice; OFFLINE and
        // FULL_REQUEST share the send-request icon. Any other status falls through to null, so
        // callers must handle a missing drawable. The position argument is not read.
        if (isFree()) {
            return AppContext.getInstance().getDrawable(isOnlyVoice ? R.drawable.ic_voice_call : R.drawable.ic_video_call);
        } else if (isBusy()) {
            return AppContext.getInstance().getDrawable(isOnlyVoice ? R.drawable.ic_voice_call : R.drawable.ic_video_call);
        } else if (isOffline()) {
            return AppContext.getInstance().getDrawable(R.drawable.ic_send_request);
        } else if (isFullRequest()) {
            return AppContext.getInstance().getDrawable(R.drawable.ic_send_request);
        }

        return null;
    }

    /**
     * Parallels getCallButtonIcon, but BUSY and FULL_REQUEST get their own labels here. An
     * unrecognized status yields an empty string rather than null.
     */
    public String getCallButtonName(int position) {
        if (isFree()) {
            return AppContext.getInstance().getString(isOnlyVoice ? R.string.profile_voice_call : R.string.profile_video_call);
        } else if (isBusy()) {
            return AppContext.getInstance().getString(R.string.profile_busy);
        } else if (isOffline()) {
            return AppContext.getInstance().getString(R.string.profile_send_request);
        } else if (isFullRequest()) {
            return AppContext.getInstance().getString(R.string.profile_full_request);
        }

        return "";
    }

    /**
     * 是否可发送图片和视频:好友或VIP
     */
    public boolean enableSendPhotoAndVideo() {
        // The VIP half reads the logged-in account from AccountSession, not this profile's own VIP
        // flag, so the result depends on who is viewing.
        return isFriend || AccountSession.getInstance().getAccount().isNewVip();
    }


    @Override
    public String toString() {
        // Lists only fields declared in this class; inherited Anchor fields such as the user id do
        // not appear, because the superclass string is not included.
        return "UserDetail{" +
                "userLocalDate='" + userLocalDate + '\'' +
                ", isBackground=" + isBackground +
                ", onlineStartTime='" + onlineStartTime + '\'' +
                ", onlineEndTime='" + onlineEndTime + '\'' +
                ", following=" + following +
                ", isFriend=" + isFriend +
                ", status=" + status +
                ", video='" + video + '\'' +
                ", connectionProbability='" + connectionProbability + '\'' +
                ", hasBought=" + hasBought +
                ", grandTotal='" + grandTotal + '\'' +
                ", profilePrice='" + profilePrice + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", isShowBottomMenu=" + isShowBottomMenu +
                ", score=" + score +
                ", grandPrice='" + grandPrice + '\'' +
                ", voicePrice='" + voicePrice + '\'' +
                ", isOnlyVoice=" + isOnlyVoice +
                ", albumList=" + albumList +
                ", giftList=" + giftList +
                ", shareLink='" + shareLink + '\'' +
                ", isFreeToTarget=" + isFreeToTarget +
                ", isFreeToMe=" + isFreeToMe +
                ", isSayHi=" + isSayHi +
                ", isAgentUser=" + isAgentUser +
                ", visitorCount='" + visitorCount + '\'' +
                ", isBlockToTarget=" + isBlockToTarget +
                ", isStranger=" + isStranger +
                ", followingCount='" + followingCount + '\'' +
                ", followedCount='" + followedCount + '\'' +
                ", userTagList=" + userTagList +
                ", scoreList=" + scoreList +
                ", friendAlias='" + friendAlias + '\'' +
                ", muted=" + muted +
                ", chatType=" + chatType +
                ", chatErrorInfo='" + chatErrorInfo + '\'' +
                '}';
    }
}
