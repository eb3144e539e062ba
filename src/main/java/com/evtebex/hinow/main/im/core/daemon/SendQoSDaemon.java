package com.evtebex.hinow.main.im.core.daemon;

import android.text.TextUtils;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.IMClient;
import com.evtebex.hinow.main.im.core.IMSender;
import com.evtebex.hinow.main.im.model.protocol.Protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tracks sent QoS messages by fingerprint. Every 5000 ms it resends those unacknowledged for over
 * 3000 ms, and it reports as lost those already resent once. addFingerprint records a message and
 * its send time, and removeFingerprint drops it from both maps. The periodic task walks the map,
 * resending or dropping entries and collecting copies of lost ones for the client handler's
 * onMessageLost. The daemon stops itself once 20000 ms pass with no add since the last add or
 * start.
 */
public class SendQoSDaemon {

    private static final String TAG = "SendQoSDaemon";
    private static final int CORE_POOL_SIZE = 2;
    /**
     * One resend is allowed: a message is resent once, then reported lost at a later check.
     */
    private static final int QOS_RETRY_SEND_COUNT = 1;
    private static final long MIN_RETRY_SEND_TIME = 3 * 1000;
    private static final long CHECK_INTERVAL = 5 * 1000;
    // internal thread member
    private ConcurrentHashMap<String, Protocol> mMessages = new ConcurrentHashMap<>();
    /**
     * Send time per fingerprint, set once in addFingerprint and not updated by a resend; its keys
     * match mMessages.
     */
    private ConcurrentHashMap<String, Long> mSendMessagesTimestamp = new ConcurrentHashMap<>();
    private ScheduledThreadPoolExecutor mSchedulePool;
    private Runnable mRunnable;
    private boolean mRunning = false;
    /**
     * Set by start() and by each addFingerprint; idle time is measured from it.
     */
    private long mLastActiveTime = 0;
    private static volatile boolean sExecuting = false;

    private static Singleton<SendQoSDaemon> singleton =
            new Singleton<SendQoSDaemon>() {
                @Override
                public SendQoSDaemon instance() {
                    return new SendQoSDaemon();
                }
            };

    private void executeTask() {
        // 发送消息守护线程(发送消息确认)
        Logger.d(TAG, "executeTask sExecuting " + sExecuting);

        if (!sExecuting) {
            sExecuting = true;
            List<Protocol> list = new ArrayList<>();
            try {
                // After 20000 ms without an add, the daemon stops. stop() clears sExecuting, so
                // returning here does not leave the flag set.
                if (System.currentTimeMillis() - mLastActiveTime > 20 * 1000) {
                    Logger.e(TAG, "20s not add fingerprint, stop SendQoSDaemon");
                    this.stop();
                    return;
                }

                // ConcurrentHashMap iteration tolerates the removals made inside this loop.
                for (String fp : mMessages.keySet()) {
                    Protocol p = mMessages.get(fp);
                    if (null != p && p.isQoS()) {
                        // A message added 2000 ms before a check is skipped there (not over 3000
                        // ms). It is resent at the next check, which sets retry 1, and reported
                        // lost at the check after that.
                        if (p.getRetryCount() >= QOS_RETRY_SEND_COUNT) {
                            Logger.e(TAG, "message lost -> fingerprint:"
                                    + p.getFp() + ", retryCount:"
                                    + QOS_RETRY_SEND_COUNT);
                            // A copy is collected because the entry is removed right after.
                            list.add((Protocol) p.clone());
                            // 超过重试次数,删除该消息
                            removeFingerprint(p.getFp());
                        } else {
                            // 距上次发送超过 MIN_RETRY_SEND_TIME, 则重发
                            Long sendTime = mSendMessagesTimestamp.get(fp);
                            if (null != sendTime && System.currentTimeMillis()
                                    - sendTime > MIN_RETRY_SEND_TIME) {
                                int result = IMSender.sendProtocol(p);
                                p.increaseRetryCount();
                                Logger.d(TAG, "message resend "
                                        + (0 == result ? "success" : "failed")
                                        + " -> fingerprint " + p.getFp()
                                        + " retryCount " + p.getRetryCount());
                            }
                        }
                    } else {
                        // Null entries and non-QoS messages are dropped without being reported.
                        removeFingerprint(fp);
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "executeTask failed -> " + e.getMessage());
            }

            // Losses collected before an exception in the loop are still reported.
            if (null != IMClient.instance().getHandler() && !list.isEmpty()) {
                IMClient.instance().getHandler().onMessageLost(list);
            }
            sExecuting = false;
        }
    }

    public static SendQoSDaemon instance() {
        return singleton.getInstance();
    }

    public void addFingerprint(Protocol p) {
        // Null, fingerprint-less and non-QoS messages are ignored, and a repeated fingerprint
        // keeps the first message and its timestamp.
        if (null == p || TextUtils.isEmpty(p.getFp()) || !p.isQoS()) {
            return;
        }
        if (mMessages.containsKey(p.getFp())) {
            Logger.e(TAG, "duplicate message -> " + p.getFp());
            return;
        }
        mMessages.put(p.getFp(), p);
        mSendMessagesTimestamp.put(p.getFp(), System.currentTimeMillis());
        mLastActiveTime = System.currentTimeMillis();
        Logger.d(TAG, "add fingerprint -> " + p.getFp());
    }

    /**
     * Empties both maps without touching the schedule or the idle timer.
     */
    public void clear() {
        mMessages.clear();
        mSendMessagesTimestamp.clear();
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void removeFingerprint(String fp) {
        mSendMessagesTimestamp.remove(fp);
        mMessages.remove(fp);
        Logger.d(TAG, "remove fingerprint " + fp);
    }

    public void start() {
        // Any running pool is shut down first, so repeated starts leave a single schedule.
        stop();
        Logger.d(TAG, "start");
        if (null == mSchedulePool) {
            mSchedulePool = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);
        }
        if (null == mRunnable) {
            mRunnable = () -> {
                try {
                    executeTask();
                } catch (Exception e) {
                    Logger.e(TAG, "executeTask failed -> " + e.getMessage());
                }
            };
        }
        if (!mSchedulePool.isShutdown()) {
            mRunning = true;
            mLastActiveTime = System.currentTimeMillis();
            mSchedulePool.scheduleWithFixedDelay(mRunnable, 0, CHECK_INTERVAL, TimeUnit.MILLISECONDS);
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
        mRunning = false;
        sExecuting = false;
    }

}
