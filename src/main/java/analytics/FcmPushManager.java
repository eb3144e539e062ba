/*
 * Turns push messages into screen navigation and local message bookkeeping. createIntent maps a
 * message's target id and kind to an Intent for the screen to open, and openPushTarget starts that
 * Intent when one is produced. handleMessage works on incoming pushes. A text message may send a
 * receipt, gets its sender fields filled in, and is stored through IMMessageReceiver only if the
 * repository reports it absent. A recall message cancels its notification, marks the message
 * recalled in both repositories and posts a RecallMessageEvent. The class keeps no state beyond
 * its shared instance.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtebex.main.bean.message.fcm.FCMPushMessage;
import com.evtebex.main.bean.message.transmission.RecallMessage;
import com.evtebex.main.bean.message.transmission.ReceiptDataContent;
import com.evtebex.main.bean.message.transmission.ReceiptMessage;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.RecallMessageEvent;
import com.evtebex.main.ui.activity.SplashActivity;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.activity.fcm.FCMNavigatorActivity;
import com.evtebex.main.ui.activity.textchat.CustomerServiceActivity;
import com.evtebex.main.ui.activity.textchat.NotificationActivity;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;

import java.lang.ref.WeakReference;

import logging.Logger;

import app.util3.ActivityUtil;
import app.util3.NotificationUtil;
import app.util3.SingletonHolder;

import app.account.AccountSession;

import app.im.IMMessageReceiver;
import app.im.IMMessageSender;

import org.greenrobot.eventbus.EventBus;

public class FcmPushManager {

    /**
     * Factory for the shared instance; getInstance asks this holder for it instead of constructing
     * one directly.
     */
    private static SingletonHolder<FcmPushManager> instanceHolder = new SingletonHolder<FcmPushManager>() {
        @Override
        public FcmPushManager instance() {
            return new FcmPushManager();
        }
    };

    public static FcmPushManager getInstance() {
        return instanceHolder.getInstance();
    }

    /**
     * Returns null for a null context or message, when no user is logged in, and for any target or
     * message kind not matched below, so callers must check the result. Target "0" with a
     * non-timing push opens NotificationActivity, target "5086" opens CustomerServiceActivity, and
     * any other target opens a profile or chat screen for that id.
     */
    public Intent createIntent(Context context, FCMPushMessage message) {
        if (context != null && message != null) {
            if (!AccountSession.getInstance().isLoggedIn()) {
                return null;
            }

            if ("0".equals(message.getTargetId())) {
                if (message.isTimingPushMessage()) {
                    // A timing push on target "0" yields SplashActivity only when exactly one
                    // activity is tracked and it is an FCMNavigatorActivity; every other case
                    // falls through to the final null.
                    if (ActivityUtil.getInstance().size() == 1) {
                        WeakReference<Activity> topActivity = ActivityUtil.getInstance().getTopActivity();
                        if (topActivity != null && topActivity.get() instanceof FCMNavigatorActivity) {
                            return new Intent(context, SplashActivity.class);
                        }
                    }
                } else {
                    // NotificationActivity
                    return new Intent(context, NotificationActivity.class);
                }
            } else if ("5086".equals(message.getTargetId())) {
                return new Intent(context, CustomerServiceActivity.class);
            } else {
                if (message.isNewFriendMessage() ||
                        message.isInviteOnlineMessage() ||
                        message.isSubscribedUserOnlineMessage() ||
                        message.isUserProfileMessage()) {
                    // The profile screen receives the target id as its "uid" extra.
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("uid", message.getTargetId());
                    return intent;
                } else if (message.isTextMessage()) {
                    Intent intent = new Intent(context, TextChatActivity.class);
                    // The chat partner is built from the push itself: the icon as avatar, the
                    // title as username and the target id as user id, with chat user type 3.
                    TextChatUser user = new TextChatUser();
                    user.setAvatar(message.getIcon());
                    user.setUsername(message.getTitle());
                    user.setUserId(message.getTargetId());
                    user.setChatUserType(3);
                    intent.putExtra("text_chat_user", user);
                    return intent;
                }
            }
        }
        return null;
    }

    public void openPushTarget(Context context, FCMPushMessage message) {
        Intent intent = createIntent(context, message);
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Expects a non-null message; kinds other than text and recall are ignored.
     */
    public void handleMessage(FCMPushMessage message) {
        if (message.isTextMessage()) {
            HiNowDbMessage dbMessage = message.getDbMessage();
            if (dbMessage != null) {
                // 处理回执
                if (dbMessage.isEnableReceipt()) {
                    ReceiptDataContent content;
                    // The receipt wraps content type 30 and uses 302 when isChatWithTheUser() is
                    // true, otherwise 301, together with the current user id and the push's
                    // message id as a string. It is sent to the target id.
                    if (message.isChatWithTheUser()) {
                        content = new ReceiptDataContent(new ReceiptDataContent.Content(30,
                                new ReceiptMessage(302, AccountSession.getInstance().getUserIdString(), String.valueOf(message.getMessageId()))));

                    } else {
                        content = new ReceiptDataContent(new ReceiptDataContent.Content(30,
                                new ReceiptMessage(301, AccountSession.getInstance().getUserIdString(), String.valueOf(message.getMessageId()))));
                    }
                    IMMessageSender.sendInstantMessage(message.getTargetId(), content);
                }

                // Sender fields must be set before the existence check, because that check looks
                // up by getSendUserId(). The check answers through a callback, so the save can
                // happen after handleMessage returns.
                dbMessage.setSendUserAvatar(message.getIcon());
                dbMessage.setSendUsername(message.getTitle());
                dbMessage.setSendUserId(message.getTargetId());
                MessageRepository.getInstance().checkMessageExists(dbMessage.getSendUserId(), dbMessage.getId(), exist -> saveUnseenMessage(dbMessage, exist));
            }
        } else if (message.isRecallMessage()) {
            RecallMessage recallMessage = message.getRecallMessage();
            if (recallMessage != null) {
                // The notification id is the recall uid parsed as an int, so the uid must be a
                // decimal integer string; otherwise NumberFormatException leaves handleMessage
                // before any repository is touched.
                NotificationUtil.cancelNotification(Integer.parseInt(recallMessage.getUid()));
                // Both the message and the chat-user repositories are updated, each with its own
                // current-time reading, and only then is the event posted.
                MessageRepository.getInstance().recallMessage(recallMessage.getUid(), recallMessage.getServerMessageId(),
                        System.currentTimeMillis());
                ChatUserRepository.getInstance().recallMessage(recallMessage.getUid(), recallMessage.getServerMessageId(),
                        System.currentTimeMillis());
                EventBus.getDefault().post(new RecallMessageEvent(recallMessage.getUid(), recallMessage.getServerMessageId()));
            }

        }
    }

    /**
     * Only a message not already stored is passed on, with false and null as the other arguments;
     * a duplicate is logged and dropped.
     */
    private static void saveUnseenMessage(HiNowDbMessage dbMessage, boolean exist) {
        if (!exist) {
            // 未保存过
            IMMessageReceiver.handleTextMessage(dbMessage, false, null);
        } else {
            Logger.error("FCMManager", "exist message sendUid(" + dbMessage.getSendUserId() + ") messageId(" + dbMessage.getId() + ")");
        }
    }
}
