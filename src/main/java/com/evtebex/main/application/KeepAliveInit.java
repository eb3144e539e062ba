/*
 * Starts KeepAliveService through KeepAliveManager only on Android versions below O; on O and
 * later it only logs the SDK level. Before it starts the service, any running instance is stopped,
 * so the service starts fresh after KeepAliveManager.init has run.
 */
package com.evtebex.main.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.evtebex.base.alive.KeepAliveManager;
import com.evtebex.main.HiNowApp;
import com.evtebex.main.service.KeepAliveService;
import logging.Logger;

import java.util.List;

public class KeepAliveInit implements HiNowApp.Initializer {

    /**
     * Checks at most the first 30 entries returned by getRunningServices and compares each class
     * name exactly. A match found stops the loop, and a service past the first 30 is reported as
     * not running.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        int length = serviceList.size();
        for (int i = 0; i < length; i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    public void initialize(@NonNull Context context) {
        // Android O restricts starting services from the background, so this path is limited to
        // earlier versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (isServiceRunning(context, KeepAliveService.class.getName())) {
                context.stopService(new Intent(context, KeepAliveService.class));
            }
            KeepAliveManager.init(context, KeepAliveService.class, null);
            // startService can still throw, for example when the platform refuses the start. The
            // exception is logged and the other initializers go on.
            try {
                context.startService(new Intent(context, KeepAliveService.class));
            } catch (Exception e) {
                Logger.log("KeepAliveInit", "startService failed -> " + e.getMessage());
            }
        } else {
            Logger.log("KeepAliveInit", "KeepAliveInit failed -> Build.VERSION.SDK_INT(" + Build.VERSION.SDK_INT + ")");
        }
    }
}
