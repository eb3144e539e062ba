/*
 * Runs a periodic heartbeat for the IM connection as a singleton: a caller starts it, then an
 * exact wakeup alarm broadcasts a private action back to a receiver this task registers, and that
 * receiver calls start() again. Each start() checks two timestamps, the last successful send and
 * the last received heartbeat. If either is older than the maximum heartbeat time, it asks
 * IMClient to log in again and reports a disconnect. Otherwise it sends a heartbeat on the
 * im_message thread and schedules itself one interval later. stop() clears the timestamps and
 * counters and cancels the alarm.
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
import com.evtebex.main.im.config.IMConfig;
import com.evtebex.main.im.impl.ITask;
import com.evtebex.main.im.util.IMSender;

import java.util.concurrent.atomic.AtomicInteger;

import app.util3.AppContext;
import app.util3.SingletonHolder;
import logging.Logger;

public class HeartBeatTask implements ITask {

    private final static String TAG = "HeartBeatTask";
    private final static String ACTION_SEND_HEART_BEAT = "tv.hinow.mobile.action.SEND_HEART_BEAT";
    /**
     * Created on the first schedule and then reused, so cancelNextSendHeartBeatOp targets the same
     * alarm.
     */
    private PendingIntent mPendingIntent;

    /**
     * Wall-clock millis of the last successful send; 0 means no cycle has run since construction
     * or stop().
     */
    private long mLastSendHeartBeatTime = 0;
    /**
     * Wall-clock millis of the last received heartbeat; 0 marks the next start() as a first run
     * that only seeds both timestamps.
     */
    private long mLastReceiveHeartBeatTime = 0;

    private boolean mTaskRunning;
    /**
     * Stays true when start() returns on a timeout, so later start() calls are ignored until
     * stop() clears it.
     */
    private boolean mSendHeartBeatOpExecuting;
    private boolean mRegisterReceiver;
    private Context mContext;
    /**
     * Counts receipts since stop(); from the second receipt on, each one resets the ReceiverTask
     * disconnect counter.
     */
    private AtomicInteger mContinuousHeartBeatNumber = new AtomicInteger(0);

    private static SingletonHolder<HeartBeatTask> singleton =
            new SingletonHolder<HeartBeatTask>() {

                @Override
                public HeartBeatTask instance() {
                    return new HeartBeatTask();
                }

            };

    public static HeartBeatTask instance() {
        return singleton.getInstance();
    }

    /**
     * Each alarm lands here and runs start(), which schedules the next alarm, so the two together
     * form the heartbeat loop.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SEND_HEART_BEAT.equals(action)
                    && mContext != null) {
                Logger.info(TAG, "receive ACTION_SEND_HEART_BEAT");

                start();
            }
        }
    };

    private void registerReceiver() {
        // The flag allows only one registration at a time, so stop() unregisters only what was
        // registered.
        if (!mRegisterReceiver && mContext != null) {
            mRegisterReceiver = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_SEND_HEART_BEAT);
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (mRegisterReceiver && mContext != null) {
            mRegisterReceiver = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    public int getContinuousHeartBeatNumber() {
        return mContinuousHeartBeatNumber.get();
    }

    private void cancelNextSendHeartBeatOp() {
        // Nothing to cancel before the first alarm was scheduled.
        if (mPendingIntent == null || mContext == null) return;
        Logger.warn(TAG, "cancelNextSendHeartBeatOp");
        AlarmManager alarmManager =
                (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Logger.warn(TAG, "AlarmManager is null");
        } else {
            alarmManager.cancel(mPendingIntent);
        }
    }

    private void scheduleNextSendHeartBeatOp(long delayInMills) {
        if (mContext == null) return;

        if (mPendingIntent == null) {
            // An action-only intent with requestCode 0 identifies the alarm; FLAG_IMMUTABLE is
            // added only from Android M on.
            Intent intent = new Intent(ACTION_SEND_HEART_BEAT);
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
        if (alarmManager == null) {
            Logger.warn(TAG, "AlarmManager is null");
            return;
        }

        // ELAPSED_REALTIME_WAKEUP measures the delay from boot time, so wall-clock changes do not
        // shift it, and it wakes the device. From M, setExactAndAllowWhileIdle also lets the alarm
        // fire while the device is idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayInMills,
                    mPendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayInMills,
                    mPendingIntent);
        }
    }

    /**
     * The send time is recorded only when IMSender returns 0 and the task is still running. A
     * failed send keeps the old timestamp, so the send-timeout check in start() fires once it ages
     * past the maximum.
     */
    private void trySendHeartBeat() {
        ThreadExecutor.getInstance().executeOn("im_message", new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                int result = IMSender.sendHeartBeat();
                Logger.info(TAG, "send HeartBeat result -> " + result);
                if (result == 0 && mTaskRunning) {
                    updateSendHeartBeatTime(System.currentTimeMillis());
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
        // Only the first run after construction or stop() fetches the application context and
        // registers the alarm receiver.
        if (!mTaskRunning) {
            mTaskRunning = true;
            mContext = AppContext.getInstance().getContext();
            registerReceiver();
        }

        if (mSendHeartBeatOpExecuting) {
            Logger.warn(TAG, "SendHeartBeatOp is executing, ignore start request");
            return;
        }

        mSendHeartBeatOpExecuting = true;

        // Send timeout: with the fallback values (3 s interval, 10 s maximum), a send last
        // recorded 11 s ago gives 11000 > 10000, so login is re-run and the receiver is told of
        // the disconnect. No new alarm is scheduled on this path.
        if (mLastSendHeartBeatTime != 0
                && System.currentTimeMillis() - mLastSendHeartBeatTime >
                getMaxHeartBeatTime()) {
            Logger.warn(TAG, "send HeartBeat timeout -> " +
                    (System.currentTimeMillis() - mLastSendHeartBeatTime) / 1000 + "s");
            IMClient.instance().executeLoginTask();
            if(IMClient.instance().getMessageReceiver()!=null){
                IMClient.instance().getMessageReceiver().onDisconnected();
            }
            return;
        }

        // Rejects a run within half an interval of the last send; with a 3 s interval, 1.2 s after
        // a send gives 1200 <= 1500. No alarm is scheduled on this path either.
        if(mLastSendHeartBeatTime != 0
                && System.currentTimeMillis() - mLastSendHeartBeatTime <= getHeartBeatIntervalTime()/2){
            Logger.warn(TAG, "send HeartBeat too frequently -> " +
                    (System.currentTimeMillis() - mLastSendHeartBeatTime) / 1000 + "s");
            mSendHeartBeatOpExecuting = false;
            return;
        }

        // Same timeout rule as the send check, measured against the last received heartbeat.
        if (mLastReceiveHeartBeatTime != 0
                && System.currentTimeMillis() - mLastReceiveHeartBeatTime >
                        getMaxHeartBeatTime()) {
            Logger.warn(TAG, "receive HeartBeat timeout -> " +
                    (System.currentTimeMillis() - mLastReceiveHeartBeatTime) / 1000 + "s");
            IMClient.instance().executeLoginTask();
            if(IMClient.instance().getMessageReceiver()!=null){
                IMClient.instance().getMessageReceiver().onDisconnected();
            }
            return;
        }

        // The seeding call also increments mContinuousHeartBeatNumber to 1.
        if (mLastReceiveHeartBeatTime == 0) {
            // first time, only initialize the timestamps
            updateReceiveHeartBeatTime(System.currentTimeMillis());
            mLastSendHeartBeatTime = System.currentTimeMillis();
        } else {
            trySendHeartBeat();
        }

        Logger.info(TAG, "execute next SendHeartBeatOp in " + DateFormatter.formatMillis(
                System.currentTimeMillis() + getHeartBeatIntervalTime(),
                DateFormatter.Template.TIME2));

        // Every run that gets past the checks schedules the next run one interval ahead.
        scheduleNextSendHeartBeatOp(getHeartBeatIntervalTime());
        mSendHeartBeatOpExecuting = false;
    }

    @Override
    public synchronized void stop() {
        if (!mTaskRunning) {
            Logger.warn(TAG, "HeartBeatTask is not running, ignore stop request");
            return;
        }

        mTaskRunning = false;
        Logger.warn(TAG, "HeartBeatTask is stopping...");

        // With both timestamps back at 0, the next start() seeds them again instead of sending.
        mContinuousHeartBeatNumber.set(0);
        mSendHeartBeatOpExecuting = false;
        mLastReceiveHeartBeatTime = 0;
        mLastSendHeartBeatTime = 0;

        unregisterReceiver();
        cancelNextSendHeartBeatOp();
    }

    /**
     * The counter increments on every call, including the seeding call in start(). From the second
     * call on, the ReceiverTask disconnect count is reset in the background.
     */
    public void updateReceiveHeartBeatTime(long time) {
        Logger.info(TAG, "updateReceiveHeartBeatTime -> " + DateFormatter.formatMillis(time,
                DateFormatter.Template.TIME2));

        mLastReceiveHeartBeatTime = time;

        int continuousHeartBeatNumber =  mContinuousHeartBeatNumber.incrementAndGet();
        if (continuousHeartBeatNumber >= 2) {
            ReceiverTask.instance().resetContinuousDisconnectedNumberOnBackground();
        }
    }

    public void updateSendHeartBeatTime(long time) {
        Logger.info(TAG, "updateSendHeartBeatTime(" + mContinuousHeartBeatNumber.get() + ") -> " +
                DateFormatter.formatMillis(time, DateFormatter.Template.TIME2));
        mLastSendHeartBeatTime = time;
    }

    /**
     * Falls back to 3000 ms when IMClient has no config.
     */
    private long getHeartBeatIntervalTime(){
        IMConfig config = IMClient.instance().getConfig();
        if(config!=null){
            return config.getHeartBeatIntervalTime();
        }

        return 3 * 1000;
    }

    /**
     * Falls back to 10000 ms when IMClient has no config.
     */
    private long getMaxHeartBeatTime(){
        IMConfig config = IMClient.instance().getConfig();
        if(config!=null){
            return config.getMaxHeartBeatTime();
        }

        return 10 * 1000;
    }
}
