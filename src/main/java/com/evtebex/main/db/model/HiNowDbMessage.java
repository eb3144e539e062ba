/*
 * Stores one chat message as a Room entity and also serves as its data-binding model, so the same
 * object is saved, listed and drawn. The integer type decides how the content string is read:
 * plain text for some types and JSON for others. The typed getters parse that JSON with Gson into
 * message beans and return null on a type mismatch or a parse error. getParseContent turns any
 * type into a one-line preview, createChatUser builds a conversation-list entry from a message,
 * and the send-status and receipt getters pick the status icons. The static binding adapters cap
 * bubble widths at the screen width minus a fixed margin and load avatars through Fresco, while
 * update merges a newer copy of the same message into an instance already on screen, raising
 * property changes through the setters that notify.
 */
package com.evtebex.main.db.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.message.customerService.CustomerServicePicture;
import com.evtebex.main.bean.message.customerService.CustomerServicePictureText;
import com.evtebex.main.bean.message.customerService.CustomerServiceVideo;
import com.evtebex.main.bean.message.text.AudioMessage;
import com.evtebex.main.bean.message.text.ChatStatus;
import com.evtebex.main.bean.message.text.GiftMessage;
import com.evtebex.main.bean.message.text.GuardianNotification;
import com.evtebex.main.bean.message.text.InstantPicture;
import com.evtebex.main.bean.message.text.InstantVideo;
import com.evtebex.main.bean.message.text.NormalPicture;
import com.evtebex.main.bean.message.text.NormalVideo;
import com.evtebex.main.bean.message.text.NotificationPictureText;
import com.evtebex.main.bean.message.text.NotificationText;

import java.io.Serializable;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import prefs.PreferenceHelper;

import logging.Logger;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.GsonUtil;

import tv.hinow.mobile.R;

import app.account.AccountSession;

@Entity
public class HiNowDbMessage extends BaseObservable implements Comparable, Serializable {
    //发送状态
    public static final int SEND_FAILED = -1;

    public static final int SEND_SUCCESS = 1;

    public static final int SENDING = 0;
    //receipt 状态
    public static final int READ = 1;

    public static final int RECEIVED = 0;

    public static final int NOT_RECEIVED = -1;
    //userType
    public static final int STRANGER = 2;

    public static final int FRIEND_REQUEST = 4;

    public static final int NOTIFICATION = 1;

    public static final int NORMAL = 3;

    public static final int CUSTOMER_SERVICE = 5;

    //send failed reason
    public static final int FAILED_REASON_NULL = 0;

    public static final int FAILED_REASON_UPLOAD = -1;

    public static final int FAILED_REASON_API = -2;

    public static final int FAILED_REASON_INSUFFICIENT_POINTS = -3;

    public static final String TAG_FRIEND = "Friend";

    /**
     * Log tag passed to Logger by every typed getter when a Gson parse throws.
     */
    private static final String TAG = "HiNowDbMessage";
    /**
     * Room assigns this row id on insert because autoGenerate is set; update never copies it, so a
     * merged instance keeps its own row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long localId;
    @ColumnInfo(name = "message_server_id")
    private String id; //服务器消息id

    /**
     * createChatUser uses this as the conversation's user id and isChatWithTheUser calls equals on
     * it, so it has to be set before either runs.
     */
    @ColumnInfo(name = "owner_id")
    @ForeignKey(entity = HiNowDbChatUser.class, parentColumns = {"user_id"}, childColumns = {"owner_id"})
    private String ownerId; //本地消息维护者的id

    /**
     * Selects the parser and the preview text: each type-check method compares this against one
     * fixed code, and getParseContent switches on it.
     */
    private int type;  //消息的type

    @ColumnInfo(name = "send_user_id")
    private String sendUserId; //发送者的id

    @ColumnInfo(name = "send_user_avatar")
    private String sendUserAvatar; //发送者的头像

    @ColumnInfo(name = "send_username")
    private String sendUsername; //发送者的昵称

    @ColumnInfo(name = "receive_user_id")
    private String receiveUserId; //接受消息的人的 id

    /**
     * Holds plain text for text-like types and a JSON payload for the others; the typed getters
     * parse it again on every call, with no cached result.
     */
    private String content; //消息内容

    private boolean read;  //是否已读

    @ColumnInfo(name = "created_time")
    private long createdTime; //消息创建的时间

    /**
     * Holds SEND_FAILED, SENDING or SEND_SUCCESS; showReceipt and getSendStatusDrawable both start
     * from this value.
     */
    @ColumnInfo(name = "send_status")
    private int sendStatus;

    @Deprecated
    @ColumnInfo(name = "audio_message_played")
    private boolean audioMessagePlayed;

    @ColumnInfo(name = "send_failed_reason")
    private int sendFailedReason;

    @ColumnInfo(name = "local_save_path")
    private String localSavePath;

    @ColumnInfo(name = "server_save_path")
    private String serverSavePath;

    @ColumnInfo(name = "is_robot")
    private boolean isRobot;

    @ColumnInfo(name = "show_translation")
    private boolean showTranslation; //是否显示翻译, 默认 false

    private String translation; //翻译的文本,默认为 null, 不一定有值

    /**
     * Raw flag only; isStranger also requires that the sender is neither a friend nor a robot.
     */
    @ColumnInfo(name = "is_stranger")
    private boolean isStranger;

    @ColumnInfo(name = "chat_user_type")
    private int chatUserType;

    @ColumnInfo(name = "is_friend")
    private boolean isFriend;

    private String remark; //用户备注信息

    private String tag; //TAG_FRIEND 自己的好友

    @Deprecated
    @ColumnInfo(name = "enable_add_friend")
    private boolean enableAddFriend;

    @ColumnInfo(name = "is_guardian")
    private boolean isGuardian;

    /**
     * Holds READ, RECEIVED or NOT_RECEIVED; getReceiptDrawable picks its icon from this.
     */
    @ColumnInfo(name = "receipt_state")
    private int receiptState;

    /**
     * Raw flag only; isEnableReceipt further limits it to certain message types and to non-robot
     * senders.
     */
    @ColumnInfo(name = "enable_receipt")
    private boolean enableReceipt;

    /**
     * Caps the text width at the screen width less 108 dp, only when isPreview is true; with false
     * the view keeps whatever max width it already had. For example, if the cached screen width is
     * 1080 px and dpToPx turns 108 dp into 324 px, the limit becomes 756 px.
     */
    @BindingAdapter("setMessageMaxWidth")
    public static void setMessageMaxWidth(TextView view, boolean isPreview) {
        if (isPreview) {
            if (view == null) return;
            int screenWidth = DeviceInfo.getCachedScreenWidth(view.getContext());
            view.setMaxWidth(screenWidth - DensityUtils.dpToPx(view.getContext(), 108));
        }
    }

    /**
     * Same cap as setMessageMaxWidth with a 122 dp margin; the null check sits inside the
     * isPreview branch, so a false flag returns before the view is touched.
     */
    @BindingAdapter("setSendMessageMaxWidth")
    public static void setSendMessageMaxWidth(TextView view, boolean isPreview) {
        if (isPreview) {
            if (view == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(view.getContext());
            view.setMaxWidth(screenWidth - DensityUtils.dpToPx(view.getContext(), 122));
        }
    }

    /**
     * Leaves only 24 dp of the screen width unused, the smallest margin among these adapters.
     */
    @BindingAdapter("setNotificationTextMaxWidth")
    public static void setNotificationTextMaxWidth(TextView view, boolean isPreview) {
        if (isPreview) {
            if (view == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(view.getContext());
            view.setMaxWidth(screenWidth - DensityUtils.dpToPx(view.getContext(), 24));
        }
    }

    /**
     * Subtracts 85 dp; setNotificationTransitionLayoutMaxWidth uses the same margin for its
     * ConstraintLayout.
     */
    @BindingAdapter("setNotificationMaxWidth")
    public static void setNotificationMaxWidth(TextView view, boolean isPreview) {
        if (isPreview) {
            if (view == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(view.getContext());
            view.setMaxWidth(screenWidth - DensityUtils.dpToPx(view.getContext(), 85));
        }
    }

    /**
     * Subtracts 117 dp from the cached screen width for this text view.
     */
    @BindingAdapter("setNotificationTransitionMaxWidth")
    public static void setNotificationTransitionMaxWidth(TextView view, boolean isPreview) {
        if (isPreview) {
            if (view == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(view.getContext());
            view.setMaxWidth(screenWidth - DensityUtils.dpToPx(view.getContext(), 117));
        }
    }

    /**
     * Shares its attribute name with the ConstraintLayout overload below; data binding chooses the
     * overload by the view's type, and both subtract 122 dp.
     */
    @BindingAdapter("setReceiveMessageMaxWidth")
    public static void setReceiveMessageMaxWidth(TextView view, boolean isPreview) {
        if (isPreview) {
            if (view == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(view.getContext());
            view.setMaxWidth(screenWidth - DensityUtils.dpToPx(view.getContext(), 122));
        }
    }

    /**
     * Layout version of the 122 dp cap, applied through ConstraintLayout.setMaxWidth so the whole
     * bubble is limited rather than one text view.
     */
    @BindingAdapter("setReceiveMessageMaxWidth")
    public static void setReceiveMessageMaxWidth(ConstraintLayout layout, boolean isPreview) {
        if (isPreview) {
            if (layout == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(layout.getContext());
            layout.setMaxWidth(screenWidth - DensityUtils.dpToPx(layout.getContext(), 122));
        }
    }

    @BindingAdapter("setNotificationTransitionLayoutMaxWidth")
    public static void setNotificationTransitionLayoutMaxWidth(ConstraintLayout layout, boolean isPreview) {
        if (isPreview) {
            if (layout == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth(layout.getContext());
            layout.setMaxWidth(screenWidth - DensityUtils.dpToPx(layout.getContext(), 85));
        }
    }

    /**
     * Subtracts 146 dp, the widest margin here; it folds the null check into the isPreview test
     * but otherwise matches the other width adapters.
     */
    @BindingAdapter("setTranslationMaxWidth")
    public static void setTranslationMaxWidth(TextView view, boolean isPreview) {
        if (isPreview && view != null) {
            view.setMaxWidth(DeviceInfo.getCachedScreenWidth(view.getContext()) - DensityUtils.dpToPx(view.getContext(), 146));
        }
    }

    /**
     * requireAll is false, so any size attribute not set in the layout arrives as 0 and gets a
     * default; non-zero sizes are taken as dp and converted to pixels. A null view, a null context
     * or an empty URL returns without loading, so the view keeps its previous image.
     */
    @BindingAdapter(value = {"messageAvatar", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"}, requireAll = false)
    public static void loadMessageAvatar(SimpleDraweeView view, String imageUrl, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The default width is half of the screen width minus 1.5 dp: with a 1080 px screen and
        // dpToPx giving 5 px for 1.5 dp, (1080 - 5) / 2 = 537.5, which rounds to 538.
        if (ossWidth == 0) {
            ossWidth = Math.round((DeviceInfo.getCachedScreenWidth(context) - (DensityUtils.dpToPx(context, 1.5f))) / 2f);
        } else {
            ossWidth = DensityUtils.dpToPx(context, ossWidth);
        }

        // The default height is 1.1 times the width just computed, so 538 px gives 591.8, rounded
        // to 592; an explicit height is converted from dp instead.
        if (ossHeight == 0) {
            ossHeight = Math.round(ossWidth * 1.1f);
        } else {
            ossHeight = DensityUtils.dpToPx(context, ossHeight);
        }

        // The resize dimensions fall back to the width and height computed above when no resize
        // attribute is given.
        FrescoUtil.FrescoConfig frescoConfig = new FrescoUtil.FrescoConfig()
                .setUrl(imageUrl)
                .setOssProcess(true)
                .setWidth(ossWidth)
                .setHeight(ossHeight)
                .setResizeWidth(resizeWidth != 0 ? DensityUtils.dpToPx(context, resizeWidth) : ossWidth)
                .setResizeHeight(resizeHeight != 0 ? DensityUtils.dpToPx(context, resizeHeight) : ossHeight);

        FrescoUtil.loadImage(view, frescoConfig);
    }

    /**
     * Chooses the white or the black audio icon depending on whether the message is the current
     * user's own.
     */
    @BindingAdapter("myAudioMessage")
    public static void setAudioDrawable(ImageView imageView, boolean isMyAudio) {
        imageView.setImageDrawable(AppContext.getInstance().getDrawable(isMyAudio ? R.drawable.ic_audio_anim_3_white : R.drawable.ic_audio_anim_3_black));
    }

    /**
     * Orders newer messages first: a later createdTime returns -1, an equal time 0 and an earlier
     * one 1. For example, a message at 2000 compared with one at 1000 gives -1, so sorting puts
     * the 2000 message ahead. Anything that is not a HiNowDbMessage compares as equal.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof HiNowDbMessage) {
            HiNowDbMessage message = (HiNowDbMessage) o;
            if (createdTime - message.createdTime > 0) {
                return -1;
            } else if (createdTime == message.createdTime) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Builds the conversation-list entry that this message would update, with the message stored
     * as its last message. Notification and customer-service messages don't copy the sender's
     * avatar and name, leaving those unset on the new object.
     */
    public HiNowDbChatUser createChatUser() {
        HiNowDbChatUser chatUser = new HiNowDbChatUser();
        chatUser.setUserId(getOwnerId());
        if (!isNotification() && !isCustomerService()) {
            chatUser.setAvatar(getSendUserAvatar());
            chatUser.setUsername(getSendUsername());
        }
        chatUser.setLastMessage(this);
        // Counts one unread only for a message from someone else while its conversation is not the
        // one stored as open; own messages and messages in the open chat give 0.
        chatUser.setUnreadCount(!isChatWithTheUser() && !isMySend() ? 1 : 0);
        return chatUser;
    }

    /**
     * Each typed getter follows this pattern: null when the type doesn't match, otherwise a fresh
     * Gson parse of content. A parse exception is logged and also yields null, and a null content
     * parses to null as well.
     */
    public AudioMessage getAudioMessage() {
        if (!isAudio()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, AudioMessage.class);
        } catch (Exception e) {
            Logger.log(TAG, "getAudioMessage failed -> " + e.getMessage());
        }
        return null;
    }

    public ChatStatus getChatStatusMessage() {
        if (!isChatStatus()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, ChatStatus.class);
        } catch (Exception e) {
            Logger.log(TAG, "getChatStatusMessage failed -> " + e.getMessage());
        }
        return null;
    }

    /**
     * A stored 0, the column default, is reported as NORMAL; every other value passes through
     * unchanged.
     */
    public int getChatUserType() {
        return chatUserType == 0 ? NORMAL : chatUserType;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public CustomerServicePicture getCustomerServicePicture() {
        if (!isCustomerServicePicture()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, CustomerServicePicture.class);
        } catch (Exception e) {
            Logger.log(TAG, "getCustomerServicePicture failed -> " + e.getMessage());
        }
        return null;
    }

    public CustomerServicePictureText getCustomerServicePictureText() {
        if (!isCustomerServiceTextPicture()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, CustomerServicePictureText.class);
        } catch (Exception e) {
            Logger.log(TAG, "getCustomerServicePictureText failed -> " + e.getMessage());
        }
        return null;
    }

    public CustomerServiceVideo getCustomerServiceVideo() {
        if (!isCustomerServiceVideo()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, CustomerServiceVideo.class);
        } catch (Exception e) {
            Logger.log(TAG, "getCustomerServiceVideo failed -> " + e.getMessage());
        }
        return null;
    }

    public GiftMessage getGiftMessage() {
        return getGiftMessage(content);
    }

    /**
     * The type check uses this message's type while the JSON parsed is the argument, so another
     * payload can be read through a gift message, but a non-gift message returns null whatever
     * json is given.
     */
    public GiftMessage getGiftMessage(String json) {
        if (!isGift()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(json, GiftMessage.class);
        } catch (Exception e) {
            Logger.log(TAG, "getGiftMessage failed -> " + e.getMessage());
        }
        return null;
    }

    public GuardianNotification getGuardianNotification() {
        if (!isGuardianNotification()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, GuardianNotification.class);
        } catch (Exception e) {
            Logger.log(TAG, "getGuardianNotification failed -> " + e.getMessage());
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public InstantPicture getInstantPicture() {
        return getInstantPicture(content);
    }

    /**
     * Same split as getGiftMessage(String): the given json is parsed only when this message is an
     * instant picture.
     */
    public InstantPicture getInstantPicture(String json) {
        if (!isInstantPicture()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(json, InstantPicture.class);
        } catch (Exception e) {
            Logger.log(TAG, "getInstantPicture failed -> " + e.getMessage());
        }
        return null;
    }

    public InstantVideo getInstantVideo() {
        return getInstantVideo(content);
    }

    /**
     * Same split again: the given json is parsed only when this message is an instant video.
     */
    public InstantVideo getInstantVideo(String json) {
        if (!isInstantVideo()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(json, InstantVideo.class);
        } catch (Exception e) {
            Logger.log(TAG, "getInstantVideo failed -> " + e.getMessage());
        }
        return null;
    }

    public long getLocalId() {
        return localId;
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public NormalPicture getNormalPicture() {
        if (!isNormalPicture()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, NormalPicture.class);
        } catch (Exception e) {
            Logger.log(TAG, "getNormalPicture failed -> " + e.getMessage());
        }
        return null;
    }

    public NormalVideo getNormalVideo() {
        if (!isNormalVideo()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, NormalVideo.class);
        } catch (Exception e) {
            Logger.log(TAG, "getNormalVideo failed -> " + e.getMessage());
        }
        return null;
    }

    public NotificationText getNotificationText() {
        if (!isNotificationText()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, NotificationText.class);
        } catch (Exception e) {
            Logger.log(TAG, "getNotificationText failed -> " + e.getMessage());
        }
        return null;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Produces the one-line text shown for the message in previews. The types 10, 110, 210 and -1
     * show the stored content as is, media types show a fixed label, and unknown types show the
     * unsupported tip. Types whose JSON holds the text fall back to an empty string when parsing
     * fails.
     */
    @Bindable
    public String getParseContent() {
        switch (type) {
            case 40:
                return AppContext.getInstance().getString(R.string.message_audio);
            case 10:
            case 110:
            case 210:
                return content;
            case 80:
                return AppContext.getInstance().getString(R.string.message_instant_picture);
            case 90:
                return AppContext.getInstance().getString(R.string.message_instant_video);
            // Gift text needs a parsed message with a non-empty name, otherwise the generic gift
            // label is shown. Sent gifts show name and amount; received ones do so only once
            // accepted. An empty amount is shown as 1, so a sent gift named Rose with no amount
            // fills the send string with Rose and 1.
            case 30:
                GiftMessage giftMessage = getGiftMessage();
                if (giftMessage == null) {
                    return AppContext.getInstance().getString(R.string.message_gift);
                }
                if (TextUtils.isEmpty(giftMessage.getGiftName())) {
                    return AppContext.getInstance().getString(R.string.message_gift);
                }
                if (isMySend()) {
                    return AppContext.getInstance().getContext().getString(R.string.message_gift_send_num, giftMessage.getGiftName(), TextUtils.isEmpty(giftMessage.getGiftAmount()) ? "1" : giftMessage.getGiftAmount());
                }
                if (giftMessage.isGiftAccepted()) {
                    return AppContext.getInstance().getContext().getString(R.string.message_gift_receive_num, giftMessage.getGiftName(), TextUtils.isEmpty(giftMessage.getGiftAmount()) ? "1" : giftMessage.getGiftAmount());
                }
                return AppContext.getInstance().getString(R.string.message_gift);
            // The sender and the receiver see different texts from the same payload, chosen by
            // isMySend.
            case 12:
                GuardianNotification guardianNotification = getGuardianNotification();
                if (guardianNotification != null) {
                    return isMySend() ? guardianNotification.getNotificationTextForSendUser() : guardianNotification.getNotificationTextForReceiveUser();
                }
                return "";
            case 11:
                NotificationText notificationText = getNotificationText();
                if (notificationText != null) {
                    return isMySend() ? notificationText.getNotificationTextForSendUser() : notificationText.getNotificationTextForReceiveUser();
                }
                return "";
            case -1:
                return content;
            case 20:
                ChatStatus chatStatus = getChatStatusMessage();
                if (chatStatus != null) {
                    return chatStatus.getContent(false);
                }
                return "";
            case 60:
                return AppContext.getInstance().getString(R.string.message_picture);
            case 70:
                return AppContext.getInstance().getString(R.string.message_video);
            // Uses the same label as type 60, so this picture type previews like an ordinary
            // picture; 270 does the same with the video label.
            case 260:
                return AppContext.getInstance().getString(R.string.message_picture);
            case 270:
                return AppContext.getInstance().getString(R.string.message_video);
            case 120:
                NotificationPictureText notificationPictureText = getTextPictureNotification();
                if (notificationPictureText != null) {
                    return notificationPictureText.getHtmlText();
                }
                return "";
            case 220:
                CustomerServicePictureText customerServicePictureText = getCustomerServicePictureText();
                if (customerServicePictureText != null) {
                    return customerServicePictureText.getHtmlText();
                }
                return "";
            // Recalled message: the sender sees a fixed notice, while everyone else sees a notice
            // with the sender's name filled in.
            case 999:
                if (isMySend()) {
                    return AppContext.getInstance().getString(R.string.text_chat_recall_message);
                }
                return AppContext.getInstance().getContext().getString(R.string.text_chat_message_recalled, getSendUsername());
            default:
                return AppContext.getInstance().getString(R.string.message_unsupported_tip);
        }
    }


    /**
     * Returns null unless showReceipt passes. Otherwise NOT_RECEIVED is checked first, then READ;
     * RECEIVED and any other value fall through to the received icon. For example, receiptState 1
     * shows the read icon, and 0 shows the received one.
     */
    public Drawable getReceiptDrawable(int i) {
        if (!showReceipt(i)) {
            return null;
        }
        return AppContext.getInstance().getDrawable(isNotReceived() ? R.drawable.ic_message_not_received : (isMessageRead()) ? R.drawable.ic_message_read : R.drawable.ic_message_received);
    }

    @Bindable
    public int getReceiptState() {
        return receiptState;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    @Bindable
    public String getRemark() {
        return remark;
    }

    public int getSendFailedReason() {
        return sendFailedReason;
    }

    @Bindable
    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Only own messages that are not yet confirmed get an icon: SENDING shows the sending icon,
     * while SEND_FAILED or any other value shows the error icon. A successful or incoming message
     * gets null.
     */
    public Drawable getSendStatusDrawable(int i) {

        if (isSendSuccess() || !isMySend()) {
            return null;
        }
        return AppContext.getInstance().getDrawable(isSending() ? R.drawable.ic_message_sending : R.drawable.ic_network_error_tip);
    }

    @Bindable
    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public String getServerSavePath() {
        return serverSavePath;
    }

    @Bindable
    public String getTag() {
        return tag;
    }

    public NotificationPictureText getTextPictureNotification() {
        if (!isTextPictureNotification()) {
            return null;
        }
        try {
            return GsonUtil.getInstance().getGson().fromJson(content, NotificationPictureText.class);
        } catch (Exception e) {
            Logger.log(TAG, "getTextPictureNotification failed -> " + e.getMessage());
        }
        return null;
    }

    @Bindable
    public String getTranslation() {
        return translation;
    }

    @Bindable
    public int getType() {
        return type;
    }

    public boolean isAudio() {
        return type == 40;
    }

    public boolean isAudioMessagePlayed() {
        return audioMessagePlayed;
    }

    public boolean isChatStatus() {
        return type == 20;
    }

    /**
     * True when the value stored under in_text_chat_activity_uid equals this message's owner id;
     * "-1" is compared when nothing is stored there.
     */
    public boolean isChatWithTheUser() {
        return ownerId.equals(PreferenceHelper.getInstance().getString("in_text_chat_activity_uid", "-1"));
    }

    /**
     * Compares the sender id with one fixed id; createChatUser skips copying the sender's details
     * when it matches.
     */
    public boolean isCustomerService() {
        return "5086".equals(sendUserId);
    }

    public boolean isCustomerServicePicture() {
        return type == 260;
    }

    public boolean isCustomerServiceText() {
        return type == 210;
    }

    public boolean isCustomerServiceTextPicture() {
        return type == 220;
    }

    public boolean isCustomerServiceVideo() {
        return type == 270;
    }

    public boolean isEnableAddFriend() {
        return enableAddFriend;
    }

    /**
     * Receipts apply only when the stored flag is set, the type is text, audio, a normal or
     * instant picture, or a normal or instant video, and the sender is not a robot.
     */
    public boolean isEnableReceipt() {
        return enableReceipt && (isText() || isAudio() || isNormalPicture() || isNormalVideo() || isInstantPicture() || isInstantVideo()) && !isRobot();
    }

    @Bindable
    public boolean isFriend() {
        return isFriend;
    }

    public boolean isGift() {
        return type == 30;
    }

    public boolean isGuardian() {
        return isGuardian;
    }

    public boolean isGuardianNotification() {
        return type == 12;
    }

    public boolean isInstantPicture() {
        return type == 80;
    }

    public boolean isInstantVideo() {
        return type == 90;
    }

    public boolean isMessageRead() {
        return receiptState == READ;
    }

    /**
     * Compares the signed-in account's id string with sendUserId; String.equals returns false for
     * a null sendUserId.
     */
    public boolean isMySend() {
        return AccountSession.getInstance().getUserIdString().equals(sendUserId);
    }

    public boolean isNormalPicture() {
        return type == 60;
    }

    public boolean isNormalVideo() {
        return type == 70;
    }

    public boolean isNotReceived() {
        return receiptState == NOT_RECEIVED;
    }

    /**
     * Messages whose sender id is the string "0" count as notifications, and createChatUser then
     * skips the sender's avatar and name.
     */
    public boolean isNotification() {
        return "0".equals(sendUserId);
    }

    public boolean isNotificationText() {
        return type == 11;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReceived() {
        return receiptState == RECEIVED;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public boolean isSendFailed() {
        return sendStatus == SEND_FAILED;
    }

    public boolean isSendSuccess() {
        return sendStatus == SEND_SUCCESS;
    }

    public boolean isSending() {
        return sendStatus == SENDING;
    }

    @Bindable
    public boolean isShowTranslation() {
        return showTranslation;
    }

    /**
     * Friends and robots never count as strangers, whatever the stored flag says.
     */
    public boolean isStranger() {
        return isStranger && !isFriend && !isRobot();
    }

    public boolean isText() {
        return type == 10;
    }

    public boolean isTextPictureNotification() {
        return type == 120;
    }

    /**
     * True for incoming messages from a non-robot sender, unless the type is a guardian
     * notification, a notification text or a chat status.
     */
    public boolean needResponseInput() {
        return !isMySend() && !isRobot() && !isGuardianNotification() && !isNotificationText() && !isChatStatus();
    }

    public void setAudioMessagePlayed(boolean audioMessagePlayed) {
        this.audioMessagePlayed = audioMessagePlayed;
    }

    public void setChatUserType(int chatUserType) {
        this.chatUserType = chatUserType;
    }

    /**
     * Notifies bound views after storing the value. Setters without notifyPropertyChanged, such as
     * setSendUsername or setCreatedTime, change only the field, so views bound to those values
     * show the change only when they are bound again.
     */
    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(11);
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setEnableAddFriend(boolean enableAddFriend) {
        this.enableAddFriend = enableAddFriend;
    }

    public void setEnableReceipt(boolean enableReceipt) {
        this.enableReceipt = enableReceipt;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
        notifyPropertyChanged(20);
    }

    public void setGuardian(boolean guardian) {
        isGuardian = guardian;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReceiptState(int receiptState) {
        this.receiptState = receiptState;
        notifyPropertyChanged(36);
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        notifyPropertyChanged(40);
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setSendFailedReason(int sendFailedReason) {
        this.sendFailedReason = sendFailedReason;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        notifyPropertyChanged(47);
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
        notifyPropertyChanged(48);
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public void setServerSavePath(String serverSavePath) {
        this.serverSavePath = serverSavePath;
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
        notifyPropertyChanged(50);
    }

    public void setStranger(boolean stranger) {
        isStranger = stranger;
    }

    public void setTag(String tag) {
        this.tag = tag;
        notifyPropertyChanged(55);
    }

    public void setTranslation(String translation) {
        this.translation = translation;
        notifyPropertyChanged(56);
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(57);
    }

    /**
     * True only for own messages that were sent successfully and pass isEnableReceipt;
     * getReceiptDrawable returns no icon when this is false.
     */
    public boolean showReceipt(int i) {
        return isSendSuccess() && isEnableReceipt() && isMySend();
    }

    @Override
    public String toString() {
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
                ", read=" + read +
                ", createdTime=" + createdTime +
                ", sendStatus=" + sendStatus +
                ", audioMessagePlayed=" + audioMessagePlayed +
                ", sendFailedReason=" + sendFailedReason +
                ", localSavePath='" + localSavePath + '\'' +
                ", serverSavePath='" + serverSavePath + '\'' +
                ", isRobot=" + isRobot +
                ", showTranslation=" + showTranslation +
                ", translation='" + translation + '\'' +
                ", isStranger=" + isStranger +
                ", chatUserType=" + chatUserType +
                ", isFriend=" + isFriend +
                ", remark='" + remark + '\'' +
                ", tag='" + tag + '\'' +
                ", enableAddFriend=" + enableAddFriend +
                ", isGuardian=" + isGuardian +
                ", receiptState=" + receiptState +
                ", enableReceipt=" + enableReceipt +
                '}';
    }

    /**
     * Merges a fresher copy of the same message into this instance, field by field. Avatar,
     * username and content change only when the incoming value is non-empty and differs, so an
     * empty current value is filled and an empty incoming value never clears them. Time, send
     * status, failure reason, the translation flag and the stranger and friend flags are always
     * taken from the argument. Local id, server id, type and owner are left as they are. A null
     * argument is ignored.
     */
    public void update(HiNowDbMessage dbMessage) {
        if (dbMessage == null) return;

        if (!TextUtils.isEmpty(dbMessage.getSendUserAvatar()) && !dbMessage.getSendUserAvatar().equals(sendUserAvatar)) {
            setSendUserAvatar(dbMessage.getSendUserAvatar());
        }
        if (!TextUtils.isEmpty(dbMessage.getSendUsername()) && !dbMessage.getSendUsername().equals(sendUsername)) {
            setSendUsername(dbMessage.getSendUsername());
        }
        if (!TextUtils.isEmpty(dbMessage.getContent()) && !dbMessage.getContent().equals(content)) {
            setContent(dbMessage.getContent());
        }
        // setCreatedTime raises no property change, and neither do setSendFailedReason and
        // setStranger below, so those merged values reach the screen only when the view is bound
        // again.
        if (createdTime != dbMessage.getCreatedTime()) {
            setCreatedTime(dbMessage.getCreatedTime());
        }

        // setSendStatus raises a property change, so views bound to sendStatus refresh as part of
        // the merge.
        if (sendStatus != dbMessage.getSendStatus()) {
            setSendStatus(dbMessage.getSendStatus());
        }
        if (sendFailedReason != dbMessage.getSendFailedReason()) {
            setSendFailedReason(dbMessage.getSendFailedReason());
        }
        // The paths are taken from the argument whenever the current value is empty or differs,
        // so, unlike the sender fields, an empty or null incoming path replaces a stored one.
        if (TextUtils.isEmpty(localSavePath) || !localSavePath.equals(dbMessage.getLocalSavePath())) {
            setLocalSavePath(dbMessage.getLocalSavePath());
        }
        if (TextUtils.isEmpty(serverSavePath) || !serverSavePath.equals(dbMessage.getServerSavePath())) {
            setServerSavePath(dbMessage.getServerSavePath());
        }

        if (showTranslation != dbMessage.showTranslation) {
            setShowTranslation(dbMessage.showTranslation);
        }
        // The translation follows the same rule as the paths: it is replaced whenever the current
        // value is empty or differs, including by null, and setTranslation notifies bound views.
        if (TextUtils.isEmpty(translation) || !translation.equals(dbMessage.getTranslation())) {
            setTranslation(dbMessage.getTranslation());
        }
        if (isStranger != dbMessage.isStranger) {
            setStranger(dbMessage.isStranger);
        }
        // setFriend raises a property change, while the stranger flag above was set silently;
        // isStranger combines both, so it reads correctly after the merge.
        if (isFriend != dbMessage.isFriend) {
            setFriend(dbMessage.isFriend);
        }
    }
}
