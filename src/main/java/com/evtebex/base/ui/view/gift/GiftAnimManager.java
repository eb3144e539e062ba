/*
 * Queues incoming gift messages and shows them as GiftView rows in a vertical LinearLayout,
 * merging a repeat gift from the same sender into its existing row. addAnimMessage only enqueues;
 * a one-second Timer, started on an add once a container is attached, does the rest on the UI
 * thread. Each tick fades out at most one row idle for 4000 ms and, while fewer than four rows
 * exist, shows the oldest queued message. The timer stops once the queue and the container are
 * both empty after a removal, or on release.
 */
package com.evtebex.base.ui.view.gift;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ch.AnimationEndListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import la.AnimIds;
import la.ErrorStrings;
import la.ViewIds;

import logging.Logger;

public class GiftAnimManager {
    private static final String TAG = "GiftAnimManager";
    /**
     * Age in ms, measured from a message's updateTime, after which a tick fades its row out;
     * GiftView refreshes updateTime after each combo step, so a row lasts 4000 ms past its last
     * step.
     */
    private static final int GIFT_CLEAR_INTERVAL = 4000;
    private static final int MAX_EXIST_GIFT_NUM = 4;
    private static final int GIFT_CLEAR_TIMER_EXECUTE_TIME = 1000;

    private WeakReference<Activity> mActRef;
    /**
     * Pending messages in arrival order; addAnimMessage appends and ticks take index 0, so it is a
     * synchronized list.
     */
    private List<GiftAnimMessage> mGiftList = Collections.synchronizedList(new ArrayList<>());
    private Animation mGiftOutAnim;
    private Timer mGiftClearTimer;
    private LinearLayout mGiftViewContainer;

    private OnLoadGiftImageListener mLoadGiftImageListener;


    public GiftAnimManager(Activity act, OnLoadGiftImageListener listener) {
        this.mActRef = new WeakReference<>(act);
        mGiftOutAnim = AnimationUtils.loadAnimation(act, AnimIds.gift_out);
        mLoadGiftImageListener = listener;
    }

    private void cancelGiftClearTimer() {
        if (mGiftClearTimer != null) {
            Logger.debug(TAG, "cancel mGiftClearTimer");
            mGiftClearTimer.cancel();
            mGiftClearTimer = null;
        }
    }

    /**
     * Returns the first row whose tagged message has the same sender uid and gift id, or null;
     * every child's tag must be a GiftAnimMessage for the cast to hold.
     */
    private View findViewByMessage(GiftAnimMessage message) {
        if (mGiftViewContainer == null) {
            return null;
        }

        for (int i = 0; i < mGiftViewContainer.getChildCount(); i++) {
            GiftAnimMessage shownMessage = (GiftAnimMessage) mGiftViewContainer.getChildAt(i).getTag();
            if (shownMessage.getSendUid().equals(message.getSendUid())
                    && shownMessage.getGiftId().equals(message.getGiftId())) {
                return mGiftViewContainer.getChildAt(i);
            }
        }
        return null;
    }

    private void removeGiftView(final int index) {
        if (mGiftViewContainer == null) {
            return;
        }
        if (index >= mGiftViewContainer.getChildCount()) {
            return;
        }
        final View removeView = mGiftViewContainer.getChildAt(index);
        if (removeView == null) {
            return;
        }
        mGiftOutAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mGiftViewContainer == null) {
                    return;
                }
                removeView.setVisibility(View.GONE);

                final LinearLayout container = mGiftViewContainer;
                container.post(() -> {
                    container.removeView(removeView);
                    // 礼物定时清除动画已没有可执行. Checked after the removal, so the last view
                    // no longer counts.
                    synchronized (GiftAnimManager.this) {
                        if (mGiftList.size() == 0 && container.getChildCount() == 0) {
                            cancelGiftClearTimer();
                        }
                    }
                });
            }
        });

        removeView.post(
                () -> removeView.startAnimation(mGiftOutAnim)
        );
    }

    private void startClearGiftTimer() {
        Logger.debug(TAG, "startClearGiftTimer");
        mGiftClearTimer = new Timer();
        mGiftClearTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick's work is posted to the UI thread. Once the activity is gone, ticks
                // return early, but the timer keeps running until it is cancelled.
                if (!isActivityAvailable()) {
                    return;
                }

                mActRef.get().runOnUiThread(() -> {
                    if (mGiftViewContainer == null) {
                        return;
                    }
                    int count = mGiftViewContainer.getChildCount();
                    // The break limits each tick to fading one idle row, so two idle rows leave
                    // over two ticks.
                    for (int i = 0; i < count; i++) {
                        View v = mGiftViewContainer.getChildAt(i);
                        GiftAnimMessage message = (GiftAnimMessage) v.getTag();
                        if (System.currentTimeMillis() - message.getUpdateTime() >= GIFT_CLEAR_INTERVAL) {
                            removeGiftView(i);
                            break;
                        }
                    }
                    // The count was taken before the fade, which finishes later, so a fading row
                    // still counts. Example: with three rows and two queued messages the head is
                    // shown and dropped from the queue; with four rows, one of them fading,
                    // nothing is dequeued this tick.
                    if (count < MAX_EXIST_GIFT_NUM && mGiftList.size() > 0) {
                        startGiftAnim(mGiftList.get(0));
                        mGiftList.remove(0);
                    }
                });
            }
        }, 0, GIFT_CLEAR_TIMER_EXECUTE_TIME);
    }

    /**
     * Runs on the UI thread from a tick that has already checked the container. A new sender and
     * gift pair gets a new GiftView; a known pair adds this message's count to the shown message.
     */
    private void startGiftAnim(GiftAnimMessage message) {
        View v = findViewByMessage(message);
        if (v == null) {
            GiftView giftView = new GiftView(mActRef.get(), message, mLoadGiftImageListener);
            mGiftViewContainer.addView(giftView);
            mGiftViewContainer.invalidate();
        } else {
            GiftAnimMessage shownMessage = (GiftAnimMessage) v.getTag();
            // Example: a shown count of 3 plus an incoming count of 2 gives 5 on the shown
            // message; the incoming message itself is not kept.
            shownMessage.setGiftNum(shownMessage.getGiftNum() + message.getGiftNum());
            v.setTag(shownMessage);

            // Restarts the combo only after the previous one has ended, continuing from the
            // counter's tag; a running combo reads getGiftNum at each step and reaches the new
            // total by itself.
            if (shownMessage.isComboAnimationOver()) {
                MagicTextView giftNumTV = v.findViewById(ViewIds.gift_num_tv);
                String combo = mActRef.get().getString(ErrorStrings.gift_combo,
                        giftNumTV.getTag());
                giftNumTV.setText(combo);
                ((GiftView) v).startComboAnim(giftNumTV);
            }
        }
    }

    /**
     * Null is ignored. The timer starts only when none is running and a container is attached, so
     * messages added before addGiftViewContainer wait until a later add.
     */
    public synchronized void addAnimMessage(GiftAnimMessage message) {
        if (message != null) {
            mGiftList.add(message);
            if (mGiftClearTimer == null && mGiftViewContainer != null) {
                startClearGiftTimer();
            }
        }
    }

    public void addGiftViewContainer(LinearLayout container) {
        // Rows stack vertically, so a horizontal container is refused along with null, and any
        // previously attached container stays in place.
        if (container == null || container.getOrientation() == LinearLayout.HORIZONTAL) {
            return;
        }
        this.mGiftViewContainer = container;
    }

    public boolean isActivityAvailable() {
        return mActRef != null && mActRef.get() != null && !mActRef.get().isDestroyed() && !mActRef.get().isFinishing();
    }

    /**
     * Afterwards, already posted runnables and fade callbacks find a null container and return; a
     * later addAnimMessage does not restart the timer until a container is attached again.
     */
    public void release() {
        cancelGiftClearTimer();
        mGiftList.clear();
        if (mGiftViewContainer != null) {
            mGiftViewContainer.removeAllViews();
            mGiftViewContainer = null;
        }
    }

    public interface OnLoadGiftImageListener {
        /**
         * 加载礼物图片控件接口
         *
         * @param view  ImageView控件
         * @param url   图片Url
         * @param width 宽
         * @param height 高
         */
        void onLoadGiftImage(ImageView view, String url, int width, int height);
    }
}
