/*
 * Handles push broadcasts with the c2dm RECEIVE action. It parses the "data" extra into a
 * GCMPushMessage and posts a notification whose tap opens NavigationActivity, with a
 * navigation_type extra chosen by the message kind and the login state. onReceive stores the
 * context in a field before it calls showNotification, and showNotification reads that field.
 * Calling showNotification before any onReceive would therefore leave it with no context.
 */
package com.evtebex.hinow.main.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.activity.NavigationActivity;
import com.evtebex.hinow.main.bean.message.GCMPushMessage;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.helper.NotificationHelper;
import com.evtebex.hinow.main.logic.AccountManager;

import tv.hinow.mobile.R;

public class GCMPushReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive and read by showNotification, so it holds the context of the latest
     * broadcast.
     */
    private Context context;
    /**
     * Static, so every receiver instance shares one Gson.
     */
    private static final Gson gson = new Gson();

    /**
     * Reads JSON from the "data" extra; empty data, a null parse or a muted message shows nothing.
     * Except for the id-0 cases, the target id is the notification id, so it must be numeric text.
     * Each PendingIntent uses its notification id as request code, so FLAG_CANCEL_CURRENT only
     * cancels the one held by an earlier notification with the same id.
     */
    public void showNotification(Bundle extras) {
        if (extras != null) {
            String data = extras.getString("data");
            if (!TextUtils.isEmpty(data)) {
                GCMPushMessage message = gson.fromJson(data, GCMPushMessage.class);
                if (message != null) {
                    Logger.debug("GCMPushDataReceiver", "GCMPushMessage -> " + message.toString());
                    // Muting is checked before the target id or the login state, so a muted
                    // message never posts anything.
                    if (message.isMuted()) {
                        Logger.error("GCMPushDataReceiver", "showNotification failed -> GCMPushMessage is muted");
                        return;
                    }

                    // Read here, but only the text and friend-request branch uses it.
                    boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
                    // The target "0" is checked before the message kind, so any kind with this
                    // target opens navigation_type 2 with the settings_notification title. It uses
                    // request code 0 and notification id 0.
                    if ("0".equals(message.getTargetId())){
                        Intent opIntent = new Intent(context, NavigationActivity.class);
                        opIntent.putExtra("navigation_type", 2);
                        PendingIntent pIntent = PendingIntent.getActivity(context, 0, opIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        int notificationId = Integer.parseInt("0");
                        NotificationHelper.show(context, notificationId, context.getString(R.string.settings_notification), message.getBody(), pIntent);
                    } else if (message.isInviteOnlineMessage() || message.isSubscribedUserOnlineMessage()) {
                        Intent userInfoIntent = new Intent(context, NavigationActivity.class);
                        userInfoIntent.putExtra("navigation_type", 3);
                        userInfoIntent.putExtra("uid", message.getTargetId());

                        // Example: target "1234" gives request code 1234 and notification id 1234,
                        // so a later push for the same user cancels this PendingIntent and reuses
                        // the id.
                        PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(message.getTargetId()), userInfoIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        int notificationId = Integer.parseInt(message.getTargetId());
                        NotificationHelper.show(context, notificationId, message.getTitle(), message.getBody(), pIntent);
                    }
                    else if (message.isTextMessage() || message.isFriendRequestMessage()) {
                        // A logged-in user goes to navigation_type 1, carrying a HiNowBasicUser
                        // built from the target id, icon and title.
                        if (isLoggedIn) {
                            Intent intent = new Intent(context, NavigationActivity.class);
                            intent.putExtra("navigation_type", 1);
                            HiNowBasicUser friend = new HiNowBasicUser(message.getTargetId(), message.getIcon(), message.getTitle());
                            intent.putExtra("user", friend);

                            PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(message.getTargetId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            int notificationId = Integer.parseInt(message.getTargetId());
                            NotificationHelper.show(context, notificationId, message.getTitle(), message.getBody(), pIntent);
                        }
                        else {
                            // A logged-out user falls back to the same user-info intent
                            // (navigation_type 3) that online messages use.
                            Intent userInfoIntent = new Intent(context, NavigationActivity.class);
                            userInfoIntent.putExtra("navigation_type", 3);
                            userInfoIntent.putExtra("uid", message.getTargetId());

                            PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(message.getTargetId()), userInfoIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            int notificationId = Integer.parseInt(message.getTargetId());
                            NotificationHelper.show(context, notificationId, message.getTitle(), message.getBody(), pIntent);
                        }
                    } else {
                        // Any other kind is posted with notification id 0 and no PendingIntent, so
                        // tapping it opens nothing. It shares id 0 with the target "0" branch.
                        NotificationHelper.show(context, Integer.parseInt("0"), message.getTitle(), message.getBody(), null);
                    }
                }
            }
        }
        else {
            // This else belongs to the null-extras check; empty data, a null parse and a muted
            // message return earlier without this log.
            Logger.error("GCMPushDataReceiver", "showNotification failed -> data is null");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Broadcasts with any other action are ignored.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            showNotification(intent.getExtras());
        }
    }
}
