/*
 * Tracks whole-process foreground and background changes through ProcessLifecycleOwner, and stores
 * the current state in the "on_foreground" preference so that a repeated event of the same kind is
 * ignored. Each real change is reported to the server through updateAppState, which calls the API
 * only when a user is logged in. When the app comes back to the foreground after its first start,
 * the IM login is run again if neither the login task nor the heartbeat task is running. When it
 * goes to the background, a StopMatchEvent is posted if a random match is in progress. The
 * server's reply can set the "show_bind_whatsapp_tip" flag, which may then show a
 * BindWhatsappDialog on the top activity.
 */
package com.evtebex.main.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.account.AccountSession;
import app.dialog.BindWhatsappDialog;
import app.network.RxSchedulers;
import app.util2.AppNavigator;
import app.util3.ActivityUtil;
import com.evtebex.main.HiNowApp;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.NotifyAppStateResult;
import com.evtebex.main.event.chat.StopMatchEvent;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.task.HeartBeatTask;
import com.evtebex.main.im.task.LoginTask;
import prefs.PreferenceHelper;
import logging.Logger;

import java.lang.ref.WeakReference;

public class AppLifecycleInit implements HiNowApp.Initializer {

    /**
     * Starts true and is cleared by the first ON_START that passes the duplicate guard, so the IM
     * re-login runs only on later foregrounds.
     */
    private boolean firstLaunch = true;

    @Override
    public void initialize(@NonNull final Context context) {
        // Resetting the flag before the observer is added makes the first ON_START count as a real
        // change, even if the last process ended while it was stored as true.
        PreferenceHelper.getPreferences().putBoolean("on_foreground", Boolean.FALSE);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // If the flag is already true, this ON_START repeats the current state, so nothing
                // is reported and no login is tried.
                if (PreferenceHelper.getPreferences().getBoolean("on_foreground", false)) {
                    Logger.log("AppLifecycleInit", "ignore same state -> onForeground");
                    return;
                }
                Logger.log("AppLifecycleInit", "onForeground");
                PreferenceHelper.getPreferences().putBoolean("on_foreground", Boolean.TRUE);
                updateAppState(true);

                // Example: the app is started, sent to the background, then reopened while logged
                // in, with both tasks idle. The first ON_START only clears firstLaunch, and the
                // second one calls executeLoginTask.
                if (firstLaunch) {
                    firstLaunch = false;
                } else if (!LoginTask.instance().isRunning() && !HeartBeatTask.instance().isRunning() && AccountSession.getInstance().isLoggedIn()) {
                    IMClient.instance().executeLoginTask();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                // Mirrors the foreground guard: an ON_STOP while the flag is already false is
                // treated as a duplicate and dropped.
                if (!PreferenceHelper.getPreferences().getBoolean("on_foreground", false)) {
                    Logger.log("AppLifecycleInit", "ignore same state -> onBackground");
                    return;
                }
                Logger.log("AppLifecycleInit", "onBackground");
                PreferenceHelper.getPreferences().putBoolean("on_foreground", Boolean.FALSE);
                updateAppState(false);
                // A random match in progress is stopped as soon as the app leaves the foreground.
                if (AppNavigator.isInRandomMatch()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StopMatchEvent());
                }
            }
        });
    }

    static void promptBindWhatsappTip() {
        showBindWhatsappTip();
    }

    private static void showBindWhatsappTip() {
        // While "in_splash_activity" is true, nothing happens and "show_bind_whatsapp_tip" stays
        // set for a later foreground report. Otherwise the tip flag is cleared even when no live
        // activity could host the dialog, so that tip is not retried.
        if (!PreferenceHelper.getPreferences().getBoolean("in_splash_activity", false)) {
            WeakReference<Activity> topActivity = ActivityUtil.getInstance().getTopActivity();
            // The weak reference can be null or already cleared, and a destroyed activity cannot
            // show a dialog, so all three checks are needed before get() is used.
            if (topActivity != null && topActivity.get() != null && !topActivity.get().isDestroyed()) {
                Dialog dialog = new BindWhatsappDialog(topActivity.get());
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            PreferenceHelper.getPreferences().putBoolean("show_bind_whatsapp_tip", Boolean.FALSE);
        }
    }

    public static void updateAppState(final boolean isForeground) {
        // With no logged-in user, no request is sent, so the bind tip can never be raised from
        // here.
        if (!AccountSession.getInstance().isLoggedIn()) {
            Logger.log("AppLifecycleInit", "user is not login, not need to update app state");
            return;
        }
        ApiClient.apiService
                .notifyAppState(isForeground)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<NotifyAppStateResult>() {
                    @Override
                    protected void onSuccess(NotifyAppStateResult data) {
                        // A reminder from the server sets the flag and prompts right away. If that
                        // prompt is not held back by the splash check, it clears the flag, so the
                        // foreground check below does not show a second dialog.
                        if (data != null && data.isReminderBindPhoneNumber()) {
                            PreferenceHelper.getPreferences().putBoolean("show_bind_whatsapp_tip", Boolean.TRUE);
                            // 显示"请绑定WhatsApp号"提示(Show "Please bind WhatsApp number" Tips here)
                            promptBindWhatsappTip();
                        }
                        // On a foreground report, a flag left set from earlier, for example one
                        // skipped during splash, also leads to a prompt.
                        if (isForeground && PreferenceHelper.getPreferences().getBoolean("show_bind_whatsapp_tip", false)) {
                            // 显示"请绑定WhatsApp号"提示(Show "Please bind WhatsApp number" Tips here)
                            promptBindWhatsappTip();
                        }
                    }
                });
    }
}
