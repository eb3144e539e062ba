/*
 * Runs login attempts on a scheduled pool, and each attempt schedules the next one with a delay
 * that grows with the attempt count. reconnect() shuts down the receiver, the provider, and the
 * QoS and heartbeat daemons, then calls start(), which discards any previous pool and runs the
 * first attempt at once. The static counter and flag are shared by start(), stop() and the task,
 * and stop() resets both. Attempts keep being scheduled until stop() clears the pool and runnable.
 */
package com.evtebex.hinow.main.im.core.daemon;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.IMClient;
import com.evtebex.hinow.main.im.core.IMProvider;
import com.evtebex.hinow.main.im.core.IMReceiver;
import com.evtebex.hinow.main.im.core.IMSender;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自动重连守护线程
 */

public class AutomaticLoginDaemon {

    private static final String TAG = "AutomaticLoginDaemon";
    private static final int CORE_POOL_SIZE = 6;
    /**
     * Attempts since the last reset; it sets the retry delay, and past 4 it triggers a provider
     * stop and a reset.
     */
    private static volatile AtomicInteger sContinuouslyLoginCount = new AtomicInteger(0);
    /**
     * Set while an attempt runs, so start() and any overlapping run do nothing.
     */
    private static volatile boolean sExecuting;

    private ScheduledThreadPoolExecutor mSchedulePool;
    private Runnable mRunnable;

    private static Singleton<AutomaticLoginDaemon> singleton =
            new Singleton<AutomaticLoginDaemon>() {
                @Override
                public AutomaticLoginDaemon instance() {
                    return new AutomaticLoginDaemon();
                }
            };

    private void executeTask() {
        Logger.d(TAG, "executeTask sExecuting " + sExecuting);
        // After five attempts have run, the sixth first stops the provider and resets the count to
        // 0, so its follow-up delay drops back to 4000 ms.
        if (sContinuouslyLoginCount.get() > 4) {
            IMProvider.instance().stop();
            resetArguments();
        }
        if (!sExecuting) {
            sExecuting = true;
            IMClient.instance().resetToken();
            int result = IMSender.login();
            Logger.d(TAG, "login result " + result);
            // The receiver listener is registered only when login returns 0; the next attempt is
            // scheduled whatever the result.
            if (0 == result) {
                IMReceiver.instance().registerListener();
            }
            Logger.d(TAG, "sContinuouslyLoginCount " + sContinuouslyLoginCount.get());
            if (null != mSchedulePool && null != mRunnable) {
                sContinuouslyLoginCount.incrementAndGet();
                // The delay is count times 4000 ms: 4000 after the first attempt, 8000 after the
                // second, up to 20000 after the fifth.
                long delayExecuteTime = sContinuouslyLoginCount.get() * 4 * 1000;
                Logger.d(TAG, "delayExecuteTime " + delayExecuteTime + "ms");
                mSchedulePool.schedule(mRunnable, delayExecuteTime, TimeUnit.MILLISECONDS);
            }
            sExecuting = false;
        }
    }

    public static AutomaticLoginDaemon instance() {
        return singleton.getInstance();
    }

    private void resetArguments() {
        sContinuouslyLoginCount.set(0);
        sExecuting = false;
    }

    /**
     * 重连
     */
    public void reconnect() {
        IMClient.instance().setLoggedIn(false);
        IMReceiver.instance().stop();
        IMProvider.instance().stop();
        ReceiveQoSDaemon.instance().stop();
        SendQoSDaemon.instance().stop();
        CheckAliveDaemon.instance().stop();
        instance().start();
    }

    public void start() {
        if (!sExecuting) {
            // Shuts down any earlier pool and resets the counter, so the new pool starts again
            // from the first delay.
            stop();
            if (null == mSchedulePool) {
                mSchedulePool = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);
            }
            if (null == mRunnable) {
                mRunnable = () -> AutomaticLoginDaemon.this.executeTask();
            }
            if (!mSchedulePool.isShutdown()) {
                mSchedulePool.execute(mRunnable);
            } else {
                Logger.e(TAG, "mSchedulePool is shutdown");
            }
        } else {
            Logger.e(TAG, "execute mRunnable failed -> sExecuting true");
        }
    }

    public void stop() {
        if (null != mSchedulePool) {
            Logger.d(TAG, "stop");
            if (!mSchedulePool.isShutdown()) {
                mSchedulePool.shutdownNow();
            }
            mSchedulePool = null;
            mRunnable = null;
        }
        resetArguments();
    }

}
