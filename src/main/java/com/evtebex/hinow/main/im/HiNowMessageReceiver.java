/*
 * Handles callbacks from the IM core. onReceiveMessage switches on the protocol message type:
 * channel join, leave and message events are parsed with Gson and posted on EventBus, and type -1
 * instant messages go through handleInstantMessage, which splits them into call status, text,
 * toast and transmission messages. Call statuses are checked against and recorded in
 * HiNowMessageContainer, which HiNowMessageSender also updates. Incoming invites are either
 * rejected back through the sender or routed to an incoming-call page. Text messages are saved
 * through the message repository and raise a TextChatEvent or a notification depending on which
 * chat is open, and login first leaves any IM channel remembered in AppSettings.
 */
package com.evtebex.hinow.main.im;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.evtebex.hinow.base.util.ActivityStack;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.NavigationActivity;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.bean.im.CallStatusMessage;
import com.evtebex.hinow.main.bean.im.ChannelJoinOrLeave;
import com.evtebex.hinow.main.bean.im.ChannelJoinOrLeaveResult;
import com.evtebex.hinow.main.bean.im.ChannelMessage;
import com.evtebex.hinow.main.bean.im.TransmissionMessage;
import com.evtebex.hinow.main.bean.message.ToastMessage;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.event.TextChatEvent;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.manager.UploadManager;
import com.evtebex.hinow.main.util.AnalyticsTracker;
import com.evtebex.hinow.main.util.NotificationHelper;
import com.evtebex.hinow.main.im.core.MessageHandler;
import com.evtebex.hinow.main.im.model.client.NetworkEvent;
import com.evtebex.hinow.main.im.model.protocol.Protocol;
import com.evtebex.hinow.main.impl.OnDbMessageAdapter;
import com.evtebex.hinow.main.view.dialog.BindWhatsAppDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.hinow.mobile.R;

public class HiNowMessageReceiver implements MessageHandler {

    private static final String TAG = "HiNowMessageReceiver";

    /**
     * One shared Gson instance serves all parsing in this class; only the purchase branch of
     * handleTransmissionMessage builds its own Gson to serialize the SKU.
     */
    private static final Gson sGson = new Gson();

    private static Singleton<HiNowMessageReceiver> singleton = new Singleton<HiNowMessageReceiver>() {
        @Override
        public HiNowMessageReceiver instance() {
            return new HiNowMessageReceiver();
        }
    };

    public static HiNowMessageReceiver instance() {
        return singleton.getInstance();
    }

    public void checkCrash(String channelName, boolean isDisconnectCurrentAudio) {
        // Runs the request on the IO scheduler and delivers on the main thread. subscribe() takes
        // no callbacks, so the response is discarded and only the request itself matters here.
        HiNowApi.INSTANCE.checkCrash(channelName, isDisconnectCurrentAudio)
                .compose(IoScheduler.applySchedulers())
                .compose(MainScheduler.applySchedulers())
                .subscribe();
    }

    @Override
    public void onError(int messageId, String reason) {

    }

    @Override
    public void onMessageReceived(String serverAck) {
    }

    @Override
    public void onReceiveMessage(String receiverId, String senderId, String content, int messageType) throws JSONException {
        Logger.i(TAG, "type " + messageType + " sendUid " + senderId + " content " + content);
        // The type codes mirror the ones HiNowMessageSender sends: -1 for instant messages, 3001
        // for join, 3011 for leave and 3021 for a channel message. 3002/3003 are handled as the
        // success and failure results of a join, 3012/3013 are only logged as leave success and
        // failure, and 3022 is handled like 3021.
        switch (messageType) {
            case -1:
                handleInstantMessage(content);
                break;
            case 3001: {
                // Gson returns null for empty content, which is why each parsed object is
                // null-checked before use.
                ChannelJoinOrLeave channelJoinOrLeave = sGson.fromJson(content, ChannelJoinOrLeave.class);
                if (channelJoinOrLeave != null) {
                    // The same ChannelJoinOrLeave class carries both joins and leaves. The flag
                    // set here, true for 3001 and false for 3011, is how subscribers tell them
                    // apart.
                    channelJoinOrLeave.setJoin(true);
                    //random channel events are only delivered while the user is on the random match page
                    if (channelJoinOrLeave.getChannelName().startsWith("random")) {
                        // For example, a join for a channel named "random_ab" reaches subscribers
                        // only while isInRandomMatchPage() is true, while a join for any other
                        // channel name is always posted.
                        if (ChatPermissionManager.getInstance().isInRandomMatchPage()) {
                            EventBus.getDefault().post(channelJoinOrLeave);
                        } else {
                            Logger.e(TAG, "ignore random user join message when user not in Random Match Page");
                        }
                    } else {
                        EventBus.getDefault().post(channelJoinOrLeave);
                    }
                }
            }
            break;
            case 3002: {
                ChannelJoinOrLeaveResult result = sGson.fromJson(content, ChannelJoinOrLeaveResult.class);
                if (result != null) {
                    // 3002 and 3003 share one result class. Join is always true, and the result
                    // flag carries success for 3002 or failure for 3003.
                    result.setJoin(true);
                    result.setResult(true);
                    EventBus.getDefault().post(result);
                }
            }
            break;
            case 3003: {
                ChannelJoinOrLeaveResult result = sGson.fromJson(content, ChannelJoinOrLeaveResult.class);
                if (result != null) {
                    result.setJoin(true);
                    result.setResult(false);
                    EventBus.getDefault().post(result);
                }
            }
            break;
            case 3011: {
                ChannelJoinOrLeave channelJoinOrLeave = sGson.fromJson(content, ChannelJoinOrLeave.class);
                if (channelJoinOrLeave != null) {
                    channelJoinOrLeave.setJoin(false);
                    // Applies the same random-channel filter as the join case, so a leave from a
                    // random channel is dropped outside the match page.
                    if (channelJoinOrLeave.getChannelName().startsWith("random")) {
                        if (ChatPermissionManager.getInstance().isInRandomMatchPage()) {
                            EventBus.getDefault().post(channelJoinOrLeave);
                        } else {
                            Logger.e(TAG, "ignore random user leave message when user not in Random Match Page");
                        }
                    } else {
                        EventBus.getDefault().post(channelJoinOrLeave);
                    }
                }
            }
            break;
            case 3012:
                Logger.i(TAG, "LEFT_CHANNEL_SUCCESS " + content);
                break;
            case 3013:
                Logger.e(TAG, "LEFT_CHANNEL_FAILED " + content);
                break;
            case 3021:
            case 3022:
                // Channel messages of either type are posted unchanged. Only channels whose name
                // starts with "random" go through the match-page check.
                ChannelMessage channelMessage = sGson.fromJson(content, ChannelMessage.class);
                if (channelMessage != null) {
                    if (channelMessage.getChannelName().startsWith("random")) {
                        if (ChatPermissionManager.getInstance().isInRandomMatchPage()) {
                            EventBus.getDefault().post(channelMessage);
                        } else {
                            Logger.e(TAG, "ignore random channel message when user not in Random Match Page");
                        }
                    } else {
                        EventBus.getDefault().post(channelMessage);
                    }
                }
                break;
            case 3023:
                Logger.e(TAG, "SEND_CHANNEL_MESSAGE_FAILED " + content);
                break;
            default:
                Logger.e(TAG, "unknown message type -> " + messageType);
                break;
        }
    }

    @Override
    public void onReceiveHeartBeat() {
    }

    @Override
    public void onDisconnected(String reason) {
        // Subscribers learn of a lost connection through NetworkEvent(false); the reason string is
        // not used.
        EventBus.getDefault().post(new NetworkEvent(false));
    }

    @Override
    public void onLoginSuccess(String reason) {
        // A channel name left in AppSettings is treated as stale only while the user is not in a
        // chat room. While in a chat room, the saved channel is left alone.
        if (!ChatPermissionManager.getInstance().isInChatRoom()) {
            Logger.i(TAG, "start check invalid IM Channel");
            String invalidChannelName = AppSettings.getLastImChannel();
            if (!TextUtils.isEmpty(invalidChannelName)) {
                Logger.i(TAG, "find invalid IM Channel " + invalidChannelName);
                // Reports the channel with the disconnect flag set, sends a leave for it and then
                // clears the setting, so the next login finds it empty and skips this step.
                checkCrash(invalidChannelName, true);
                HiNowMessageSender.leaveChannel(invalidChannelName);
                AppSettings.setLastImChannel("");
            } else {
                Logger.i(TAG, "not find invalid IM Channel");
            }
        } else {
            Logger.i(TAG, "ignore check invalid IM Channel");
        }
        // Posted on every successful login, whether or not a stale channel was found.
        EventBus.getDefault().post(new NetworkEvent(true));
    }

    @Override
    public void onMessageLost(List<Protocol> messageStatusList) {

    }

    private void handleInstantMessage(String content) throws JSONException {

        // Two payload shapes are accepted. A top-level channelName plus content means a call
        // status, and the whole string is parsed as CallStatusMessage. Otherwise content must be a
        // string holding a nested JSON object whose type picks the handler. A missing content
        // attribute only logs, and a JSONException from malformed input propagates to the caller
        // of onReceiveMessage.
        JSONObject object = new JSONObject(content);
        if (object.has("channelName")) {
            if (object.has("content")) {
                CallStatusMessage callStatusMessage = sGson.fromJson(content, CallStatusMessage.class);
                handleCallStatusMessage(callStatusMessage);
            } else {
                Logger.e(TAG, "invalid message not find attr 'content' -> " + content);
            }
        } else if (object.has("content")) {
            JSONObject contentObj = new JSONObject(object.getString("content"));
            // get returns an Object, so the cast succeeds only when type was parsed as an integer.
            // A type of 10 leads to a text message taken from the nested message field; 20 leads
            // to a toast and 30 to a transmission, both taken from the nested content field.
            int type = (int) contentObj.get("type");
            switch (type) {
                case 10:
                    HiNowDbMessage msg = sGson.fromJson(contentObj.getString("message"), HiNowDbMessage.class);
                    handleTextMessage(msg);
                    break;
                case 20:
                    ToastMessage toastMessage = sGson.fromJson(contentObj.getString("content"), ToastMessage.class);
                    handleToastMessage(toastMessage);
                    break;
                case 30:
                    TransmissionMessage transmissionMessage = sGson.fromJson(contentObj.getString("content"), TransmissionMessage.class);
                    handleTransmissionMessage(transmissionMessage);
                    break;
                default:
                    Logger.e(TAG, "handleInstantMessage failed -> unknown message type " + type);
                    break;
            }
        } else {
            Logger.e(TAG, "invalid message not find attr 'content' -> " + content);
        }
    }

    private void handleToastMessage(ToastMessage message) {
        if (message == null) {
            Logger.e(TAG, "handleToastMessage failed -> message is null");
            return;
        }
        // A null or empty toast text is ignored, so no blank toast is shown.
        if (!TextUtils.isEmpty(message.getToast())) {
            AppContextHolder.getInstance().showToast(message.getToast());
        }
    }

    private void handleCallStatusMessage(CallStatusMessage message) {
        if (message == null) {
            Logger.e(TAG, "handleCallStatusMessage failed -> message is null");
            return;
        }
        CallStatusMessage.Content content = message.getContent();
        if (content != null) {
            // Status 10 is the code inviteUser sends, so only an invite takes this branch. Every
            // other status is recorded and broadcast.
            if (content.getStatus() == 10) {
                // An invite for a channel that already holds a 30, 40, 50 or 60 status is dropped,
                // so an invite arriving after the call was cancelled, accepted or rejected shows
                // nothing.
                if (!HiNowMessageContainer.instance().enableAcceptThisCall(content.getChannelName())) {
                    Logger.e(TAG, "handleCallStatusMessage -> channel " + content.getChannelName() + " enableAcceptThisCall false");
                    return;
                }
                // When the permission manager says invites must be refused, a reject is sent back
                // with sender and receiver swapped from the incoming message. rejectInvite also
                // records 50 for the channel, so any repeat of this invite is later dropped by the
                // check above.
                if (ChatPermissionManager.getInstance().shouldRejectInvite()) {
                    Logger.e(TAG, ChatPermissionManager.getInstance().toString());
                    Logger.e(TAG, "handleCallStatusMessage -> channel " + content.getChannelName() + " shouldRejectInvite true");
                    HiNowMessageSender.rejectInvite(content.getReceiveUserId(), content.getSendUserId(), content.getChannelName());
                    return;
                }
                // extra carries the call kind set by inviteUser: "default" when the call is not
                // voice-only and "voice" when it is. Any other value is logged, and the invite is
                // dropped without a reply.
                String extra = content.getExtra();
                switch (extra) {
                    case HiNowMessageSender.CALL_DEFAULT:
                    case HiNowMessageSender.CALL_VOICE:
                        HiNowBasicUser user = content.getUser();
                        // Only the id, name and avatar are copied from the basic user into the
                        // detail object handed to the incoming page.
                        HiNowUserDetail userDetail = new HiNowUserDetail();
                        userDetail.setUserId(user.getUserId());
                        userDetail.setUsername(user.getUsername());
                        userDetail.setAvatar(user.getAvatar());

                        // The room number is the channel name, and the called uid is the inviter,
                        // the sendUserId of the incoming status.
                        ChatRoom chatRoom = new ChatRoom()
                                .setRoomNumber(content.getChannelName())
                                .setOnlyVoice(extra.equals(HiNowMessageSender.CALL_VOICE))
                                .setCalledUid(content.getSendUserId())
                                .setCalledUser(userDetail);

                        //wait for accept invite
                        if (extra.equals(HiNowMessageSender.CALL_VOICE)){
                            // The page receives the room through the chat_room extra. No status is
                            // recorded for the invite here; the container only changes through
                            // later sends or received statuses.
                            ARouter.getInstance().build("/chat/voice_incoming")
                                    .withObject("chat_room", chatRoom)
                                    .navigation();
                        }else {
                            ARouter.getInstance().build("/chat/video_incoming")
                                    .withObject("chat_room", chatRoom)
                                    .navigation();
                        }
                        break;
                    default:
                        Logger.e(TAG, "unknown extra -> " + extra);
                        break;
                }
            } else {
                // Statuses for random channels stay out of the container, matching the random
                // check in responseCommonJoinIMSuccess.
                if (!content.getChannelName().startsWith("random")) {
                    HiNowMessageContainer.instance().updateCallRecord(content.getChannelName(), content.getStatus());
                }
                // The whole CallStatusMessage is posted, not just its content, so subscribers see
                // the original envelope.
                EventBus.getDefault().post(message);
            }
        }
    }

    private void handleTransmissionMessage(TransmissionMessage message) {
        if (message == null) {
            Logger.e(TAG, "handleTransmissionMessage failed -> message is null");
            return;
        }
        // Types 60, 70, 100 and 210 are consumed here and never posted. Every other type falls
        // through to EventBus.
        switch (message.getType()) {
            case 60:
                TransmissionMessage.LoggerEventExtra extra = message.getExtra();
                // Extra type 10 logs a purchase on the Facebook AppEventsLogger with the currency,
                // the SKU as JSON and its price; the price passes through a decimal string into
                // BigDecimal before becoming a double. Any event name is then logged separately
                // through AnalyticsTracker, whether or not the purchase fired.
                if (extra != null && extra.getType() == 10) {
                    AppEventsLogger logger = AnalyticsTracker.getInstance().getLogger();
                    Logger.i(TAG, "pay event -> " + extra.toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_currency", extra.getCurrency());
                    bundle.putString("fb_content_type", "product");
                    double price = new BigDecimal(String.valueOf(extra.getSku().getPrice())).doubleValue();
                    bundle.putString("fb_content", new Gson().toJson(extra.getSku()));
                    logger.logEvent("fb_mobile_purchase", price, bundle);
                }
                if (!TextUtils.isEmpty(message.getEventName())) {
                    AnalyticsTracker.getInstance().logEvent(message.getEventName());
                }
                break;
            case 70:
                // The dialog is attempted only in the foreground, outside a chat room, and when
                // not already bound. In that case the stored bind state becomes false even if no
                // live activity could show the dialog; otherwise it becomes true.
                if (ChatPermissionManager.getInstance().isInForeground()
                        && !ChatPermissionManager.getInstance().isInChatRoom()
                        && !ChatPermissionManager.getInstance().hasBoundWhatsApp()) {
                    WeakReference<Activity> activity = ActivityStack.getInstance().getTopActivity();
                    // A cleared reference or a destroyed activity skips the popup. The top
                    // activity is cast to HiNowActivity to reach its fragment manager.
                    if (activity != null && activity.get() != null && !activity.get().isDestroyed()) {
                        new BindWhatsAppDialog()
                                .popup(((HiNowActivity) activity.get()).getSupportFragmentManager());
                    }
                    AppComponents.getInstance().setWhatsAppBindState(false);
                } else {
                    AppComponents.getInstance().setWhatsAppBindState(true);
                }
                break;
            case 100:
                // The log upload is driven only by the message's flag; the other two arguments are
                // passed as null.
                UploadManager.getInstance().uploadLog(null, message.isUploadAograLog(), null);
                break;
            case 210:
                String message_id = message.getMessageId();
                // Passes the sender id and message id to updateGiftReceived so the stored message
                // for that pair is updated.
                HiNowDbMessageRepository.instance().updateGiftReceived(message.getSendUserId(), message_id);
                break;
            default:
                EventBus.getDefault().post(message);
                break;
        }
    }

    private void showMessageNotification(HiNowDbMessage message) {
        String content = message.getParseContent();
        Context context = AppContextHolder.getInstance().getContext();
        // Muting is looked up by owner id, which handleTextMessage has set to the sender for
        // received messages, so a muted sender produces no notification at all.
        boolean isFriendMuted = HiNowDbFriendRepository.instance().isFriendMuted(message.getOwnerId());
        if (!isFriendMuted) {
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("navigation_type", 1);
            intent.putExtra("user", new HiNowBasicUser(message.getSendUserId(), message.getSendUserAvatar(), message.getSendUsername()));
            // The request code is the sender id. With FLAG_CANCEL_CURRENT each call replaces only
            // the same sender's earlier PendingIntent and its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(message.getSendUserId()),
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The parsed sender id is also passed to NotificationHelper as its id.
            // Integer.parseInt needs a decimal id within int range and throws
            // NumberFormatException otherwise.
            NotificationHelper.showNotification(context,
                    Integer.parseInt(message.getSendUserId()),
                    message.getSendUsername(),
                    content, pendingIntent);
        }

    }

    private void showSystemNotification(HiNowDbMessage message) {
        Context context = AppContextHolder.getInstance().getContext();
        String title = context.getString(R.string.settings_notification);

        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("navigation_type", 2);

        // Request code 0 is shared by every system notification, so FLAG_CANCEL_CURRENT replaces
        // the previous system PendingIntent each time. navigation_type 2 distinguishes this intent
        // from the type 1 chat intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationHelper.showNotification(context, Integer.parseInt("0"), title, message.getParseContent(), pendingIntent);
    }

    public void handleTextMessage(HiNowDbMessage message) {
        if (message == null) {
            Logger.e(TAG, "handleTextMessage failed -> message is null");
            return;
        }
        // A message with no sender avatar is dropped unless it is flagged as a notification.
        if (TextUtils.isEmpty(message.getSendUserAvatar()) && !message.isNotification()) {
            Logger.e(TAG, "receive message without avatar -> " + message.toString());
            return;
        }
        // The owner is the other party in the conversation: the receiver when this user sent the
        // message, otherwise the sender. Both the open-chat check and the mute lookup key on it.
        boolean sendByMyself = message.sendByMyself();
        if (sendByMyself) {
            message.setOwnerId(message.getReceiveUserId());
        } else {
            message.setOwnerId(message.getSendUserId());
        }
        // Every message handled here is stored with send status 1, regardless of who sent it.
        message.setSendStatus(1);

        boolean inTextChatWithTheUser;
        // Owner "0" is matched against the system text chat, and any other owner against the uid
        // of the open text chat.
        if (message.getOwnerId().equals("0")){
            inTextChatWithTheUser = ChatPermissionManager.getInstance().isInSystemTextChat();
        }else {
            inTextChatWithTheUser = message.getOwnerId().equals(ChatPermissionManager.getInstance().getTextChatUid());
        }

        // inTextChatWithTheUser is computed before saving and captured by the callback, so the
        // refresh targets the chat that was open when the message arrived. The event carries the
        // insert position reported by the repository.
        HiNowDbMessageRepository.instance().saveMessage(message, new OnDbMessageAdapter() {
            @Override
            public void saveMessage(HiNowDbMessage message, int insertPostion) {
                if (inTextChatWithTheUser) {
                    EventBus.getDefault().post(
                            new TextChatEvent()
                                    .setAction(1)
                                    .setUid(message.getOwnerId())
                                    .setInsertPosition(insertPostion)
                    );
                }
            }
        });

        // A notification appears only when the conversation is not open and the message was not
        // sent by this user. Sender "0" gets the system notification, and every other sender gets
        // a per-sender one.
        if (!inTextChatWithTheUser) {
            if (!sendByMyself) {
                if (message.getSendUserId().equals("0")) {
                    showSystemNotification(message);
                } else {
                    showMessageNotification(message);
                }
            }
        }
    }

}
