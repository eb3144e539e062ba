/*
 * A row of page dots: one view per page, with the selected dot 14 dp wide and the others 6 dp, all
 * 6 dp tall and 6 dp apart. init() rebuilds the row with the first dot selected and stores both
 * backgrounds. selected() restyles every existing dot, so init() must be called first.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util3.DensityUtils;

public class IndicatorLayout extends LinearLayout {

    private int mNormalBackground;
    private int mSelectedBackground;

    public IndicatorLayout(Context context) {
        super(context);
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int indicatorCount, int normal, int selected) {
        // Clearing first lets init() be called again with a new count without stacking dots.
        removeAllViews();
        mNormalBackground = normal;
        mSelectedBackground = selected;
        int height = DensityUtils.dp2px(getContext(), 6f);
        int normalWidth = DensityUtils.dp2px(getContext(), 6f);
        int selectedWidth = DensityUtils.dp2px(getContext(), 14f);
        int gap = DensityUtils.dp2px(getContext(), 6f);

        for (int index = 0; index < indicatorCount; index++) {
            View point = new View(getContext());
            point.setBackgroundResource(index == 0 ? mSelectedBackground : mNormalBackground);
            LayoutParams layoutParams =
                    new LayoutParams(index == 0 ? selectedWidth : normalWidth, height);
            // The start margin is applied to every dot, including the first.
            layoutParams.setMarginStart(gap);
            point.setLayoutParams(layoutParams);
            addView(point);
        }
    }

    /**
     * A position outside 0..count-1 leaves every dot in the normal style.
     */
    public void selected(int position) {
        int height = DensityUtils.dp2px(getContext(), 6f);
        int normalWidth = DensityUtils.dp2px(getContext(), 6f);
        int selectedWidth = DensityUtils.dp2px(getContext(), 14f);
        int gap = DensityUtils.dp2px(getContext(), 6f);
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            child.setBackgroundResource(index == position ? mSelectedBackground : mNormalBackground);
            // New layout params are built for each child on every call, so widths follow the
            // current position; the sizes are recomputed from dp each time.
            LayoutParams layoutParams =
                    new LayoutParams(index == position ? selectedWidth : normalWidth, height);
            layoutParams.setMarginStart(gap);
            child.setLayoutParams(layoutParams);
        }
    }
}
