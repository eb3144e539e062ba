// Stand-in for zhpan's bannerview BannerViewPager (library not served): a looping banner built on
// ViewPager2 that turns to the next page at a set interval and reports clicks and page changes in
// terms of the data's own positions.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> pageChangeCallbacks = new ArrayList<>();
    private BaseBannerAdapter<T, ?> adapter;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay;
    private int interval = 3000;
    /**
     * Scroll duration and page margin are only stored, where the library applies them to its
     * ViewPager2.
     */
    private int scrollDuration;
    private int pageMargin;
    private int indicatorVisibility;

    /**
     * Autoplay keeps turning pages while the banner is touched, where the library pauses it during
     * a touch.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getListSize() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                int real = adapter == null ? position : adapter.getRealPosition(position);
                for (ViewPager2.OnPageChangeCallback callback : pageChangeCallbacks) {
                    callback.onPageSelected(real);
                }
            }
        });
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T, ?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** The page indicator is not drawn by this stand-in; the visibility is kept. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pageChangeCallbacks.add(callback);
        return this;
    }

    public void create() {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        // Looping is forced on here; the library lets callers choose it with setCanLoop.
        adapter.setCanLoop(true);
        adapter.setPageClickListener(pageClickListener);
        viewPager.setAdapter(adapter);
    }

    public void refreshData(List<? extends T> list) {
        if (adapter == null) {
            return;
        }
        handler.removeCallbacks(turnPage);
        adapter.setData(list);
        int size = adapter.getListSize();
        if (size > 1) {
            int middle = BaseBannerAdapter.LOOP_COUNT / 2;
            viewPager.setCurrentItem(middle - middle % size, false);
        }
        if (size > 0) {
            for (ViewPager2.OnPageChangeCallback callback : pageChangeCallbacks) {
                callback.onPageSelected(adapter.getRealPosition(viewPager.getCurrentItem()));
            }
        }
        if (autoPlay && size > 1) {
            handler.postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && adapter != null && adapter.getListSize() > 1) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, interval);
        }
    }
}
