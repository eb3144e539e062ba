/*
 * A network-error screen with a message and a refresh text button, used through INetworkErrorView.
 * The host takes the button from getRefreshButton and attaches its own click handling. Views are
 * looked up in initView, and each setter skips a view that was not found and returns this for
 * chaining.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtebex.base.ui.impl.INetworkErrorView;
import com.evtebex.base.ui.view.BaseConstrainLayout;

import tv.hinow.mobile.R;

public class NetworkErrorView extends BaseConstrainLayout implements INetworkErrorView {

    private TextView mNetworkErrorTV;
    private TextView mRefreshButton;

    public NetworkErrorView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_network_error;
    }

    @Override
    public View getRefreshButton() {
        // Null until initView has run.
        return mRefreshButton;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mRefreshButton = view.findViewById(R.id.refresh_tv);
        mNetworkErrorTV = view.findViewById(R.id.network_error_tv);
    }

    @Override
    public NetworkErrorView setErrMsg(String errMsg) {
        if (mNetworkErrorTV != null)
            mNetworkErrorTV.setText(errMsg);
        return this;
    }

    @Override
    public INetworkErrorView setRefreshButtonBackground(int resId) {
        if (mRefreshButton != null)
            mRefreshButton.setBackgroundResource(resId);
        return this;
    }

    /**
     * Applies one color to both the message and the refresh button text.
     */
    @Override
    public NetworkErrorView setTextColor(int color) {
        if (mNetworkErrorTV != null) {
            mNetworkErrorTV.setTextColor(color);
        }

        if (mRefreshButton != null) {
            mRefreshButton.setTextColor(color);
        }
        return this;
    }
}
