/*
 * Retries IM login as a singleton until IMClient reports a logged-in state. Each start() runs one
 * attempt on the im_message thread, which creates the websocket, starts ReceiverTask and sends the
 * login. It then schedules an exact alarm whose private broadcast calls start() again. The delay
 * grows by 5 s per attempt. Once four attempts have been counted, the next run resets the count
 * and moves the stored server index to the next URI in the config list, wrapping to 0. Attempts
 * made while not in the foreground are also counted separately, and after three of them in a row
 * IMClient stops all tasks.
 */
package com.evtebex.main.im.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.impl.ITask;
import com.evtebex.main.im.util.IMSender;
import com.evtebex.main.im.websocket.WebSocketManager;

import analytics.NetworkStateManager;
import analytics.ReportLogManager;

import java.util.concurrent.atomic.AtomicInteger;

import prefs.PreferenceHelper;
import prefs.PreferenceManager;

import logging.Logger;

import app.util3.AppContext;
import app.util3.SingletonHolder;

public class LoginTask implements ITask {

    private final static String TAG = "LoginTask";
    private final static String ACTION_LOGIN = "tv.hinow.mobile.action.LOGIN";
    private final static int MAX_ALLOW_RETRY_NUMBER = 4;
    private final static int MAX_ALLOW_RETRY_NUMBER_IN_BACKGROUND = 3;

    /**
     * Created on the first schedule and reused, so cancelNextLoginOp cancels the same alarm.
     */
    private PendingIntent mPendingIntent;
    private boolean mTaskRunning;
    private boolean mLoginOpExecuting;
    private boolean mRegisterReceiver;
    private Context mContext;
    /**
     * Attempts since the last reset; this count sets both the backoff delay (count × 5 s) and when
     * the URI rotates.
     */
    private AtomicInteger mRetryTotalNumber = new AtomicInteger(0);
    /**
     * Consecutive attempts made while on_foreground is false; any attempt made in the foreground
     * resets it to 0.
     */
    private AtomicInteger mRetryNumberInBackground = new AtomicInteger(0);

    private static SingletonHolder<LoginTask> singleton =
            new SingletonHolder<LoginTask>() {

                @Override
                public LoginTask instance() {
                    return new LoginTask();
                }

            };

    public static LoginTask instance() {
        return singleton.getInstance();
    }

    /**
     * Each alarm broadcast lands here and re-enters start(), which either schedules the next
     * attempt or stops the task.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_LOGIN.equals(action) && mContext != null) {
                Logger.info(TAG, "receive ACTION_LOGIN");

                start();
            }
        }
    };

    private void registerReceiver() {
        if (!mRegisterReceiver && mContext != null) {
            mRegisterReceiver = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_LOGIN);
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (mRegisterReceiver && mContext != null) {
            mRegisterReceiver = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Runs after each attempt is queued. A missing on_foreground preference reads as false, so
     * that attempt counts as background.
     */
    private void updateRetryNumber() {
        mRetryTotalNumber.incrementAndGet();
        Logger.warn(TAG, "updateRetryNumber -> " + mRetryTotalNumber.get());

        boolean isOnForeground = PreferenceHelper.getInstance().getBoolean("on_foreground", false);
        if (isOnForeground) {
            // reset
            mRetryNumberInBackground.set(0);
        } else {
            // increase in background
            mRetryNumberInBackground.incrementAndGet();
        }
    }

    /**
     * The seconds are converted to milliseconds in int arithmetic: a 20 s interval becomes 20000
     * ms from now on the elapsed-realtime clock.
     */
    private void scheduleNextLoginOp(int secondsInterval) {
        if (mContext == null) return;

        if (mPendingIntent == null) {
            Intent intent = new Intent(ACTION_LOGIN);
            int requestCode = 0;
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            mPendingIntent = PendingIntent.getBroadcast(mContext, requestCode,
                    intent, flags);
        }

        AlarmManager alarmManager =
                (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + secondsInterval * 1000,
                    mPendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + secondsInterval * 1000,
                    mPendingIntent);
        }
    }

    private void cancelNextLoginOp() {
        if (mPendingIntent == null || mContext == null) return;
        Logger.warn(TAG, "cancelNextLoginOp");
        AlarmManager alarmManager =
                (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(mPendingIntent);
    }

    /**
     * Without a connection this only logs, but start() still counts the attempt and schedules the
     * next one.
     */
    private void tryLogin() {
        ThreadExecutor.getInstance().executeOn("im_message", new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                if(NetworkStateManager.getInstance().isConnected()){
                    WebSocketManager.instance().create();
                    // The receiver listens before the login goes out, or a quick answer is lost.
                    ReceiverTask.instance().start();
                    int code = IMSender.login();
                    Logger.info(TAG, "try login result -> " + code);
                }else {
                    Logger.warn(TAG, "try login result -> network is unavailable");
                }

                return null;
            }
        });
    }

    public boolean isRunning() {
        return mTaskRunning;
    }

    @Override
    public synchronized void start() {
        // A pending alarm that fires after login succeeded ends up here and shuts the loop down.
        if (IMClient.instance().isLoggedIn()) {
            Logger.warn(TAG, "user is logged in, not need to execute LoginOp");
            stop();
            return;
        }

        // Done once per running period, not on every retry: clears the config's new encrypt key,
        // marks IMClient as IN_LOGIN and registers the receiver.
        if (!mTaskRunning) {
            Logger.info(TAG, "LoginTask is running...");
            mContext = AppContext.getInstance().getContext();

            mTaskRunning = true;
            IMClient.instance().getConfig().setNewEncryptKey("");
            IMClient.instance().updateLoginState(IMClient.IN_LOGIN);
            registerReceiver();
        }

        if (mLoginOpExecuting) {
            Logger.warn(TAG, "LoginOp is executing, ignore start request");
            return;
        }

        mLoginOpExecuting = true;

        // The background count is compared as greater than 2. Three background attempts raise it
        // to 3, so the fourth run calls stopAllTask instead of trying again.
        if (mRetryNumberInBackground.get() > (MAX_ALLOW_RETRY_NUMBER_IN_BACKGROUND -1)) {
            Logger.warn(TAG, "LoginOp has been executed more than 3 times in the background, stop LoginTask");
            IMClient.instance().stopAllTask();
            return;
        }

        // The total reaches 4 after four attempts, so the fifth run rotates the URI. With three
        // URIs and index 2, the index becomes 3 and wraps to 0. An index already beyond the list
        // is not reported, but it still wraps to 0.
        if (mRetryTotalNumber.get() > (MAX_ALLOW_RETRY_NUMBER - 1)) {
            Logger.warn(TAG, "LoginOp has been continuous executed more than 4 times, reset mRetryTotalNumber -> 0");
            mRetryTotalNumber.set(0);

            int currentUrlIndex = PreferenceManager.getInstance().getInt("im_url_index", 0);
            if(currentUrlIndex<IMClient.instance().getConfig().getUriList().size()){
                ReportLogManager.reportErrorLog("2006","cannot connect to "+IMClient.instance().getConfig().getUriList().get(currentUrlIndex));
            }
            currentUrlIndex++;
            if(currentUrlIndex >= IMClient.instance().getConfig().getUriList().size()){
                currentUrlIndex = 0;
            }
            PreferenceManager.getInstance().putInt("im_url_index",currentUrlIndex);
        }

        // tryLogin only queues the work, so the counters and the alarm are set before the login
        // result is known.
        tryLogin();
        updateRetryNumber();

        Logger.warn(TAG, "mRetryTotalNumber " + mRetryTotalNumber + ", mRetryNumberInBackground " +
                mRetryNumberInBackground + ", execute next LoginOp in " +
                DateFormatter.formatMillis(System.currentTimeMillis() + mRetryTotalNumber.get() *
                        5 * 1000, DateFormatter.Template.TIME2));

        // After the Nth counted attempt the delay is N × 5 s: 5, 10, 15 and 20 s, then 5 s again
        // after a reset.
        scheduleNextLoginOp(mRetryTotalNumber.get() * 5);
        mLoginOpExecuting = false;
    }

    @Override
    public void stop() {
        if (!mTaskRunning) {
            Logger.warn(TAG, "LoginTask is not running, ignore stop request");
            return;
        }

        mTaskRunning = false;
        Logger.warn(TAG, "LoginTask is stopping...");

        // Clearing both counters means the next start() begins again at a 5 s delay and does not
        // rotate the URI right away.
        mLoginOpExecuting = false;
        mRetryNumberInBackground.set(0);
        mRetryTotalNumber.set(0);

        cancelNextLoginOp();
        unregisterReceiver();

        // With no context, scheduling and the receiver both do nothing until the next start()
        // fetches the context again.
        mContext = null;
    }
}
