/*
 * Tracks outgoing QoS messages until the peer acknowledges them, and resends each unacknowledged
 * one at most once. addFingerprint stores the message and its send time in two concurrent maps
 * keyed by fingerprint. removeFingerprint drops both entries when an ack arrives or the retry
 * limit is reached. The first start schedules a Timer that calls start every five seconds, and
 * each call runs one check pass. The task stops itself when no fingerprint has been added for over
 * a minute since the last add or start.
 */
package com.evtebex.main.im.task;

import android.text.TextUtils;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.im.impl.ITask;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.util.IMSender;

import analytics.NetworkStateManager;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import app.util3.SingletonHolder;

public class SendQoSTask implements ITask {

    private static final String TAG = "SendQoSTask";
    /**
     * After its one resend, a message's retry count reaches 1, and the following pass drops it as
     * lost.
     */
    private static final int MAX_QOS_RETRY_COUNT = 1;

    private static final long CHECK_INTERVAL = 5 * 1000; // 5 seconds
    /**
     * A message is resent on the first pass more than 3 s after it was added; the resend does not
     * update its send time.
     */
    private static final long MIN_RETRY_SEND_TIME = 3 * 1000; // 3 seconds

    private static SingletonHolder<SendQoSTask> singleTon = new SingletonHolder<SendQoSTask>() {
        @Override
        public SendQoSTask instance() {
            return new SendQoSTask();
        }
    };

    public static SendQoSTask instance() {
        return singleTon.getInstance();
    }

    private ConcurrentHashMap<String, Protocol> mMessages = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Long> mSendMessagesTimestamp = new ConcurrentHashMap<>();
    /**
     * Time of the last add, or of the last start from stopped; a check pass stops the task once
     * this is more than 60 s old.
     */
    private long mLastActiveTime = 0;

    private boolean mTaskRunning;
    private boolean mResendMessagesOpExecuting;
    private TimerTask mResendMessageTimerTask;
    /**
     * One Timer, and so one background thread, serves the whole task; only its TimerTask is
     * cancelled and replaced.
     */
    private final Timer mResendMessageTimer = new Timer();


    /**
     * Adding does not schedule checks by itself; resends only happen while the timer started by
     * start is running.
     */
    public void addFingerprint(Protocol protocol) {
        if (protocol == null || TextUtils.isEmpty(protocol.getFp()))
            return;
        if (!protocol.isQoS()) {
            return;
        }
        // A duplicate keeps its original message, send time and retry count.
        if (mMessages.containsKey(protocol.getFp())) {
            Logger.debug(TAG, "duplicate message -> " + protocol.getFp());
            return;
        }
        mMessages.put(protocol.getFp(), protocol);
        mSendMessagesTimestamp.put(protocol.getFp(), System.currentTimeMillis());
        mLastActiveTime = System.currentTimeMillis();
        Logger.info(TAG, "add fingerprint -> " + protocol.getFp());
    }

    public boolean isRunning() {
        return this.mTaskRunning;
    }

    private void cancelNextResendMessagesOp() {
        if (mResendMessageTimerTask != null) {
            Logger.debug(TAG, "cancelNextResendMessagesOp");
            mResendMessageTimerTask.cancel();
            mResendMessageTimerTask = null;
        }
    }

    /**
     * Called for acks that ReceiverTask receives and for lost or invalid entries; an unknown
     * fingerprint changes nothing in either map.
     */
    public void removeFingerprint(String fingerprint) {
        mSendMessagesTimestamp.remove(fingerprint);
        mMessages.remove(fingerprint);
        Logger.info(TAG, "remove fingerprint " + fingerprint);
    }

    /**
     * scheduleNextResendMessagesOp 每5秒检查一次这个任务有没有执行过
     */
    private void scheduleNextResendMessagesOp() {
        cancelNextResendMessagesOp();

        // A TimerTask cannot be scheduled twice, so every scheduling builds a new one after
        // cancelling the old one.
        mResendMessageTimerTask = new TimerTask() {
            @Override
            public void run() {
                start();
            }
        };

        // The first check runs after 5 s and then every 5 s at a fixed rate, each on the Timer
        // thread through the synchronized start.
        mResendMessageTimer.scheduleAtFixedRate(mResendMessageTimerTask, CHECK_INTERVAL, CHECK_INTERVAL);
    }

    /**
     * 消息重发
     * @param protocol
     */
    private void tryResend(final Protocol protocol) {
        // The send runs on the "im_message" executor instead of the calling thread; its result
        // code is only logged.
        if (NetworkStateManager.getInstance().isConnected()) {
            Logger.debug(TAG, "tryResend(" + protocol.getFp() + ")");

            ThreadExecutor.getInstance().executeOn("im_message", new ThreadExecutor.VoidTask() {
                @Override
                protected Void doInBackground() {
                    int code = IMSender.sendProtocol(protocol);
                    Logger.debug(TAG, "message resend " + (code == 0 ? "success" : "failed") +
                            " -> fingerprint(" + protocol.getFp() + ") retryCount(" + protocol.getRetryCount() + ")");
                    return null;
                }
            });
        }
    }

    @Override
    public synchronized void start() {
        // Only a start from stopped schedules the timer and resets the idle clock; timer-driven
        // calls skip this block.
        if (!mTaskRunning) {
            mTaskRunning = true;
            // renew the mLastActiveTime when the task is started
            mLastActiveTime = System.currentTimeMillis();
            scheduleNextResendMessagesOp();
        }

        if (mResendMessagesOpExecuting) {
            Logger.debug(TAG, "ResendMessagesOpExecuting is executing, ignore start request");
            return;
        }
        mResendMessagesOpExecuting = true;

        // if there is no message be added 60 seconds, stop the task
        if (System.currentTimeMillis() - mLastActiveTime > 60 * 1000) {
            Logger.debug(TAG, ((System.currentTimeMillis() - mLastActiveTime) / 1000) + "s not add fingerprint, stop SendQoSTask");
            stop();
            return;
        }

        // 5秒后不断地检查消息
        int count = 0;
        String fingerprint;
        Protocol protocol;
        Long sendTime;
        for (Iterator iterator = mMessages.keySet().iterator(); iterator.hasNext(); ) {
            fingerprint = (String) iterator.next();
            protocol = mMessages.get(fingerprint);
            if (protocol == null || !protocol.isQoS()) {
                removeFingerprint(fingerprint);
                continue;
            }

            // With a limit of 1: added at 0 s, the pass at 5 s finds 5 000 ms > 3 000 ms, raises
            // the count to 1 and resends. Unless an ack removes it first, the pass at 10 s sees 1
            // ≥ 1 and drops it as lost.
            if (protocol.getRetryCount() >= MAX_QOS_RETRY_COUNT) {
                Logger.debug(TAG, "message lost -> fingerprint(" + protocol.getFp() + "), retryCount(" + MAX_QOS_RETRY_COUNT + ")");
                // 重试次数达到上限，就不发送了
                removeFingerprint(protocol.getFp());
                continue;
            }

            sendTime = mSendMessagesTimestamp.get(fingerprint);
            // An ack can remove the send time just before the message itself; such an entry is
            // left for the next pass.
            if (sendTime == null) {
                continue;
            }

            // When offline, a pass neither counts nor resends, so the message keeps its one retry
            // until the network returns.
            if (System.currentTimeMillis() - sendTime > MIN_RETRY_SEND_TIME
                    && NetworkStateManager.getInstance().isConnected()) {
                count++;
                protocol.increaseRetryCount();
                tryResend(protocol);
            }
        }

        Logger.debug(TAG, "resend " + count + " messages");
        Logger.info(TAG, "execute next ResendMessageOp in " + DateFormatter.formatMillis(System.currentTimeMillis() + CHECK_INTERVAL, DateFormatter.Template.TIME2));
        mResendMessagesOpExecuting = false;
    }

    @Override
    public synchronized void stop() {
        if (!mTaskRunning) {
            Logger.debug(TAG, "SendQosTask is not running, ignore stop request");
            return;
        }
        mTaskRunning = false;
        Logger.debug(TAG, "SendQoSTask is stopping...");
        // Cancels the timer task but keeps pending messages; the next start from stopped resumes
        // checking them with a fresh idle clock.
        mResendMessagesOpExecuting = false;
        cancelNextResendMessagesOp();
    }
}
