/*
 * A loading indicator made of a progress bar and an optional tip line, driven through
 * ILoadingView. show and hide act only on the progress bar. The tip becomes visible on the first
 * non-empty message, and hide leaves it as it is.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtebex.base.ui.impl.ILoadingView;
import com.evtebex.base.ui.view.BaseConstrainLayout;

import tv.hinow.mobile.R;

public class LoadingView extends BaseConstrainLayout implements ILoadingView {

    private TextView mLoadingTipTV;
    /**
     * Both views stay null until initView has run, and every method skips a null view.
     */
    private LoadingProgressbar mProgressBar;

    private boolean mLoadingTipVisible;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_loading;
    }

    @Override
    public void hide() {
        if (mProgressBar != null)
            mProgressBar.hide();
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mLoadingTipTV = view.findViewById(R.id.loading_tip_tv);
        mProgressBar = view.findViewById(R.id.loading_progress_bar);
    }

    @Override
    public ILoadingView setLoadingMsg(String tip) {
        // A null or empty tip is ignored and the previous text stays; the flag avoids calling
        // setVisibility again once the tip is showing.
        if (mLoadingTipTV != null && !TextUtils.isEmpty(tip)) {
            mLoadingTipTV.setText(tip);

            if (!mLoadingTipVisible) {
                mLoadingTipVisible = true;
                mLoadingTipTV.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    @Override
    public ILoadingView setTextColor(int color) {
        if (mLoadingTipTV != null) {
            mLoadingTipTV.setTextColor(color);
        }
        return this;
    }

    @Override
    public void show() {
        if (mProgressBar != null)
            mProgressBar.show();
    }
}
