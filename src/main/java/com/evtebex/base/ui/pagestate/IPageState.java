package com.evtebex.base.ui.pagestate;



/**
 * Page-state calls of a screen, handed on to its PageStateView. In PageStateView, show and hide
 * calls on a view that was never registered only log and return. Each show call also hides the
 * other views, so only one status is visible.
 */
public interface IPageState {
    /**
     * Hide EmptyView
     * must be register(IEmptyView view) before calling.
     */
    void hideEmpty();

    /**
     * Hide NetworkErrorView
     * must be register(INetworkErrorView view) before calling.
     */
    void hideNetworkError();

    /**
     * Hide ServerErrorView
     * must be register(IServerErrorView view) before calling.
     */
    void hideServerError();

    /**
     * Hide LoadingView
     * must be register(ILoadingView view) before calling.
     */
    void hideLoading();

    /**
     * The view that the page-state calls go to.
     */
    void initPageStateView(PageStateView pageStateView);

    /**
     * Called when the refresh button of an error view is clicked.
     */
    void setOnRefreshListener(PageStateView.OnRefreshListener listener);

    /**
     * Release the registered views.
     */
    void release();

    /**
     * show EmptyView
     */
    void showEmpty();

    /**
     * show NetworkErrorView with its message
     */
    void showNetworkError(String msg);

    /**
     * show ServerErrorView with its message
     */
    void showServerError(String msg);

    /**
     * show LoadingView
     */
    void showLoading();

    /**
     * Update the message of the LoadingView
     */
    void updateLoadingMsg(String msg);
}
