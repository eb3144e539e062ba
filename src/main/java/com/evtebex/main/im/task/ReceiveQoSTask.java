/*
 * Remembers the fingerprints of incoming QoS messages so a redelivered message can be recognised,
 * and purges old entries on a repeating alarm. addMessage and hasReceived share one concurrent map
 * from fingerprint to receive time. The first start call captures the application context and
 * registers a broadcast receiver. Every start then runs one clear pass and arms an exact alarm;
 * CLEAR_INTERVAL later the alarm broadcasts an action that the receiver turns back into start.
 * stop unregisters the receiver and cancels the pending alarm.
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
import android.text.TextUtils;

import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.im.impl.ITask;
import com.evtebex.main.im.protocol.Protocol;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.util3.AppContext;
import app.util3.SingletonHolder;

import logging.Logger;

public class ReceiveQoSTask implements ITask {
    private static final String TAG = "ReceiveQoSTask";

    /**
     * Gap between clear passes. With the 60-second minimum age, an entry lives at least one minute
     * and, if alarms fire on time, under six: one received 30 s before a pass is kept (30 s < 60
     * s) and is removed by the next pass five minutes later.
     */
    private static final long CLEAR_INTERVAL = 300 * 1000; // 5 minutes

    private static final long MIN_MESSAGE_ALLOW_CLEAR_TIME = 60 * 1000; // 60 seconds
    /**
     * The alarm's broadcast intent and the receiver's filter both use this action, so the two
     * always match.
     */
    private static final String ACTION_CLEAR_MESSAGES = "tv.hinow.mobile.action.CLEAR_MESSAGES";

    private static SingletonHolder<ReceiveQoSTask> singleTon = new SingletonHolder<ReceiveQoSTask>() {
        @Override
        public ReceiveQoSTask instance() {
            return new ReceiveQoSTask();
        }
    };

    public static ReceiveQoSTask instance() {
        return singleTon.getInstance();
    }

    /**
     * Maps a fingerprint to its wall-clock receive time in milliseconds. It is a concurrent map
     * because the socket listener may write it while a clear pass iterates and removes.
     */
    private ConcurrentHashMap<String, Long> mMessages = new ConcurrentHashMap<>();
    /**
     * Built once and then reused, so each new alarm set with it replaces the previous one, and
     * cancel can find it.
     */
    private PendingIntent mPendingIntent;
    private Context mContext;
    /**
     * Tracks registration so the receiver is registered only once and unregisterReceiver is only
     * called on a registered receiver. Android throws IllegalArgumentException when asked to
     * unregister one that is not registered.
     */
    private boolean mRegisterReceiver;
    private boolean mTaskRunning;
    private boolean mClearMessagesOpExecuting;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each alarm broadcast triggers a full start call, which runs a clear pass and arms
            // the next alarm, so clearing repeats until stop.
            if (ACTION_CLEAR_MESSAGES.equals(intent.getAction())) {
                // Only start sets mContext, so a broadcast before the first start is ignored.
                if (mContext == null) {
                    return;
                }

                Logger.info(TAG, "receive ACTION_CLEAR_MESSAGES");
                start();
            }
        }
    };

    /**
     * Records the receive time of a QoS message by its fingerprint.
     *
     * @param message
     */
    public void addMessage(Protocol message) {
        // Non-QoS messages and messages without a fingerprint are not tracked. Putting an existing
        // fingerprint again overwrites its time, which restarts its 60-second minimum age.
        if (message == null || !message.isQoS() || TextUtils.isEmpty(message.getFp()))
            return;
        mMessages.put(message.getFp(), System.currentTimeMillis());
    }

    /**
     * Whether a QoS message with this fingerprint has already been received.
     *
     * @param fp
     * @return
     */
    public boolean hasReceived(String fp) {
        // Only fingerprints recorded by addMessage and not yet purged count; once purged, a
        // redelivery is treated as new.
        return mMessages.containsKey(fp);
    }

    /**
     * Schedules the next clear pass after CLEAR_INTERVAL.
     */
    private void scheduleNextClearMessagesOp() {
        if (mContext == null) {
            return;
        }

        if (mPendingIntent == null) {
            Intent intent = new Intent(ACTION_CLEAR_MESSAGES);
            int flags;
            // FLAG_IMMUTABLE exists from API 23; earlier versions pass no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            } else
                flags = 0;

            mPendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flags);
        }

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, so wall-clock changes do not shift the alarm,
        // and it wakes the device. From API 23, setExactAndAllowWhileIdle lets the alarm fire
        // during Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CLEAR_INTERVAL, mPendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CLEAR_INTERVAL, mPendingIntent);
        }
    }

    private void cancelNextClearMessagesOp() {
        // There is nothing to cancel until an alarm has been scheduled at least once.
        if (mPendingIntent == null || mContext == null) {
            return;
        }

        Logger.debug(TAG, "cancelNextClearMessagesOp");

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(mPendingIntent);
    }

    @Override
    public synchronized void start() {
        // Only the first start after construction or after stop sets up the context and receiver.
        // Later calls, including those from the alarm, go straight to the clear pass.
        if (!mTaskRunning) {
            mTaskRunning = true;
            mContext = AppContext.getInstance().getContext();
            registerReceiver();
        }

        if (mClearMessagesOpExecuting) {
            Logger.debug(TAG, "ClearMessagesOpExecuting is executing, ignore start request");
            return;
        }
        mClearMessagesOpExecuting = true;

        // 处理消息
        int count = 0;
        if (!mMessages.isEmpty()) {
            Iterator iterator = mMessages.keySet().iterator();
            String fingerprint;
            Long receiveMsgTime;
            while (iterator.hasNext()) {
                fingerprint = (String) iterator.next();
                receiveMsgTime = mMessages.get(fingerprint);
                // The entry can disappear between reading its key and calling get, so a null time
                // is skipped.
                if (receiveMsgTime == null) {
                    continue;
                }

                // Entries at least 60 s old are removed. Received at 10 000 ms, a pass at 75 000
                // ms sees 65 000 ≥ 60 000 and removes it; one received at 40 000 ms is 35 000 ms
                // old and stays. ConcurrentHashMap iterators are weakly consistent, so removing
                // during iteration is allowed.
                if (System.currentTimeMillis() - receiveMsgTime >= MIN_MESSAGE_ALLOW_CLEAR_TIME) {
                    count++;
                    mMessages.remove(fingerprint);
                }
            }
        }

        Logger.info(TAG, "clear " + count + " messages");
        Logger.info(TAG, "execute next ClearMessageOp in " + DateFormatter.formatMillis(System.currentTimeMillis() + CLEAR_INTERVAL, DateFormatter.Template.TIME2));
        // 执行下一次
        scheduleNextClearMessagesOp();
        mClearMessagesOpExecuting = false;
    }

    @Override
    public synchronized void stop() {
        if (!mTaskRunning) {
            Logger.debug(TAG, "ReceiveQosTask is not running, ignore stop request");
            return;
        }
        mTaskRunning = false;
        Logger.debug(TAG, "ReceiveQoSTask is stopping...");

        // Resets the pass flag so the next start is not skipped. mContext is not cleared, and both
        // helpers below need it.
        mClearMessagesOpExecuting = false;
        unregisterReceiver();
        cancelNextClearMessagesOp();
    }

    private void registerReceiver() {
        if (mRegisterReceiver || mContext == null) {
            return;
        }
        mRegisterReceiver = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLEAR_MESSAGES);
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (!mRegisterReceiver || mContext == null) {
            return;
        }
        mRegisterReceiver = false;
        mContext.unregisterReceiver(this.mBroadcastReceiver);
    }
}
