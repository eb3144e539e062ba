package com.evtebex.base.ui.impl;

import android.view.View;

/**
 * Network error view registered with a PageStateView, which sets the click listener of its
 * refresh button to switch to the loading view. The setters return the view so they can be
 * chained.
 */
public interface INetworkErrorView {
    /**
     * The button that retries the request.
     */
    View getRefreshButton();

    INetworkErrorView setErrMsg(String errMsg);

    INetworkErrorView setRefreshButtonBackground(int resId);

    INetworkErrorView setTextColor(int color);
}
