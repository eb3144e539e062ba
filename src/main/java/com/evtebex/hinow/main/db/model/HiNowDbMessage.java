/*
 * Models one chat message as a Room table row that is also observable for data binding. The int
 * type field selects how content is read: it is shown as text as-is or, in the branches that parse
 * it, read as JSON by Gson into a typed bean. getParseContent turns any message into a single
 * display line. sendStatus moves between SENDING, SEND_SUCCESS and SEND_FAILED, and the
 * loadingAnim binding adapter shows that state on an ImageView. update merges a newer copy of the
 * same message field by field, and most setters raise a data binding change so bound views
 * refresh.
 */
package com.evtebex.hinow.main.db.model;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.bean.message.AudioMessage;
import com.evtebex.hinow.main.bean.message.ChatStatusMessage;
import com.evtebex.hinow.main.bean.message.GiftMessage;
import com.evtebex.hinow.main.bean.message.InstantImage;
import com.evtebex.hinow.main.bean.message.InstantMessage;
import com.evtebex.hinow.main.bean.message.InstantVideo;
import com.evtebex.hinow.main.manager.AccountManager;

import tv.hinow.mobile.R;

/**
 * 聊天消息实体类
 */
@Entity
public class HiNowDbMessage extends BaseObservable implements Comparable {
    /**
     * Log tag used by the JSON parse helpers when Gson fails.
     */
    private static final String TAG = "HiNowDbMessage";

    /**
     * Values stored in sendStatus. They are read by isSending, isSendSuccess and isSendFailed, and
     * by the loadingAnim adapter to choose what the status icon shows.
     */
    public static final int SENDING = 0;
    public static final int SEND_SUCCESS = 1;
    public static final int SEND_FAILED = -1;

    /**
     * Values stored in sendFailedReason. FAILED_REASON_NULL is 0, the default for an int field, so
     * a newly created message starts with no failure reason until setSendFailedReason is called.
     */
    public static final int FAILED_REASON_NULL = 0;
    public static final int FAILED_REASON_UPLOAD = -1;
    public static final int FAILED_REASON_API = -2;
    public static final int FAILED_REASON_INSUFFICIENT_POINTS = -3;

    /**
     * 数据库自增长主键
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long localId;

    /**
     * 消息ID
     */
    @ColumnInfo(name = "message_server_id")
    private String id;

    /**
     * 消息所属用户ID,外键
     * {@link #ownerId}
     */
    @ForeignKey(entity = HiNowDbChatUser.class, parentColumns = {"user_id"}, childColumns = {"owner_id"})
    @ColumnInfo(name = "owner_id")
    private String ownerId;

    /**
     * 消息类型
     * <p>
     * 10、纯文本消息 20、聊天开关状态消息 30、礼物消息 40、语音消息
     */
    private int type;

    /**
     * 谁发送的消息
     */
    @ColumnInfo(name = "send_user_id")
    private String sendUserId;

    /**
     * 发送者头像
     */
    @ColumnInfo(name = "send_user_avatar")
    private String sendUserAvatar;

    /**
     * 最新用户名称
     */
    @ColumnInfo(name = "send_username")
    private String sendUsername;

    /**
     * 发送给谁
     */
    @ColumnInfo(name = "receive_user_id")
    private String receiveUserId;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 创建时间
     */
    @ColumnInfo(name = "created_time")
    private long createdTime;

    /**
     * 发送状态,
     * <br>{@link #SENDING}/{@link #SEND_SUCCESS}/{@link #SEND_FAILED}
     */
    @ColumnInfo(name = "send_status")
    private int sendStatus;

    /**
     * 消息是否已读
     */
    private boolean read;

    /**
     * 语音消息是否已播放
     */
    @ColumnInfo(name = "audio_message_played")
    private boolean audioMessagePlayed;

    /**
     * 消息发送失败原因,默认没有失败
     * <br>0.没有失败,无
     * <br>-1.data文件上传未完成
     * <br>-2.接口调用未完成
     * <br>-3.余额不足
     */
    @ColumnInfo(name = "send_failed_reason")
    private int sendFailedReason;

    /**
     * 消息本地存储路径
     */
    @ColumnInfo(name = "local_save_path")
    private String localSavePath;

    /**
     * 消息服务器存储地址
     */
    @ColumnInfo(name = "server_save_path")
    private String serverSavePath;

    /**
     * 是否机器人
     */
    @ColumnInfo(name = "is_robot")
    private boolean isRobot;

    /**
     * 是否显示翻译内容
     */
    @ColumnInfo(name = "show_translation")
    private boolean showTranslation;

    /**
     * 消息翻译内容
     */
    private String translation;

    /**
     * 是否文本消息
     */
    public boolean isTextMessage() {
        // The type codes tested by these predicates match the switch cases in getParseContent for
        // 10, 20, 30, 40, 80 and 90. Codes 110 and 120 have predicates here but no case there, so
        // they reach that switch's default branch.
        return type == 10;
    }

    /**
     * 是否聊天开关状态消息
     */
    public boolean isChatStatusMessage() {
        return type == 20;
    }

    /**
     * 是否礼物消息
     */
    public boolean isGiftMessage() {
        return type == 30;
    }

    /**
     * 是否语音消息
     */
    public boolean isAudioMessage() {
        return type == 40;
    }

    /**
     * 是否是即时图片消息
     */
    public boolean isInstantImageMessage() {
        return type == 80;
    }

    /**
     * 是否是即时视频消息
     */
    public boolean isInstantVideoMessage() {
        return type == 90;
    }

    /**
     * 是否是即时消息(图片/视频消息)
     */
    public boolean isInstantMessage() {
        // True for type 80 or 90. Other types return false.
        return isInstantImageMessage() || isInstantVideoMessage();
    }

    /**
     * 文本通知消息
     */
    public boolean isTextNotification() {
        return type == 110;
    }

    /**
     * 图片文本通知消息
     */
    public boolean isTextAndImageNotification() {
        return type == 120;
    }

    /**
     * 是否是通知消息,sendUserId为 0 是通知消息
     */
    public boolean isNotification() {
        // The call is made on the "0" literal, so a null sendUserId gives false instead of
        // throwing. When this returns true, getParseContent shows the raw content whatever the
        // type.
        return "0".equals(sendUserId);
    }

    /**
     * 是否是由我主动发出的消息
     */
    public boolean sendByMyself() {
        // Compares the sender with the user id currently held by AccountManager. getParseContent
        // repeats the same test inline to choose between the sent-gift and received-gift strings.
        return sendUserId.equals(AccountManager.getInstance().getUserId());
    }

    /**
     * 消息是否发送中
     */
    public boolean isSending() {
        return sendStatus == SENDING;
    }

    /**
     * 消息是否发送成功
     */
    public boolean isSendSuccess() {
        return sendStatus == SEND_SUCCESS;
    }

    /**
     * 消息是否发送失败
     */
    public boolean isSendFailed() {
        return sendStatus == SEND_FAILED;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    @Bindable
    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getSendUsername() {
        return sendUsername;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
        notifyPropertyChanged(24);
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(42);
    }

    @Bindable
    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
        notifyPropertyChanged(16);
    }

    @Bindable
    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        notifyPropertyChanged(57);
    }

    @Bindable
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
        notifyPropertyChanged(22);
    }

    @Bindable
    public boolean isAudioMessagePlayed() {
        return audioMessagePlayed;
    }

    public void setAudioMessagePlayed(boolean audioMessagePlayed) {
        this.audioMessagePlayed = audioMessagePlayed;
        notifyPropertyChanged(35);
    }

    @Bindable
    public int getSendFailedReason() {
        return sendFailedReason;
    }

    /**
     * 设置消息发送失败原因
     * <br>0.没有失败,无
     * <br>-1.data文件上传未完成
     * <br>-2.接口调用未完成
     * <br>-3.余额不足
     *
     * @param sendFailedReason 发送失败原因
     */
    public void setSendFailedReason(int sendFailedReason) {
        this.sendFailedReason = sendFailedReason;
        notifyPropertyChanged(26);
    }

    @Bindable
    public String getLocalSavePath() {
        return localSavePath;
    }

    public void setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
        notifyPropertyChanged(11);
    }

    @Bindable
    public String getServerSavePath() {
        return serverSavePath;
    }

    public void setServerSavePath(String serverSavePath) {
        this.serverSavePath = serverSavePath;
        notifyPropertyChanged(31);
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    @Bindable
    public boolean isShowTranslation() {
        return showTranslation;
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
        notifyPropertyChanged(25);
    }

    @Bindable
    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
        notifyPropertyChanged(56);
    }

    /**
     * @return 获取需要显示的消息内容
     */
    @Bindable
    public String getParseContent() {
        // Starts as an empty string, so a status message whose JSON does not parse displays
        // nothing instead of null.
        String parseContent = "";
        // Notification messages skip the type switch and show content directly, even when their
        // type would otherwise map to a fixed label.
        if (isNotification()) {
            parseContent = content;
        } else {
            switch (type) {
                case 10:
                    parseContent = content;
                    break;
                case 20:
                    ChatStatusMessage chatStatusMessage = getChatStatusMessage();
                    if (chatStatusMessage != null) {
                        // The false argument goes to ChatStatusMessage.getContent, which builds
                        // the displayed text from the parsed status.
                        parseContent = chatStatusMessage.getContent(false);
                    }
                    break;
                case 30:
                    GiftMessage giftMessage = getGiftMessage();
                    if (giftMessage != null && !TextUtils.isEmpty(giftMessage.getGiftName())) {
                        // Example: giftName "Rose" with an empty giftAmount, received from another
                        // user, formats message_receive_gift_detail with "Rose" and "1". If the
                        // name is missing or the JSON fails to parse, the generic
                        // message_send_gift string is used.
                        boolean myself = sendUserId.equals(AccountManager.getInstance().getUserId());
                        parseContent = AppContextHolder.get().getResources()
                                .getString(myself ? R.string.message_send_gift_detail : R.string.message_receive_gift_detail,
                                        giftMessage.getGiftName(), TextUtils.isEmpty(giftMessage.getGiftAmount()) ? "1" : giftMessage.getGiftAmount());
                    } else {
                        parseContent = AppContextHolder.get().getString(R.string.message_send_gift);
                    }
                    break;
                case 40:
                    // Audio, instant image and instant video messages show a fixed localized label
                    // and never read content.
                    parseContent = AppContextHolder.get().getString(R.string.message_audio);
                    break;
                case 80:
                    parseContent = AppContextHolder.get().getString(R.string.message_instant_image);
                    break;
                case 90:
                    parseContent = AppContextHolder.get().getString(R.string.message_instant_video);
                    break;
                default:
                    // Any unlisted type gets the unsupported-message text. That includes 110 and
                    // 120 when the sender is not "0".
                    parseContent = AppContextHolder.get().getString(R.string.text_chat_unsupport_message);
                    break;
            }
        }
        return parseContent;
    }

    @Override
    public String toString() {
        // Includes content and translation in full, so the log text contains the message body.
        return "HiNowDbMessage{" +
                "localId=" + localId +
                ", id='" + id + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", type=" + type +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserAvatar='" + sendUserAvatar + '\'' +
                ", sendUsername='" + sendUsername + '\'' +
                ", receiveUserId='" + receiveUserId + '\'' +
                ", content='" + content + '\'' +
                ", createdTime=" + createdTime +
                ", sendStatus=" + sendStatus +
                ", read=" + read +
                ", audioMessagePlayed=" + audioMessagePlayed +
                ", sendFailedReason=" + sendFailedReason +
                ", localSavePath='" + localSavePath + '\'' +
                ", serverSavePath='" + serverSavePath + '\'' +
                ", isRobot=" + isRobot +
                ", showTranslation=" + showTranslation +
                ", translation='" + translation + '\'' +
                '}';
    }

    /**
     * Each parse helper reads the current content as JSON into its bean. On any exception it logs
     * the error message and returns null, so callers must null-check. Nothing is cached, so every
     * call parses content again.
     */
    public ChatStatusMessage getChatStatusMessage() {
        try {
            return AppComponents.getInstance().getGson().fromJson(content, ChatStatusMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getChatStatusMessage failed -> " + e.getMessage());
            return null;
        }
    }

    public GiftMessage getGiftMessage() {
        try {
            return AppComponents.getInstance().getGson().fromJson(content, GiftMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getGiftMessage failed -> " + e.getMessage());
            return null;
        }
    }

    public AudioMessage getAudioMessage() {
        try {
            return AppComponents.getInstance().getGson().fromJson(content, AudioMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getAudioMessage failed -> " + e.getMessage());
            return null;
        }
    }

    public InstantImage getInstantImage() {
        // Delegates to the overload with the stored content.
        return getInstantImage(content);
    }

    /**
     * The parameter shadows the content field, so this overload can parse JSON that did not come
     * from this message.
     */
    public InstantImage getInstantImage(String content) {
        try {
            return AppComponents.getInstance().getGson().fromJson(content, InstantImage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getInstantImage failed -> " + e.getMessage());
            return null;
        }
    }

    public InstantVideo getInstantVideo() {
        return getInstantVideo(content);
    }

    public InstantVideo getInstantVideo(String content) {
        try {
            return AppComponents.getInstance().getGson().fromJson(content, InstantVideo.class);
        } catch (Exception e) {
            Logger.error(TAG, "getInstantVideo failed -> " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads content as the shared InstantMessage bean rather than the image- or video-specific
     * type.
     */
    public InstantMessage getInstantMessage() {
        try {
            return AppComponents.getInstance().getGson().fromJson(content, InstantMessage.class);
        } catch (Exception e) {
            Logger.error(TAG, "getInstantMessage failed -> " + e.getMessage());
            return null;
        }
    }

    /**
     * 判断消息数据是否改变,如果不一致则更新
     *
     * @param message 需要更新的消息数据
     */
    public void update(HiNowDbMessage message) {
        // A null argument changes nothing. id, ownerId, type, sendUserId, receiveUserId, read and
        // isRobot are never copied, so only display and state fields are merged into this
        // instance.
        if (message == null)
            return;

        // Avatar, username and content are replaced when the local value is empty or differs.
        if (TextUtils.isEmpty(sendUserAvatar) || !sendUserAvatar.equals(message.getSendUserAvatar())) {
            // Each field goes through its notifying setter, so only fields that actually change
            // trigger a binding refresh.
            setSendUserAvatar(message.getSendUserAvatar());
        }

        if (TextUtils.isEmpty(sendUsername) || !sendUsername.equals(message.getSendUsername())) {
            setSendUsername(message.getSendUsername());
        }

        if (TextUtils.isEmpty(content) || !content.equals(message.getContent())) {
            setContent(message.getContent());
        }

        // Primitive fields are compared directly and copied only when they differ. For example,
        // SENDING (0) locally and SEND_SUCCESS (1) incoming sets 1 and notifies once.
        if (createdTime != message.getCreatedTime()) {
            setCreatedTime(message.getCreatedTime());
        }

        if (sendStatus != message.getSendStatus()) {
            setSendStatus(message.getSendStatus());
        }

        if (audioMessagePlayed != message.isAudioMessagePlayed()) {
            setAudioMessagePlayed(message.isAudioMessagePlayed());
        }

        if (sendFailedReason != message.getSendFailedReason()) {
            setSendFailedReason(message.getSendFailedReason());
        }

        // Paths and translation use the same test: an empty local value is always overwritten,
        // even by an empty or null incoming value.
        if (TextUtils.isEmpty(localSavePath) || !localSavePath.equals(message.getLocalSavePath())) {
            setLocalSavePath(message.getLocalSavePath());
        }

        if (TextUtils.isEmpty(serverSavePath) || !serverSavePath.equals(message.getServerSavePath())) {
            setServerSavePath(message.getServerSavePath());
        }

        if (showTranslation != message.isShowTranslation()) {
            setShowTranslation(message.isShowTranslation());
        }

        if (TextUtils.isEmpty(translation) || !translation.equals(message.getTranslation())) {
            setTranslation(message.getTranslation());
        }
    }

    /**
     * 创建本地聊天用户,用于保存或更新数据库聊天用户信息
     *
     * @param unreadCount 指定未读数量
     */
    public HiNowDbChatUser createNewChatUser(int unreadCount) {
        // Keys the chat user by ownerId, the foreign key to HiNowDbChatUser.user_id, while taking
        // avatar and name from this message's sender. For a message you sent, those are therefore
        // your own details.
        HiNowDbChatUser hiNowDbChatUser = new HiNowDbChatUser();
        hiNowDbChatUser.setUserId(getOwnerId());
        hiNowDbChatUser.setAvatar(getSendUserAvatar());
        hiNowDbChatUser.setUsername(getSendUsername());
        // Stores this message object itself as the last message, together with the given unread
        // count, and always clears the mark-as-unread flag.
        hiNowDbChatUser.setLastMessage(this);
        hiNowDbChatUser.setUnreadCount(unreadCount);
        hiNowDbChatUser.setMarkAsUnread(false);
        return hiNowDbChatUser;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by createdTime with newest first. Example: this at 200 and the other at 100 gives
        // result 100, which is above 0, so -1 is returned and this sorts ahead.
        if (o instanceof HiNowDbMessage) {
            HiNowDbMessage hiNowDbMessage = (HiNowDbMessage) o;
            long first = this.createdTime;
            long second = hiNowDbMessage.createdTime;
            long result = first - second;
            if (result > 0) {
                return -1;
            } else if (result == 0) {
                return 0;
            } else {
                return 1;
            }
        }
        // A non-message argument compares as equal, so mixed lists keep those elements in their
        // relative order under a stable sort.
        return 0;
    }

    @BindingAdapter({"messageAvatar", "fragment"})
    public static void loadMessageAvatar(ImageView imageView, String url, Fragment fragment) {
        // Both overloads build the same circle-cropped, disk-cached request. They differ only in
        // whether a Fragment or an Activity is passed to ImageLoader.load.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions imageLoadOptions = new ImageLoadOptions();
        imageLoadOptions.setUrl(url);
        imageLoadOptions.setCircleCrop(true);
        imageLoadOptions.setDiskCache(true);
        imageLoader.load(fragment, imageView, imageLoadOptions);
    }

    @BindingAdapter({"messageAvatar", "activity"})
    public static void loadMessageAvatar(ImageView imageView, String url, Activity activity) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions imageLoadOptions = new ImageLoadOptions();
        imageLoadOptions.setUrl(url);
        imageLoadOptions.setCircleCrop(true);
        imageLoadOptions.setDiskCache(true);
        imageLoader.load(activity, imageView, imageLoadOptions);
    }

    @BindingAdapter("sendStatus")
    public static void loadingAnim(ImageView imageView, int sendStatus) {
        if (imageView == null) {
            return;
        }

        // Status values other than the three constants leave the view as it was.
        switch (sendStatus) {
            case HiNowDbMessage.SEND_SUCCESS:
                imageView.setVisibility(View.GONE);
                // On success the icon is hidden and its click listener removed.
                imageView.setOnClickListener(null);
                imageView.clearAnimation();
                break;
            case HiNowDbMessage.SEND_FAILED:
                imageView.setVisibility(View.VISIBLE);
                imageView.clearAnimation();
                imageView.setImageResource(R.drawable.ic_message_send_failed);
                break;
            case HiNowDbMessage.SENDING:
                imageView.setVisibility(View.VISIBLE);
                // A fresh drawable is fetched and started on every SENDING bind, so each bound
                // view runs its own animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) AppContextHolder.get().getDrawable(R.drawable.anim_common_loading);
                imageView.setImageDrawable(animationDrawable);
                animationDrawable.start();
                break;
        }
    }


    @BindingAdapter("isMyAudioMessage")
    public static void setAudioDrawable(ImageView audioView, boolean sendByMySelf) {
        // The white icon is used only when the message is sent by the current user and the layout
        // is left-to-right. For example, sendByMySelf true in an RTL layout still gets the black
        // icon, as does any received message.
        audioView.setImageDrawable(AppContextHolder.get().getDrawable(sendByMySelf && !LayoutDirectionUtil.isRtl() ? R.drawable.ic_audio_anim_3_white : R.drawable.ic_audio_anim_3_black));
    }
}
