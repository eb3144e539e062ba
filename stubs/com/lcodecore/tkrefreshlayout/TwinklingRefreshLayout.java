// Stand-in for tkrefreshlayout's TwinklingRefreshLayout (library not served): a layout around a
// list that refreshes when the list, at its top, is pulled down, and loads more when it is pulled
// up at its end; the header and footer views follow the pull.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {

    private static final float DRAG_RATE = 0.5f;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private View targetView;
    private RefreshListenerAdapter listener;
    private float headerHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    /** 1 while the list is pulled down, -1 while pulled up, 0 otherwise. */
    private int pullDirection;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(80);
        maxHeadHeight = dp(120);
        bottomHeight = dp(60);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Height in dp at which a released pull-down refreshes, and where the header rests meanwhile. */
    public void setHeaderHeight(float headerHeightDp) {
        headerHeight = dp(headerHeightDp);
    }

    /** Furthest a pull-down can stretch the header, in dp. */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        maxHeadHeight = dp(maxHeadHeightDp);
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(header.getView(), lp);
        header.reset();
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom.getView(), lp);
        bottom.reset();
    }

    /** The scrolling view whose edges decide whether a drag pulls; by default the first child. */
    public void setTargetView(View target) {
        if (target != null) {
            targetView = target;
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** Ends a refresh: the header goes back up. */
    public void finishRefreshing() {
        refreshing = false;
        if (pullDirection != -1) {
            // The header and list jump straight back to rest here, whereas the library animates
            // them back.
            moveTo(0, 0);
        }
        if (headerView != null) {
            headerView.reset();
        }
    }

    /** Ends a load-more: the footer goes back down. */
    public void finishLoadmore() {
        loadingMore = false;
        if (pullDirection != 1) {
            // As with the header, the footer and list snap back at once rather than animating as
            // the library does.
            moveTo(0, 0);
        }
        if (bottomView != null) {
            bottomView.reset();
        }
    }

    private View target() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((headerView == null || child != headerView.getView())
                        && (bottomView == null || child != bottomView.getView())) {
                    targetView = child;
                    break;
                }
            }
        }
        return targetView;
    }

    private boolean canPullDown() {
        View target = target();
        return enableRefresh && !refreshing && !loadingMore && target != null
                && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = target();
        return enableLoadmore && !refreshing && !loadingMore && target != null
                && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    pullDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    pullDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) * DRAG_RATE;
                if (pullDirection == 1) {
                    offset = Math.max(0, Math.min(dy, maxHeadHeight));
                    moveTo(offset, 0);
                    if (headerView != null) {
                        headerView.onPullingDown(offset / headerHeight);
                    }
                } else {
                    offset = Math.max(0, Math.min(-dy, bottomHeight * 2));
                    moveTo(0, offset);
                    if (bottomView != null) {
                        bottomView.onPullingUp(offset / bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                pullDirection = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction == 1 && released && offset >= headerHeight) {
                    refreshing = true;
                    moveTo(headerHeight, 0);
                    if (headerView != null) {
                        headerView.startAnim();
                    }
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (direction == -1 && released && offset >= bottomHeight) {
                    loadingMore = true;
                    moveTo(0, bottomHeight);
                    if (bottomView != null) {
                        bottomView.startAnim();
                    }
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    moveTo(0, 0);
                }
                offset = 0;
                return true;
            default:
                return true;
        }
    }

    /** Shows the header and footer at the given heights and shifts the list between them. */
    private void moveTo(float headerOffset, float bottomOffset) {
        if (headerView != null) {
            setHeight(headerView.getView(), headerOffset);
        }
        if (bottomView != null) {
            setHeight(bottomView.getView(), bottomOffset);
        }
        View target = target();
        if (target != null) {
            target.setTranslationY(headerOffset - bottomOffset);
        }
    }

    private static void setHeight(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != (int) height) {
            lp.height = (int) height;
            view.setLayoutParams(lp);
        }
    }
}
