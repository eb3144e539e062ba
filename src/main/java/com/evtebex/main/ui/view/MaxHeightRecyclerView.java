/*
 * A RecyclerView whose height is capped by a max-height value read from its styleable attributes
 * at inflation.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The value defaults to 0 when the attribute is absent, and the one-argument constructor
        // skips this read entirely. Non-positive results, such as match_parent (-1) or
        // wrap_content (-2), leave the height uncapped.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mHeightSpec = heightSpec;
        // Replaces the parent's height spec with AT_MOST the cap: with a 300px cap, 500px of items
        // measure 300px and 200px of items measure 200px.
        if (mMaxHeight > 0) {
            mHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, mHeightSpec);
    }
}
