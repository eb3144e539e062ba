/*
 * A server-error screen that mirrors the network-error screen: a message plus a refresh text
 * button, exposed through IServerErrorView. The host attaches the refresh action to the button it
 * gets from getRefreshButton. Every setter ignores views that initView did not find and returns
 * this.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtebex.base.ui.impl.IServerErrorView;
import com.evtebex.base.ui.view.BaseConstrainLayout;

import tv.hinow.mobile.R;

public class ServerErrorView extends BaseConstrainLayout implements IServerErrorView {

    private TextView mRefreshButton;
    private TextView mServerErrorTV;

    public ServerErrorView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_server_error;
    }

    @Override
    public View getRefreshButton() {
        // Null until initView has run.
        return mRefreshButton;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mRefreshButton = view.findViewById(R.id.refresh_tv);
        mServerErrorTV = view.findViewById(R.id.server_error_tv);
    }

    @Override
    public ServerErrorView setErrMsg(String errMsg) {
        if (mServerErrorTV != null)
            mServerErrorTV.setText(errMsg);
        return this;
    }

    @Override
    public IServerErrorView setRefreshButtonBackground(int resId) {
        if (mRefreshButton != null)
            mRefreshButton.setBackgroundResource(resId);
        return this;
    }

    /**
     * Applies the same color to the message and the refresh button text.
     */
    @Override
    public ServerErrorView setTextColor(int color) {
        if (mServerErrorTV != null) {
            mServerErrorTV.setTextColor(color);
        }
        if (mRefreshButton != null) {
            mRefreshButton.setTextColor(color);
        }
        return this;
    }
}
