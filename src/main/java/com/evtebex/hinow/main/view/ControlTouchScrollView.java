/*
 * Turns a clear horizontal swipe on a nested scroll view into left or right callbacks, and leaves
 * every other touch to normal scrolling. onTouchEvent stores the x position at ACTION_DOWN and
 * compares it with the x position at ACTION_UP. The result goes to the OnSlideListener set through
 * setOnSlideListener.
 */
package com.evtebex.hinow.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ControlTouchScrollView extends NestedScrollView {

    /**
     * X position of the most recent ACTION_DOWN, kept so the next ACTION_UP can measure the
     * horizontal distance.
     */
    private float mX1;
    private float mX2;
    private OnSlideListener mListener;

    public ControlTouchScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mX1 = ev.getX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mX2 = ev.getX();
            // A move of more than 200 pixels to the left is a left swipe: down at 500 and up at
            // 250 gives 250. The event is consumed even when no listener is set.
            if (mX1 - mX2 > 200) {
                // 左滑
                if (mListener != null) {
                    mListener.slideLeft();
                }
                return true;
            } else if (mX2 - mX1 > 200) {
                // 右滑
                if (mListener != null) {
                    mListener.slideRight();
                }
                return true;
            }
            // A move of 200 pixels or less in either direction is passed on to normal scrolling.
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mListener = listener;
    }

    public interface OnSlideListener {
        void slideLeft();

        void slideRight();
    }
}
