/*
 * Posts a high-priority notification under a caller-given id, creating its channel on first use,
 * and cancels a notification by the same id. Reusing an id replaces the notification already
 * shown.
 */
package app.util3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts and cancels the app's notifications. One id a conversation, so a newer message replaces
 * the older notification and opening the chat cancels it.
 */
public class NotificationUtil {

    public static void showNotification(Context context, String channelId, String channelName, int id,
                                        PendingIntent pendingIntent, String title, String content,
                                        String ticker, int smallIcon) {
        // Channels exist from API 26 on. A channel is created only when none exists for channelId,
        // so a later channelName passed here does not rename an existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        // setAutoCancel removes the notification once its content intent is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build());
        } catch (SecurityException e) {
            // Android 13 and later: the user hasn't allowed notifications.
        }
    }

    public static void cancelNotification(int id) {
        // Takes its context from AppContext instead of a parameter, so callers need none.
        NotificationManagerCompat.from(AppContext.getInstance().getContext()).cancel(id);
    }
}
