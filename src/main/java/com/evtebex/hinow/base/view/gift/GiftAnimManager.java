/*
 * Queues incoming gift messages and shows them as stacked views in a vertical LinearLayout,
 * merging repeats and dropping stale ones. addAnimMessage appends to mGiftList and, once a
 * container has been set through addGiftViewContainer, starts a Timer that ticks every second.
 * Each tick removes at most one view whose message has gone four seconds without an update. If
 * fewer than four views are showing, the tick also moves the oldest queued message onto the UI
 * thread for startGiftAnim. startGiftAnim either adds a new GiftView or adds to the count of an
 * existing view for the same sender and gift. mGiftList is the lock shared by the timer, the UI
 * posts and release.
 */
package com.evtebex.hinow.base.view.gift;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.evtebex.hinow.base.AnimResources;
import com.evtebex.hinow.base.IdResources;
import com.evtebex.hinow.base.StringResources;
import com.evtebex.hinow.base.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GiftAnimManager {
    private static final String TAG = "GiftAnimManager";
    // 最多同时存在四个礼物动画view
    private static final int MAX_EXIST_GIFT_NUM = 4;
    // 检查清除礼物动画view计时器执行间隔(ms)
    private static final int GIFT_CLEAR_TIMER_EXECUTE_TIME = 1000;
    // 礼物动画view保持时间(ms)
    private static final int GIFT_CLEAR_INTERVAL = 4000;

    /**
     * Held weakly so the manager does not keep a finished activity alive; isActivityAvailable
     * checks it before the timer touches views.
     */
    private WeakReference<Activity> mActRef;

    /**
     * Holds one GiftView per visible gift; each child's tag is its GiftAnimMessage, which
     * findViewByMessage and the timer read back.
     */
    private LinearLayout mGiftViewContainer;

    /**
     * Messages waiting for a free slot, oldest first; also the lock around queue changes and timer
     * start and cancel.
     */
    private List<GiftAnimMessage> mGiftList;

    private Timer mGiftClearTimer;

    /**
     * One exit animation shared by every removal; removeGiftView replaces its listener each time
     * it runs.
     */
    private Animation mGiftOutAnim;


    public GiftAnimManager(Activity activity) {
        mGiftList = new ArrayList<>();
        mActRef = new WeakReference<>(activity);
        mGiftOutAnim = AnimationUtils.loadAnimation(activity, AnimResources.gift_out);
    }

    /**
     * 添加礼物动画view
     */
    private View addGiftView(GiftAnimMessage message) {
        return new GiftView(mActRef.get(), message);
    }

    private void cancelGiftClearTimer() {
        if (mGiftClearTimer != null) {
            Logger.debug(TAG, "cancel mGiftClearTimer");
            mGiftClearTimer.cancel();
            mGiftClearTimer = null;
        }
    }

    /**
     * Matches on sender uid and gift id together, so the same gift from the same sender merges
     * into one view while any other pair gets its own; returns the first match, or null.
     */
    private View findViewByMessage(GiftAnimMessage animMessage) {
        if (mGiftViewContainer == null) return null;
        for (int i = 0; i < mGiftViewContainer.getChildCount(); i++) {
            GiftAnimMessage msg = (GiftAnimMessage) mGiftViewContainer.getChildAt(i).getTag();
            if (msg.getSendUid().equals(animMessage.getSendUid())
                    && msg.getGiftId().equals(animMessage.getGiftId())) {
                return mGiftViewContainer.getChildAt(i);
            }
        }
        return null;
    }

    private void removeGiftView(int index) {
        if (mGiftViewContainer == null) {
            Logger.error(TAG, "mGiftViewContainer is null");
            return;
        }
        // An index past the end is ignored, e.g. when the child at that index is already gone.
        if (index >= mGiftViewContainer.getChildCount()) return;
        View removeView = mGiftViewContainer.getChildAt(index);
        if (removeView == null) {
            Logger.error(TAG, "removeView is null");
            return;
        }
        // Removal is two-stage: the exit animation plays first, and only when it ends is the view
        // hidden and then removed in a later post.
        mGiftOutAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mGiftViewContainer == null) {
                    Logger.error(TAG, "mGiftViewContainer is null");
                    return;
                }
                removeView.setVisibility(View.GONE);
                mGiftViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        mGiftViewContainer.removeView(removeView);
                        // Once the queue and the container are both empty the timer is stopped;
                        // the next addAnimMessage starts a fresh one.
                        synchronized (mGiftList) {
                            if (mGiftList.size() == 0 && mGiftViewContainer.getChildCount() == 0
                                    && mGiftClearTimer != null) {
                                cancelGiftClearTimer();
                            }
                        }
                    }
                });
            }
        });

        // Posted to the view so the animation starts on the UI thread, since this method is called
        // from the Timer thread.
        removeView.post(new Runnable() {
            @Override
            public void run() {
                removeView.startAnimation(mGiftOutAnim);
            }
        });

    }

    private void startClearGiftTimer() {
        Logger.debug(TAG, "startClearGiftTimer");
        mGiftClearTimer = new Timer();
        mGiftClearTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks stop touching views once the activity is gone or finishing; the timer
                // keeps running until release or idle cancellation.
                if (!isActivityAvailable()) return;
                int count = mGiftViewContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = mGiftViewContainer.getChildAt(i);
                    if (child == null) continue;
                    GiftAnimMessage message = (GiftAnimMessage) child.getTag();
                    long updateTime = message.getUpdateTime();
                    long now = System.currentTimeMillis();
                    // Example: a message last updated at 10,000 ms is removed on the first tick at
                    // or after 14,000 ms; the break limits removal to one view per tick.
                    long surplus = now - updateTime;
                    if (surplus >= GIFT_CLEAR_INTERVAL) {
                        removeGiftView(i);
                        break;
                    }
                }
                // count is taken before the removal above, so a slot freed on this tick is filled
                // on a later one.
                if (count < MAX_EXIST_GIFT_NUM && mGiftList.size() > 0) {
                    mActRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GiftAnimMessage next;
                            // The queue is checked again under the lock because release may clear
                            // it between the timer's size check and this post running.
                            synchronized (mGiftList) {
                                if (mGiftList.isEmpty()) return;
                                next = mGiftList.remove(0);
                            }
                            startGiftAnim(next);
                        }
                    });
                }
            }
        }, 0, GIFT_CLEAR_TIMER_EXECUTE_TIME);
    }

    /**
     * Runs on the UI thread, from the timer's runOnUiThread post.
     */
    private void startGiftAnim(GiftAnimMessage newGift) {
        View view = findViewByMessage(newGift);
        if (view == null) {
            View giftView = addGiftView(newGift);
            mGiftViewContainer.addView(giftView);
            mGiftViewContainer.invalidate();
        } else {
            GiftAnimMessage oldMessage = (GiftAnimMessage) view.getTag();
            // Counts are summed: a view whose message holds 3 that receives a new message of 2 now
            // holds 5.
            oldMessage.setGiftNum(oldMessage.getGiftNum() + newGift.getGiftNum());
            view.setTag(oldMessage);
            // If the count chain had stopped, it resumes from the number view's tag, which was
            // left one past the old total: with an old total of 3 the tag is 4, so the text shows
            // 4 and the chain then steps to 5 and stops. If the chain is still running, it reads
            // the raised total by itself.
            if (oldMessage.isComboAnimationOver()) {
                MagicTextView mMagicTextView = (MagicTextView) view.findViewById(IdResources.gift_num_tv);
                //Get the value of the tag to set the number of gifts of different items in succession
                mMagicTextView.setText(mActRef.get().getString(StringResources.gift_send_num,
                        mMagicTextView.getTag()));
                ((GiftView) view).startComboAnim(mMagicTextView);
            }
        }
    }

    /**
     * Null messages are ignored; the timer starts only if none is running and a container has been
     * set.
     */
    public void addAnimMessage(GiftAnimMessage message) {
        if (message == null) return;
        synchronized (mGiftList) {
            mGiftList.add(message);
            if (mGiftClearTimer == null && mGiftViewContainer != null) {
                startClearGiftTimer();
            }
        }
    }

    /**
     * Rejects null or horizontal layouts and returns false; gift views are only stacked in a
     * non-horizontal container.
     */
    public boolean addGiftViewContainer(LinearLayout containerView) {
        if (containerView == null || containerView.getOrientation() == LinearLayout.HORIZONTAL)
            return false;
        this.mGiftViewContainer = containerView;
        return true;
    }

    /**
     * True only while the activity is still referenced, not destroyed and not finishing.
     */
    public boolean isActivityAvailable() {
        return mActRef != null && mActRef.get() != null
                && !mActRef.get().isDestroyed() && !mActRef.get().isFinishing();
    }

    /**
     * Cancels the timer and empties the queue under the lock, then drops every gift view from the
     * container.
     */
    public void release() {
        synchronized (mGiftList) {
            cancelGiftClearTimer();
            mGiftList.clear();
        }
        if (mGiftViewContainer != null) {
            mGiftViewContainer.removeAllViews();
        }
    }
}
