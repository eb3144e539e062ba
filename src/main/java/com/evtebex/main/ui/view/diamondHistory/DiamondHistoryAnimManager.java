/*
 * Queues diamond-history messages and shows them one at a time as sliding entry views inside a
 * vertical LinearLayout. Callers set the container with addEntryViewContainer, then push messages
 * with addAnimMessage; the first push made while a container is set starts a Timer. The Timer
 * ticks every 1500 ms and, on the UI thread, plays an exit animation on the first view older than
 * 2500 ms. It adds the next queued message only if the container was empty at the start of that
 * tick. The queue is guarded by the manager's monitor in addAnimMessage and in the tick; release
 * stops the timer and clears both the queue and the container.
 */
package com.evtebex.main.ui.view.diamondHistory;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import ch.AnimationEndListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import tv.hinow.mobile.R;

/**
 * <pre>
 *     desc   : 钻石管理动画管理
 * </pre>
 */
public class DiamondHistoryAnimManager {
    private static final String TAG = "DiamondHistoryAnimManager";

    /**
     * Held weakly; isActivityAvailable checks it before each tick touches views.
     */
    private WeakReference<Activity> mActRef;
    private Timer mEntryClearTimer;
    /**
     * Pending messages in arrival order; the head is shown first.
     */
    private List<DiamondHistoryMessage> mEntryList = new ArrayList<>();
    private LinearLayout mEntryViewContainer;
    /**
     * One Animation instance serves every removal, and each removal replaces its listener, so only
     * the latest removal's callback is attached.
     */
    private Animation mEntryOutAnim;

    private static final int ENTRY_CLEAR_TIMER_EXECUTE_TIME = 1500;
    private static final int ENTRY_CLEAR_INTERVAL = 2500;
    /**
     * With a limit of 1, a new entry appears only on a tick that found no child views.
     */
    private static final int MAX_EXIST_ENTRY_NUM = 1;

    public DiamondHistoryAnimManager(Activity activity) {
        mActRef = new WeakReference<>(activity);
        mEntryOutAnim = AnimationUtils.loadAnimation(activity, R.anim.entry_out);
    }


    /**
     * 根据动画消息内容添加进场动画
     */
    private View addEntryView(DiamondHistoryMessage message) {
        return new DiamondHistoryEntryView(mActRef.get(), message);
    }


    /**
     * 停止清理入场动画view的定时器
     */
    private void cancelEntryClearTimer() {
        if (mEntryClearTimer != null) {
            Logger.info(TAG, "cancel EntryClearTimer");
            mEntryClearTimer.cancel();
            mEntryClearTimer = null;
        }
    }

    //通过消息uid查找对应的入场view
    private View findViewByMessage(DiamondHistoryMessage message) {
        if (mEntryViewContainer == null) {
            return null;
        }

        for (int i = 0; i < mEntryViewContainer.getChildCount(); i++) {
            // Every child must carry a DiamondHistoryMessage tag, which DiamondHistoryEntryView
            // sets in its constructor; children are matched by uid.
            if (((DiamondHistoryMessage) mEntryViewContainer.getChildAt(i).getTag()).getUid().equals(message.getUid())) {
                return mEntryViewContainer.getChildAt(i);
            }
        }
        return null;
    }


    /**
     * 删除入场特效view
     */
    private void removeEntryView(int index) {
        if (mEntryViewContainer == null) {
            return;
        }
        // An index past the current child count is ignored.
        if (index >= mEntryViewContainer.getChildCount()) {
            return;
        }
        View removeView = mEntryViewContainer.getChildAt(index);
        if (removeView == null) {
            return;
        }
        mEntryOutAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mEntryViewContainer == null) {
                    return;
                }
                // The view is hidden at once; the actual removal is posted so it runs after this
                // callback returns.
                removeView.setVisibility(View.GONE);
                mEntryViewContainer.post(() -> mEntryViewContainer.removeView(removeView));

                //当前已经没有入场view，并且没有入场消息等待展示
                if (mEntryList.size() == 0 && mEntryViewContainer.getChildCount() == 0) {
                    cancelEntryClearTimer();
                }
            }
        });

        // Starts the exit animation from the view's message queue.
        removeView.post(() -> {
            if (removeView != null) {
                removeView.startAnimation(mEntryOutAnim);
            }
        });
    }


    /**
     * 开启清除过期bubble的定时器
     */
    private void startClearEntryTimer() {
        Logger.info(TAG, "startClearEntryTimer");

        mEntryClearTimer = new Timer();
        // The Timer runs on its own thread; ticks start with no delay and repeat every 1500 ms.
        mEntryClearTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isActivityAvailable()) {
                    return;
                }
                // The view tree and the queue are read on the UI thread.
                mActRef.get().runOnUiThread(() -> {
                    int count = mEntryViewContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        DiamondHistoryMessage tag = (DiamondHistoryMessage) mEntryViewContainer.getChildAt(i).getTag();
                        // Example: a view stamped at time t is 1500 ms old at the next tick and
                        // 3000 ms old at the one after, so its exit starts about 3 s after it
                        // appeared; the break limits each tick to one removal.
                        if (tag != null && (System.currentTimeMillis() - tag.getUpdateTime()) >= ENTRY_CLEAR_INTERVAL) {
                            removeEntryView(i);
                            break;
                        }
                    }

                    DiamondHistoryMessage next = null;
                    synchronized (DiamondHistoryAnimManager.this) {
                        // count was read before the removal, so the tick that starts an exit still
                        // counts the old view and adds nothing; the next message appears on a
                        // later tick once the view is gone.
                        if (count < MAX_EXIST_ENTRY_NUM && mEntryList.size() > 0) {
                            next = mEntryList.remove(0);
                        }
                    }
                    if (next != null) {
                        startEntryAnim(next);
                    }
                });
            }
        }, 0, ENTRY_CLEAR_TIMER_EXECUTE_TIME);
    }

    //开始入场动画
    private void startEntryAnim(DiamondHistoryMessage message) {
        // A view already showing a message with the same uid is not added again.
        View view = findViewByMessage(message);
        if (view == null) {
            view = addEntryView(message);
            mEntryViewContainer.addView(view);
            mEntryViewContainer.invalidate();
        }
    }


    /**
     * 添加要入场的消息
     */
    public synchronized void addAnimMessage(DiamondHistoryMessage message) {
        if (message == null) {
            return;
        }

        mEntryList.add(message);

        // The timer starts only when a container is set; messages added before that wait in the
        // queue until a later add finds the container.
        if (mEntryClearTimer == null && mEntryViewContainer != null) {
            startClearEntryTimer();
        }
    }


    public void addEntryViewContainer(LinearLayout entryContainer) {
        // Only a non-horizontal layout is accepted; a horizontal layout or null leaves the
        // previous container in place.
        if (entryContainer != null && entryContainer.getOrientation() != LinearLayout.HORIZONTAL) {
            mEntryViewContainer = entryContainer;
        }
    }

    public boolean isActivityAvailable() {
        // A cleared reference, or an activity that is finishing or destroyed, counts as
        // unavailable, and ticks then do nothing.
        return mActRef != null && mActRef.get() != null && !mActRef.get().isDestroyed() && !mActRef.get().isFinishing();
    }


    public void release() {
        // An exception here, such as one from a container that was never set, is logged rather
        // than thrown; by then the timer and the queue are already cleared.
        try {
            cancelEntryClearTimer();
            mEntryList.clear();
            mEntryViewContainer.removeAllViews();
        } catch (Exception e) {
            Logger.error(TAG, "release -> " + e.getMessage());
        }
    }


}
