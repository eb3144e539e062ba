package com.evtebex.hinow.base.view.pageStatus.impl;

/**
 * PageStatusView calls showLoading after adding the view and hideLoading before removing it.
 */
public interface IPageLoadingView {
    /**
     * show the specific animation
     */
    void showLoading();

    /**
     * hide the specific animation
     */
    void hideLoading();
}
