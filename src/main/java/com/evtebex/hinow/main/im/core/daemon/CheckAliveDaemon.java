/*
 * Sends heartbeats on a fixed-delay schedule and reconnects through AutomaticLoginDaemon when
 * either the last successful send or the last received heartbeat is older than the maximum
 * heartbeat time. The timestamps are static, and 0 means unset. stop() zeroes them and start()
 * calls stop() first, so each start begins with no timeout history. The interval and maximum come
 * from IMClient's config, or 3000 ms and 10000 ms when there is no config.
 */
package com.evtebex.hinow.main.im.core.daemon;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.IMClient;
import com.evtebex.hinow.main.im.core.IMConfig;
import com.evtebex.hinow.main.im.core.IMSender;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 检测心跳守护线程
 */
public class CheckAliveDaemon {

    private static final String TAG = "CheckAliveDaemon";
    private static final int CORE_POOL_SIZE = 6;

    /**
     * Time of the last send that returned 0; failed sends leave it unchanged, so repeated failures
     * age it toward the timeout.
     */
    private static volatile long sLastSendHeartBeatTime ;
    /**
     * Seeded by the first successful send and refreshed by updateReceiveHeartBeatTime.
     */
    private static volatile long sLastReceiveHeartBeatTime ;
    private static volatile boolean sExecuting = false;

    private ScheduledThreadPoolExecutor mSchedulePool;
    private Runnable mRunnable;

    private static Singleton<CheckAliveDaemon> singleton =
            new Singleton<CheckAliveDaemon>() {
                @Override
                public CheckAliveDaemon instance() {
                    return new CheckAliveDaemon();
                }
            };

    private void executeTask() {
        Logger.d(TAG, "executeTask sExecuting " + sExecuting);

        // With defaults, a send older than 3000 ms is checked against 10000 ms. At 10000 ms or
        // more the handler is told and the connection is rebuilt. Otherwise sExecuting is cleared,
        // so a flag left set by a run that threw before clearing it cannot block this one.
        if (0 != sLastSendHeartBeatTime && System.currentTimeMillis() - sLastSendHeartBeatTime
                > getHeartBeatIntervalTime()) {
            if (System.currentTimeMillis() - sLastSendHeartBeatTime >= getMaxHeartBeatTime()) {
                Logger.e(TAG, "send HeartBeat timeout -> " + (System.currentTimeMillis()
                        - sLastSendHeartBeatTime)/1000 + "s");
                if (null != IMClient.instance().getHandler()) {
                    IMClient.instance().getHandler().onDisconnected("send Heartbeat timeout");
                }
                // reconnect() also stops this daemon, which zeroes both timestamps, so the return
                // skips the rest of this run.
                AutomaticLoginDaemon.instance().reconnect();
                return;
            } else {
                sExecuting = false;
            }
        }

        if (!sExecuting) {
            // 2s 间隔
            if (0 != sLastSendHeartBeatTime && System.currentTimeMillis() - sLastSendHeartBeatTime
                    < getHeartBeatIntervalTime() - 2 * 1000) {
                Logger.e(TAG, "send HeartBeat too frequently -> " + (System.currentTimeMillis()
                        - sLastSendHeartBeatTime)/1000 + "s");
                return;
            }

            sExecuting = true;
            int result = IMSender.sendHeartBeat();
            Logger.d(TAG, "send HeartBeat result " + result);

            if (0 == result) {
                sLastSendHeartBeatTime = System.currentTimeMillis();
            }

            // The first successful send starts the receive clock, so silence is detected the
            // maximum time after that send unless updateReceiveHeartBeatTime is called.
            if (0 == sLastReceiveHeartBeatTime) {
                if (0 == result) {
                    sLastReceiveHeartBeatTime = System.currentTimeMillis();
                }
            } else if (System.currentTimeMillis() - sLastReceiveHeartBeatTime
                    >= getMaxHeartBeatTime()) {
                Logger.e(TAG, "receive HeartBeat timeout -> " + (System.currentTimeMillis()
                        - sLastReceiveHeartBeatTime)/1000 + "s");
                if (null != IMClient.instance().getHandler()) {
                    IMClient.instance().getHandler().onDisconnected("receive HeartBeat timeout");
                }
                AutomaticLoginDaemon.instance().reconnect();
            }
            sExecuting = false;
        }
    }

    private long getHeartBeatIntervalTime() {
        IMConfig config = IMClient.instance().getConfig();
        if (config != null) {
            return config.getHeartBeatIntervalTime();
        }
        return 3 * 1000;
    }

    private long getMaxHeartBeatTime() {
        IMConfig config = IMClient.instance().getConfig();
        if (config != null) {
            return config.getMaxHeartBeatTime();
        }
        return 10 * 1000;
    }

    public static CheckAliveDaemon instance() {
        return singleton.getInstance();
    }

    public void start() {
        stop();
        Logger.d(TAG, "start");
        if (null == mSchedulePool) {
            mSchedulePool = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);
        }
        if (null == mRunnable) {
            // The catch keeps the schedule alive, because a periodic task that throws gets no
            // further runs from the executor.
            mRunnable = () -> {
                try {
                    executeTask();
                } catch (Exception e) {
                    Logger.e(TAG, "executeTask failed -> " + e.getMessage());
                }
            };
        }
        if (!mSchedulePool.isShutdown()) {
            // The period is read once here, so a later config change alters the timeout checks but
            // not the spacing of runs.
            mSchedulePool.scheduleWithFixedDelay(mRunnable, 0 * 1000,
                    getHeartBeatIntervalTime(), TimeUnit.MILLISECONDS);
        } else {
            Logger.e(TAG, "mSchedulePool is shutdown");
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
        sExecuting = false;
        sLastReceiveHeartBeatTime = sLastSendHeartBeatTime = 0;
    }

    public void updateReceiveHeartBeatTime() {
        sLastReceiveHeartBeatTime = System.currentTimeMillis();
    }

}
