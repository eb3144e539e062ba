package com.evtebex.hinow.base.view.pageStatus.impl;

import com.evtebex.hinow.base.view.pageStatus.PageStatusView;

/**
 * PageStatusView adds a listener here that switches to the loading view on refresh.
 */
public interface IPageErrorView {
    /**
     * Add a listener for OnPageRefreshListener
     *
     * @param listener custom OnPageRefreshListener
     * @return the error view instance
     */
    IPageErrorView addRefreshListener(PageStatusView.OnPageRefreshListener listener);
}
