package com.evtebex.base.ui.impl;

import android.view.View;

/**
 * Server error view registered with a PageStateView. The setters return the view so that they
 * can be chained.
 */
public interface IServerErrorView {

    /**
     * The button that retries the request.
     */
    View getRefreshButton();

    IServerErrorView setErrMsg(String errMsg);

    IServerErrorView setRefreshButtonBackground(int resId);

    IServerErrorView setTextColor(int color);
}
