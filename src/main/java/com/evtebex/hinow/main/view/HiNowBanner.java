/*
 * Auto-rotates the pages of a ViewPager2 by following the lifecycle of its host. Setup chains
 * registerViewPager2, setAdapter, setBanners and optionally setAutoPlayInterval. startAutoPlay
 * then attaches the adapter, hands it new data, and schedules a TimerTask that advances
 * mCurrentShowIndex. ON_RESUME restarts rotation and ON_PAUSE stops it. ON_DESTROY also cancels
 * the Timer. The tick runs on the Timer thread but changes the page only through a runnable posted
 * to the view. The page index is shared with refreshShowIndex, which lets callers keep the index
 * in step with manual swipes.
 */
package com.evtebex.hinow.main.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.bean.home.BannerList;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: HiNow的Banner
 */
public class HiNowBanner implements LifecycleObserver {

    private static final String TAG = "HiNowBanner";

    private BaseAdapter mBannerAdapter; // banner的adapter
    private ViewPager2 mViewPager;
    /**
     * Task currently scheduled on mTimer, or null when rotation is stopped.
     */
    private TimerTask mTimerTask;
    /**
     * Read on the Timer thread at each tick. A false value makes the task cancel itself.
     */
    private boolean mAutoPlay = false; // 是否自动轮播
    private boolean mDebug;
    private List<BannerList.Banner> mBannerList; // banner的数据
    /**
     * Set by setBanners so the next startAutoPlay gives the list to the adapter once, rather than
     * on every resume.
     */
    private boolean mNeedRefreshBanners = false; // 是否需要刷新Banner数据
    private long mAutoPlayInterval = 2000; // 轮播间隔，单位ms
    /**
     * Index the next tick advances from. Both the posted tick runnable and refreshShowIndex write
     * it.
     */
    private int mCurrentShowIndex = 0; // 当前显示的page

    /**
     * A single Timer serves the banner for its whole life. Once cancelled in onActivityDestroy,
     * any later scheduling on it throws IllegalStateException, so startAutoPlay must not run after
     * ON_DESTROY.
     */
    private final Timer mTimer = new Timer();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        if (mDebug) {
            Logger.d(TAG, "onActivityPause");
        }
        mAutoPlay = false;
        cancelTimerTask();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        if (mDebug) {
            Logger.d(TAG, "onActivityResume");
        }
        startAutoPlay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        if (mDebug) {
            Logger.d(TAG, "onActivityDestroy");
        }
        mAutoPlay = false;
        cancelTimerTask();
        // Stops the Timer's background thread. Until this call it keeps running, even with no task
        // scheduled.
        mTimer.cancel();
    }

    /**
     * 取消定时任务
     */
    private void cancelTimerTask() {
        if (mTimerTask != null) {
            if (mDebug) {
                Logger.d(TAG, "cancel TimerTask");
            }
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 返回是否有Banner数据
     */
    public boolean existBanners() {
        return mBannerList != null && !mBannerList.isEmpty();
    }

    /**
     * 获取Banner数据大小
     */
    public int getBannerSize() {
        return mBannerList != null ? mBannerList.size() : 0;
    }

    /**
     * 手动维护当前Item Index值
     *
     * @param pageIndex  当前选中Page
     */
    public void refreshShowIndex(int pageIndex) {
        if (mDebug) {
            Logger.d(TAG, "refreshShowIndex " + pageIndex);
        }
        mCurrentShowIndex = pageIndex;
    }

    /**
     * 注册ViewPager2
     */
    public HiNowBanner registerViewPager2(ViewPager2 viewPager) {
        // Only one ViewPager2 can be registered per banner. A second registration throws instead
        // of replacing the first.
        if (mViewPager != null) {
            throw new IllegalArgumentException("You have set ViewPager2 already");
        }
        mViewPager = viewPager;
        return this;
    }

    /**
     * 设置Adapter
     */
    public HiNowBanner setAdapter(BaseAdapter adapter) {
        mBannerAdapter = adapter;
        return this;
    }

    /**
     * 设置轮播间隔时间
     *
     * @param autoPlayInterval  间隔时间，单位ms
     */
    public HiNowBanner setAutoPlayInterval(long autoPlayInterval) {
        // Zero or negative values are rejected because Timer.scheduleAtFixedRate needs a positive
        // period.
        if (autoPlayInterval <= 0) {
            throw new IllegalArgumentException("Invalid iterval");
        }
        mAutoPlayInterval = autoPlayInterval;
        return this;
    }

    /**
     * 设置Banner数据
     */
    public HiNowBanner setBanners(List<BannerList.Banner> bannerList) {
        // A null or empty list is ignored and the previous banners stay. A new list makes rotation
        // start again from page 0.
        if (bannerList != null && !bannerList.isEmpty()) {
            mBannerList = bannerList;
            mNeedRefreshBanners = true;
            mCurrentShowIndex = 0;
        }
        return this;
    }

    /**
     * debug日志开关
     */
    public HiNowBanner setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    /**
     * 开始自动轮播
     */
    public void startAutoPlay() {
        if (mViewPager == null) {
            Logger.e(TAG, "you need to register a ViewPager2");
            return;
        }
        if (mBannerList == null || mBannerList.isEmpty()) {
            Logger.e(TAG, "not set banners yet");
            return;
        }
        if (mBannerAdapter != null) {
            // The adapter is attached again on every start, including each ON_RESUME. The items
            // are only set when new banners arrived.
            mViewPager.setAdapter(mBannerAdapter);
            // 如果设置过新的banner数据，则清除标示位，并向adapter设置一次banner数据
            if (mNeedRefreshBanners) {
                mNeedRefreshBanners = false;
                mBannerAdapter.setItems(mBannerList);
            }
        }
        // With a single banner the adapter is still attached, but no timer is scheduled.
        if (mBannerList.size() == 1) { // 只有一个，不需要做自动轮播
            return;
        }
        mAutoPlay = true;
        // Cancels the old task first, so two resumes in a row do not leave two tasks turning
        // pages.
        cancelTimerTask();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the main thread.
                if (!mAutoPlay) {
                    if (mDebug) {
                        Logger.d(TAG, "stop auto play");
                    }
                    cancelTimerTask();
                    return;
                }

                if (mViewPager != null) {
                    // The page change is posted to the view's thread, because ViewPager2 has to be
                    // changed from the UI thread.
                    mViewPager.post(() -> {
                        // Wraps at the adapter's item count: with 3 items the index runs 0, 1, 2,
                        // 0.
                        if (mCurrentShowIndex == mBannerAdapter.getItemCount() - 1) {
                            mCurrentShowIndex = 0;
                        } else {
                            mCurrentShowIndex++;
                        }
                        if (mDebug) {
                            Logger.d(TAG, "setCurrentItem " + mCurrentShowIndex);
                        }
                        try {
                            mViewPager.setCurrentItem(mCurrentShowIndex);
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage());
                        }
                    });
                }
            }
        };
        if (mDebug) {
            Logger.d(TAG, "start TimerTask");
        }
        // The first tick comes after one interval and then repeats every interval. With the
        // default 2000 ms, pages change at 2 s, 4 s, 6 s and so on.
        mTimer.scheduleAtFixedRate(mTimerTask, mAutoPlayInterval, mAutoPlayInterval);
    }
}
