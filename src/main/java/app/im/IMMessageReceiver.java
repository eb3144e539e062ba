/*
 * Parses raw IM payloads given to onReceiveMessage and routes each one to a handler by its numeric
 * or string type code. Type -1 payloads go through handleInstantMessage, which splits them into
 * channel control messages, chat messages, toasts and transmission messages. Channel join, leave
 * and message events are decoded in onReceiveMessage itself. Chat messages are filled in,
 * acknowledged back to the sender through IMMessageSender, saved by MessageRepository and may
 * raise a notification. Most other results are posted on the default EventBus or written to
 * repositories and preferences, and a login also clears any channel still stored from an earlier
 * session.
 */
package app.im;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtebex.main.bean.im.ChannelJoinOrLeave;
import com.evtebex.main.bean.im.ChannelJoinOrLeaveResult;
import com.evtebex.main.bean.im.ChannelMessage;
import com.evtebex.main.bean.im.ToastMessage;
import com.evtebex.main.bean.message.transmission.BecomeFriendMessage;
import com.evtebex.main.bean.message.transmission.FriendRequestMessage;
import com.evtebex.main.bean.message.transmission.MatchResultMessage;
import com.evtebex.main.bean.message.transmission.NotifyGiftReceivedMessage;
import com.evtebex.main.bean.message.transmission.PurchaseEventMessage;
import com.evtebex.main.bean.message.transmission.RecallMessage;
import com.evtebex.main.bean.message.transmission.ReceiptDataContent;
import com.evtebex.main.bean.message.transmission.ReceiptMessage;
import com.evtebex.main.bean.message.transmission.TypingMessage;
import com.evtebex.main.bean.message.transmission.UploadChatEventMessage;
import com.evtebex.main.bean.message.transmission.UploadLogMessage;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.invitation.InvitationManager;
import com.evtebex.main.chat.invitation.InvitationMessage;
import com.evtebex.main.chat.room.ChatRoomManager;
import com.evtebex.main.chat.room.RoomStateMessage;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.IMStatusEvent;
import com.evtebex.main.event.RecallMessageEvent;
import com.evtebex.main.event.RefreshTokenEvent;
import com.evtebex.main.event.TextChatEvent;
import com.evtebex.main.event.TypingMessageEvent;
import com.evtebex.main.im.impl.IMessageReceiver;

import analytics.ChatNotifier;
import analytics.EventManager;
import analytics.OssManager;
import analytics.ReportLogManager;

import app.account.AccountSession;
import app.dialog.BindWhatsappDialog;
import app.util2.AppNavigator;
import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.GsonUtil;
import app.util3.NotificationUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import prefs.PreferenceManager;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * IM消息接收管理类
 */

public class IMMessageReceiver implements IMessageReceiver {

    private static final String TAG = "IMMessageReceiver";

    /**
     * The top-level "channelName" key tells the two payload shapes apart. In both shapes "content"
     * holds a JSON object encoded as a string, so it is parsed a second time. A payload lacking
     * "content" is logged and dropped. Channel payloads switch on a string type, the others on a
     * numeric one.
     */
    private void handleInstantMessage(String instantMessage) throws JSONException {
        JSONObject json = new JSONObject(instantMessage);
        if (json.has("channelName")) {
            if (!json.has("content")) {
                Logger.error(TAG, "invalid instant message not find attr 'content' -> " + instantMessage);
                return;
            }

            JSONObject content = new JSONObject(json.getString("content"));
            if (!content.has("type")) {
                return;
            }

            switch (content.getString("type")) {
                case "call":
                    // The whole outer payload, not just its content, is mapped onto
                    // InvitationMessage and handed to InvitationManager.
                    InvitationMessage message = GsonUtil.getInstance().getGson().fromJson(instantMessage, InvitationMessage.class);
                    InvitationManager.instance().receiveInvitationMessage(message);
                    break;

                case "join_channel":
                    RoomStateMessage stateMessage = GsonUtil.getInstance().getGson().fromJson(instantMessage, RoomStateMessage.class);

                    // A join_channel notice is posted only while a random match is running;
                    // otherwise it is discarded.
                    if (AppNavigator.isInRandomMatch()) {
                        EventBus.getDefault().post(stateMessage);
                    }
                    break;

                case "join_1v1_channel":
                    RoomStateMessage roomStateMessage =
                            GsonUtil.getInstance().getGson().fromJson(instantMessage, RoomStateMessage.class);
                    // One-to-one joins are not posted; they are recorded in ChatRoomManager with
                    // state code 110.
                    ChatRoomManager.instance().addRoomState(roomStateMessage.getChannelName(), 110);
                    break;

                default:
                    Logger.error(TAG, "unknown type -> " + content.getString("type"));
            }
        } else {
            if (!json.has("content")) {
                Logger.error(TAG, "invalid message not find attr 'content' -> " + instantMessage);
                return;
            }

            JSONObject content = new JSONObject(json.getString("content"));
            // The numeric type is read with a direct Integer cast, so it has to arrive as a JSON
            // integer.
            int type = (Integer) content.get("type");
            if (type == 10) {
                // Type 10 carries a chat message under "message", itself a JSON string that is
                // deserialised into a HiNowDbMessage.
                HiNowDbMessage hiNowMessage =
                        GsonUtil.getInstance().getGson().fromJson(content.getString("message"), HiNowDbMessage.class);
                handleHiNowMessage(hiNowMessage);
            } else if (type == 20) {
                // Type 20 nests yet another "content" string, which holds the toast.
                ToastMessage toastMessage =
                        GsonUtil.getInstance().getGson().fromJson(content.getString("content"), ToastMessage.class);

                handleToastMessage(toastMessage);
            } else if (type == 30) {
                // Type 30 passes the nested "content" string on unparsed;
                // handleTransmissionMessage parses it again to read its own type.
                String realContent = content.getString("content");
                handleTransmissionMessage(realContent);
            } else {
                Logger.error(TAG, "handleInstantMessage failed -> unknown message type " + type);
            }
        }
    }

    /**
     * Entry point for chat messages arriving over IM: it always asks for a notification and passes
     * no save listener.
     */
    public static void handleHiNowMessage(HiNowDbMessage message) {
        handleTextMessage(message, true, null);
    }

    /**
     * Fills in the local fields of a chat message, sends a receipt when one is requested, stores
     * the message and may show a notification. A null message, or a message with no avatar that is
     * neither a notification nor a customer-service message, is logged and stops here before
     * anything is saved.
     */
    public static void handleTextMessage(HiNowDbMessage message, boolean needCallback, MessageRepository.MessageListener listener) {
        if (message == null) {
            Logger.error(TAG, "handleTextMessage -> message is null");
            return;
        }

        if (TextUtils.isEmpty(message.getSendUserAvatar()) && !message.isNotification() && !message.isCustomerService()) {
            Logger.error(TAG, "handleTextMessage -> no avatar(" + message.toString() + ")");
            return;
        }

        message.setOwnerId(message.isMySend() ? message.getReceiveUserId() : message.getSendUserId());
        message.setSendStatus(1);
        message.setChatUserType(
                message.isNotification() ? 1 :
                        (message.isCustomerService() ? 5 :
                                (message.isStranger() && !message.isMySend() ? 2 :
                                        3)));

        // Only incoming messages that ask for a receipt are acknowledged. Code 302 is used when
        // the conversation with this user is open and 301 otherwise. Both are wrapped as
        // transmission type 30, which is the shape the 301 and 302 branches of
        // handleTransmissionMessage decode to set receipt state 0 or 1. The receipt is sent
        // without an ACK.
        if (message.isEnableReceipt() && !message.isMySend()) {
            ReceiptDataContent receiptDataContent = message.isChatWithTheUser() ?
                    new ReceiptDataContent(new ReceiptDataContent.Content(30,
                            new ReceiptMessage(302, AccountSession.getInstance().getUserIdString(), message.getId())))
                    : new ReceiptDataContent(new ReceiptDataContent.Content(30,
                    new ReceiptMessage(301, AccountSession.getInstance().getUserIdString(), message.getId())));

            IMMessageSender.sendInstantMessageWithQos(message.getSendUserId(), receiptDataContent, false);
        }

        // The caller's listener runs first. TextChatEvent (action 1, with the insert position) is
        // then posted only when this user's conversation is open.
        MessageRepository.getInstance().saveMessage(message, new MessageRepository.MessageListener() {
            @Override
            public void onMessageSaved(HiNowDbMessage message, int position) {
                if(listener != null) {
                    listener.onMessageSaved(message, position);
                }

                if (message.isChatWithTheUser()) {
                    EventBus.getDefault().post(new TextChatEvent().setAction(1).setUid(message.getOwnerId())
                            .setInsertPosition(position));
                }
            }
        });

        // A notification needs all of the following: a callback was requested, the message was not
        // sent by me, the sender is not a stranger unless the message is a notification or
        // customer-service message, and this conversation is not open while the "on_foreground"
        // flag is set. An open conversation with the flag unset still notifies.
        if (needCallback && !message.isMySend() &&
                (!message.isStranger() || message.isNotification() || message.isCustomerService()) &&
                (!message.isChatWithTheUser() || !PreferenceHelper.getInstance().getBoolean("on_foreground", false))) {
            if (message.isNotification()) {
                ChatNotifier.showSystemNotification(message.getParseContent());
            } else if (message.isCustomerService()) {
                ChatNotifier.showCustomerServiceNotification(message.getParseContent());
            } else {
                ChatNotifier.showNewMessageNotification(message);
            }
        }
    }

    /**
     * Ignores null messages and messages whose toast text is empty.
     */
    private void handleToastMessage(ToastMessage toastMessage) {
        if (toastMessage == null) {
            Logger.error(TAG, "handleToastMessage failed -> message is null");
            return;
        }

        if (!TextUtils.isEmpty(toastMessage.getToast())) {
            // Toasts are shown on the main thread; this runs on the IM thread.
            new Handler(Looper.getMainLooper()).post(() -> AppContext.getInstance().showToast(toastMessage.getToast()));
        }
    }

    /**
     * Deserialises the same payload string into the class that matches its numeric type. A payload
     * without "type" is ignored silently, and a type with no matching case falls through without
     * logging.
     */
    private void handleTransmissionMessage(String transmissionContent) throws JSONException {
        if (TextUtils.isEmpty(transmissionContent)) {
            Logger.error(TAG, "handleTransmissionMessage failed -> content is empty");
            return;
        }

        JSONObject json = new JSONObject(transmissionContent);
        if (!json.has("type")) {
            return;
        }

        int type = (Integer) json.get("type");
        switch (type) {
            case 10:
                FriendRequestMessage friendRequestMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, FriendRequestMessage.class);
                EventBus.getDefault().post(friendRequestMessage);
                break;

            case 20:
                BecomeFriendMessage becomeFriendMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, BecomeFriendMessage.class);
                EventBus.getDefault().post(becomeFriendMessage);
                break;

            case 60:
                PurchaseEventMessage purchaseEventMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, PurchaseEventMessage.class);
                // Type 60 logs the event name when one is present. Separately, it logs a purchase
                // with the currency and SKU price when the extra asks for it.
                if (purchaseEventMessage != null && !TextUtils.isEmpty(purchaseEventMessage.getEventName())) {
                    EventManager.getInstance().logEvent(purchaseEventMessage.getEventName());
                }

                if (purchaseEventMessage != null && purchaseEventMessage.getExtra().isNeedLogPurchaseEvent()) {
                    EventManager.getInstance().logPurchase(purchaseEventMessage.getExtra().getCurrency(),
                            purchaseEventMessage.getExtra().getSku().getPrice());
                }
                break;

            case 30:
                // Type 30 is used only as a signal and reads nothing from the payload.
                EventBus.getDefault().post(new RefreshTokenEvent());
                break;

            case 100: {
                UploadLogMessage uploadLogMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, UploadLogMessage.class);
                // Type 100 uploads logs and passes the message's upload flag as the only non-null
                // argument.
                OssManager.getInstance().uploadLogs(null, uploadLogMessage.isUploadAgoraLog(), null);
                break;

            }
            case 160: {
                MatchResultMessage matchResultMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, MatchResultMessage.class);

                if (matchResultMessage == null) {
                    break;
                }

                EventBus.getDefault().post(matchResultMessage);
                break;
            }
            case 210: {
                NotifyGiftReceivedMessage message =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, NotifyGiftReceivedMessage.class);

                // Marks the gift message, identified by its sender and message id, as accepted.
                MessageRepository.getInstance().updateGiftAccepted(message.getSendUserId(), message.getMessageId());
                break;
            }
            case 915: {
                // Type 915 clears the stored check result by writing null under its key.
                PreferenceManager.getInstance().put("check_pornography_result", null);
                break;
            }
            case 70:
                // While the splash flag is set, the dialog is not shown; show_bind_whatsapp_tip is
                // stored as true instead. Otherwise the dialog is shown on the top activity if
                // that activity is still alive. The tip flag is then set to false whether or not a
                // live activity was found.
                if (!PreferenceHelper.getInstance().getBoolean("in_splash_activity", false)) {
                    WeakReference<Activity> reference = ActivityUtil.getInstance().getTopActivity();
                    if (reference != null && reference.get() != null && !reference.get().isDestroyed()) {
                        // This runs on the IM thread; a dialog is made on the UI thread.
                        reference.get().runOnUiThread(() -> {
                            final BindWhatsappDialog dialog = new BindWhatsappDialog(reference.get());
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        });
                    }

                    PreferenceHelper.getInstance().put("show_bind_whatsapp_tip", false);
                } else {
                    PreferenceHelper.getInstance().put("show_bind_whatsapp_tip", true);
                }
                break;
            case 101: {
                UploadChatEventMessage uploadChatEventMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, UploadChatEventMessage.class);

                // Type 101 looks up the event log stored in preferences under the room number and
                // uploads it only when it is non-empty.
                String msg = PreferenceManager.getInstance().getString(uploadChatEventMessage.getRoomNumber(), "");
                if (!TextUtils.isEmpty(msg)) {
                    ReportLogManager.uploadChatEvent(uploadChatEventMessage.getRoomNumber(), msg);
                }
                break;
            }
            case 302: {
                ReceiptMessage receiptMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, ReceiptMessage.class);

                // 301 and 302 are the receipts built by handleTextMessage. 302 sets receipt state
                // 1 and 301 sets state 0, in both the message table and the chat user record. The
                // server message id must parse as a long.
                MessageRepository.getInstance().updateReceiptStateByServerId(receiptMessage.getUid(),
                        Long.parseLong(receiptMessage.getServerMessageId()), 1);
                ChatUserRepository.getInstance().updateReceiptState(receiptMessage.getUid(), Long.parseLong(receiptMessage.getServerMessageId()), 1);
                break;
            }
            case 301: {
                ReceiptMessage receiptMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, ReceiptMessage.class);

                MessageRepository.getInstance().updateReceiptStateByServerId(receiptMessage.getUid(),
                        Long.parseLong(receiptMessage.getServerMessageId()), 0);
                ChatUserRepository.getInstance().updateReceiptState(receiptMessage.getUid(), Long.parseLong(receiptMessage.getServerMessageId()), 0);
                break;
            }
            case 303: {
                ReceiptMessage receiptMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, ReceiptMessage.class);

                // 303 applies receipt state 1 to every message of that user at once.
                MessageRepository.getInstance().updateReceiptStateForAll(receiptMessage.getUid(), 1);
                ChatUserRepository.getInstance().updateReceiptStateForAll(receiptMessage.getUid(), 1);
                break;
            }
            case 304: {
                RecallMessage recallMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, RecallMessage.class);

                // The uid is parsed as an int and used as the id of the notification to cancel.
                // The recall is then stamped with the current time in both repositories and
                // announced on the EventBus.
                NotificationUtil.cancelNotification(Integer.parseInt(recallMessage.getUid()));
                MessageRepository.getInstance().recallMessage(recallMessage.getUid(), recallMessage.getServerMessageId(),
                        System.currentTimeMillis());
                ChatUserRepository.getInstance().recallMessage(recallMessage.getUid(), recallMessage.getServerMessageId(),
                        System.currentTimeMillis());
                EventBus.getDefault().post(new RecallMessageEvent(recallMessage.getUid(), recallMessage.getServerMessageId()));
                break;
            }
            case 305: {
                TypingMessage typingMessage =
                        GsonUtil.getInstance().getGson().fromJson(transmissionContent, TypingMessage.class);

                // Typing notices are forwarded only when the uid matches the stored uid of the
                // open text chat; "-1" is used when nothing is stored.
                if (typingMessage.getUid().equals(PreferenceHelper.getInstance().getString("in_text_chat_activity_uid", "-1"))) {
                    EventBus.getDefault().post(new TypingMessageEvent(typingMessage.getUid()));
                }
            }
        }
    }

    @Override
    public void onDisconnected() {
        // Subscribers learn the connection state only through this event: false here, true after
        // login.
        EventBus.getDefault().post(new IMStatusEvent(false));
    }

    @Override
    public void onLoginSuccess() {
        EventBus.getDefault().post(new IMStatusEvent(true));

        // A non-empty last_channel at login triggers a crash report for that channel, a leave
        // request and clearing of the key, so this block runs once for each stored channel.
        String lastChannel = PreferenceManager.getInstance().getString("last_channel", "");
        if (!TextUtils.isEmpty(lastChannel)) {
            Logger.error(TAG, "leave last channel(" + lastChannel + ")");
            ReportLogManager.uploadCrashIn1V1Call(lastChannel, true);
            IMMessageSender.leaveChannel(lastChannel);
            PreferenceManager.getInstance().put("last_channel", "");

            // The event log stored under the channel name gets a final CallEvent with code 307 and
            // the current time, and is then saved back and uploaded. A missing or empty log is
            // left untouched.
            List<CallEvent> callEvents =
                    PreferenceManager.getInstance().getList(lastChannel, CallEvent.class);
            if (callEvents != null && !callEvents.isEmpty()) {
                callEvents.add(new CallEvent(System.currentTimeMillis(), 307));
                String msg = GsonUtil.getInstance().getGson().toJson(callEvents);
                PreferenceManager.getInstance().put(lastChannel, msg);
                ReportLogManager.uploadChatEvent(lastChannel, msg);
            }
        }
    }

    @Override
    public void onReceiveMessage(String from, int type, String content, String data) {
        Logger.debug(TAG, "type(" + type + "), senderUid(" + from + "), content(" + content + ")");

        // An empty logMsg after the switch means the object decoded into message is posted; a
        // non-empty logMsg is logged instead.
        String logMsg = "";
        if (type == -1) {
            try {
                handleInstantMessage(content);
            } catch (JSONException e) {
                logMsg = "handleInstantMessage -> " + e.getMessage();
                Logger.error(TAG, logMsg);
            }
        } else {
            Object message = "";
            ChannelJoinOrLeave join = null;
            ChannelJoinOrLeaveResult joinResult = null;
            ChannelMessage channelMessage = null;
            // For channels not named "random…", the codes map to ChatRoomManager states: 3001 join
            // gives 3, 3002 join result true gives 1, 3003 join result false gives 9, and 3011
            // leave gives 2 or 4.
            switch (type) {
                case 3001:
                    join = GsonUtil.getInstance().getGson().fromJson(content, ChannelJoinOrLeave.class);
                    if (join == null) {
                        return;
                    }
                    message = join;
                    join.setJoin(true);

                    // Random-channel join notices are dropped outside a random match.
                    if (join.getChannelName().startsWith("random")) {
                        if (!AppNavigator.isInRandomMatch()) {
                            return;
                        }
                    } else {
                        ChatRoomManager.instance().addRoomState(join.getChannelName(), 3);
                        return;
                    }
                    break;
                case 3002: {
                    joinResult = GsonUtil.getInstance().getGson().fromJson(content, ChannelJoinOrLeaveResult.class);
                    if (joinResult == null) {
                        return;
                    }
                    message = joinResult;
                    joinResult.setJoin(true);
                    joinResult.setResult(true);

                    // Unlike 3001, random-channel join results are posted whether or not a random
                    // match is running.
                    if (joinResult.getChannelName().startsWith("random")) {
                        break;
                    } else {
                        ChatRoomManager.instance().addRoomState(joinResult.getChannelName(), 1);
                        return;
                    }
                }
                case 3003: {
                    joinResult = GsonUtil.getInstance().getGson().fromJson(content, ChannelJoinOrLeaveResult.class);
                    if (joinResult == null) {
                        return;
                    }
                    message = joinResult;
                    joinResult.setJoin(true);
                    joinResult.setResult(false);

                    if (joinResult.getChannelName().startsWith("random")) {
                        break;
                    } else {
                        ChatRoomManager.instance().addRoomState(joinResult.getChannelName(), 9);
                        return;
                    }
                }
                case 3011:
                    join = GsonUtil.getInstance().getGson().fromJson(content, ChannelJoinOrLeave.class);
                    if (join == null) {
                        return;
                    }
                    message = join;
                    join.setJoin(false);

                    if (join.getChannelName().startsWith("random")) {
                        if (!AppNavigator.isInRandomMatch()) {
                            return;
                        }
                    } else {
                        // My own leave records state 2; another user's leave records 4.
                        ChatRoomManager.instance().addRoomState(join.getChannelName(),
                                join.getUserId().equals(AccountSession.getInstance().getUserIdString()) ? 2 : 4);
                        return;
                    }
                    break;

                case 3013: {
                    joinResult = GsonUtil.getInstance().getGson().fromJson(content, ChannelJoinOrLeaveResult.class);
                    if (joinResult == null) {
                        return;
                    }
                    // 3012 and 3013 are only logged, so leave results never reach EventBus
                    // subscribers.
                    Logger.debug(TAG, "LEFT_CHANNEL_FAILED(" + joinResult.getChannelName() + ")");
                    return;
                }
                case 3012: {
                    joinResult = GsonUtil.getInstance().getGson().fromJson(content, ChannelJoinOrLeaveResult.class);
                    if (joinResult == null) {
                        return;
                    }
                    Logger.debug(TAG, "LEFT_CHANNEL_SUCCESS(" + joinResult.getChannelName() + ")");
                    return;
                }
                case 3021:
                case 3022: {
                    channelMessage = GsonUtil.getInstance().getGson().fromJson(content, ChannelMessage.class);
                    // Channel messages on random channels are dropped outside a random match;
                    // messages on other channels are always posted.
                    if (channelMessage == null ||
                            (channelMessage.getChannelName().startsWith("random")
                                    && !AppNavigator.isInRandomMatch())) {
                        return;
                    }
                    message = channelMessage;
                    break;
                }

                case 3023:
                    // 3023 is only logged, together with its raw content.
                    logMsg = "SEND_CHANNEL_MESSAGE_FAILED " + content;
                    break;

                default:
                    logMsg = "unknown message type -> " + type;
            }

            if (TextUtils.isEmpty(logMsg)) {
                EventBus.getDefault().post(message);
            } else {
                Logger.error(TAG, logMsg);
            }
        }
    }
}
