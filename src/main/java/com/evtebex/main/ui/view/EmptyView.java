/*
 * Empty-state view for a page-state container: it inflates layout_empty, keeps its text view, and
 * offers chained setters for the text and its colour.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.evtebex.base.ui.impl.IEmptyView;
import com.evtebex.base.ui.view.BaseConstrainLayout;

import tv.hinow.mobile.R;

public class EmptyView extends BaseConstrainLayout implements IEmptyView {

    private TextView mEmptyTV;

    public EmptyView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_empty;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mEmptyTV = view.findViewById(R.id.empty_tv);
    }

    @Override
    public EmptyView setTextColor(@ColorInt int color) {
        // Both setters do nothing if called before initView has found the text view, and return
        // this either way for chaining.
        if (mEmptyTV != null) {
            mEmptyTV.setTextColor(color);
        }
        return this;
    }

    @Override
    public IEmptyView setTip(String tip) {
        if (mEmptyTV != null) {
            mEmptyTV.setText(tip);
        }
        return this;
    }
}
