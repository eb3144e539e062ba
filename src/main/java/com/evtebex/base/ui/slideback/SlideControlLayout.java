package com.evtebex.base.ui.slideback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and moves it with a drag that starts at the left edge. Released past
 * a third of the width, or flung to the right, the content slides out and the activity finishes;
 * otherwise it slides back.
 */
public class SlideControlLayout extends FrameLayout {

    /**
     * Width of the edge, in dp, where a drag can start.
     */
    private static final int EDGE_SIZE_DP = 24;

    private static final long ANIM_DURATION = 200L;

    private final Activity mActivity;

    private final int mEdgeSize;

    private final int mTouchSlop;

    private final int mMinFlingVelocity;

    private boolean mDragging;

    private boolean mTrackingEdge;

    private float mDownX;

    private float mDownY;

    private VelocityTracker mVelocityTracker;

    public SlideControlLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mEdgeSize = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        ViewConfiguration configuration = ViewConfiguration.get(activity);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        trackEdgeDrag(ev);
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    /**
     * Starts dragging once a touch that went down at the left edge moves right past the touch
     * slop, more horizontally than vertically.
     */
    private void trackEdgeDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTrackingEdge = mDownX <= mEdgeSize;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTrackingEdge && !mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (dx > mTouchSlop && dx > Math.abs(dy)) {
                        mDragging = true;
                        mDownX = ev.getX();
                        if (mVelocityTracker == null) {
                            mVelocityTracker = VelocityTracker.obtain();
                        }
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTrackingEdge = false;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            // Reached when no child took the touch: the gesture is kept only if it began at the
            // edge.
            trackEdgeDrag(event);
            return mTrackingEdge || mDragging;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(event);
        }
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0f, event.getX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocityX = 0f;
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocityX = mVelocityTracker.getXVelocity();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mDragging = false;
                mTrackingEdge = false;
                boolean close = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (content.getTranslationX() > getWidth() / 3f || velocityX > mMinFlingVelocity);
                settle(content, close);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Slides the content out and finishes the activity, or slides it back to 0.
     */
    private void settle(View content, boolean close) {
        ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), close ? getWidth() : 0f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> content.setTranslationX((float) animation.getAnimatedValue()));
        if (close) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mActivity.isFinishing()) {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    }
                }
            });
        }
        animator.start();
    }
}
