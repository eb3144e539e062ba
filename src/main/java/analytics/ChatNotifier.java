/*
 * Posts three kinds of chat notifications through NotificationUtil, each opening a different
 * activity when tapped: customer service messages, a new message from a given sender, and system
 * notifications. Channel ids are the app package name plus a numeric suffix. Every method builds
 * its PendingIntent with FLAG_UPDATE_CURRENT and adds FLAG_IMMUTABLE on Android M and later.
 */
package analytics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util2.DeviceInfo;
import app.util3.AppContext;
import app.util3.NotificationUtil;

import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.activity.textchat.CustomerServiceActivity;
import com.evtebex.main.ui.activity.textchat.NotificationActivity;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;

import tv.hinow.mobile.R;

public class ChatNotifier {

    /**
     * Read once when the class loads, so every channel id below shares the same prefix; for a
     * package P the message channel is P_2.
     */
    private static final String CHANNEL_PREFIX = DeviceInfo.getAppPackageName();

    public static final String CHANNEL_MESSAGE = CHANNEL_PREFIX + "_2";

    public static final String CHANNEL_NOTIFICATION = CHANNEL_PREFIX + "_3";

    public static final String CHANNEL_EXTRA = CHANNEL_PREFIX + "_4";


    public static void showCustomerServiceNotification(String message) {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23 on, so older releases get FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // A fixed id and request code 0 are passed, so customer service notifications all share
        // one PendingIntent and one notification id.
        NotificationUtil.showNotification(context, CHANNEL_MESSAGE, "Message", 5086, pendingIntent,
                context.getString(R.string.message_customer_service), message, context.getString(R.string.message_receive_customer_service_message),
                R.mipmap.ic_launcher);
    }

    /**
     * The sender id must be a decimal integer string, since Integer.parseInt throws
     * NumberFormatException otherwise. The same number is passed as both request code and
     * notification id.
     */
    public static void showNewMessageNotification(HiNowDbMessage lastMessage) {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(context, TextChatActivity.class);
        TextChatUser textChatUser = new TextChatUser();
        textChatUser.setUserId(lastMessage.getSendUserId());
        // Type 2 for a stranger's message, otherwise 3, matching the codes BackupManager assigns
        // when restoring chat users.
        textChatUser.setChatUserType(lastMessage.isStranger() ? 2 : 3);
        textChatUser.setUsername(lastMessage.getSendUsername());
        intent.putExtra("text_chat_user", textChatUser);
        PendingIntent pendingIntent;
        // The sender id as request code gives each sender its own PendingIntent, because extras do
        // not count in that match; FLAG_UPDATE_CURRENT overwrites its text_chat_user extra with
        // this sender's latest data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(lastMessage.getSendUserId()), intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(lastMessage.getSendUserId()), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationUtil.showNotification(context, CHANNEL_MESSAGE, "Message", Integer.parseInt(lastMessage.getSendUserId()), pendingIntent,
                lastMessage.getSendUsername(), lastMessage.getParseContent(), context.getString(R.string.message_receive_new_message_of_someone,
                        lastMessage.getSendUsername()), R.mipmap.ic_launcher);
    }

    public static void showSystemNotification(String message) {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(context, NotificationActivity.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Uses the notification channel, id 0 and request code 0, so every system notification
        // reuses the same PendingIntent.
        NotificationUtil.showNotification(context, CHANNEL_NOTIFICATION, "Notification", 0, pendingIntent,
                context.getString(R.string.message_header_notification_title), message, context.getString(R.string.message_receive_notification),
                R.mipmap.ic_launcher);
    }

}
