package com.evtebex.hinow.base.view.pageStatus.impl;

import android.view.View;

import com.evtebex.hinow.base.view.pageStatus.PageStatusView;

/**
 * In PageStatusView, show and hide calls on a view that was never registered only log and return.
 * The register methods return the PageStatusView so they can be chained. Each show call also hides
 * the other two views, so only one status is visible.
 */
public interface IPageStatusView {
    /**
     * Hide EmptyView
     * must be registerEmptyView(IPageEmpty pageEmpty) before calling.
     */
    void hideEmptyView();

    /**
     * Hide ErrorView
     * must be registerErrorView(IPageError pageError) before calling.
     */
    void hideErrorView();

    /**
     * Hide LoadingView
     * must be registerLoadingView(IPageLoading pageLoading) before calling.
     */
    void hideLoadingView();

    /**
     * Lets view center in its parent
     *
     * @param view target view
     */
    void letViewCenterInParent(View view);

    /**
     * Register a EmptyView to PageStatus.
     * EmptyView needs to inherit from the View
     *
     * @param view custom EmptyView
     * @throws IllegalAccessException if view is not inherit from {@link View}
     */
    PageStatusView registerEmptyView(IPageEmptyView view) throws IllegalAccessException;

    /**
     * Register a ErrorView to PageStatus.
     * ErrorView needs to inherit from the View
     *
     * @param view custom ErrorView
     * @throws IllegalAccessException if view is not inherit from {@link View}
     */
    PageStatusView registerErrorView(IPageErrorView view) throws IllegalAccessException;

    /**
     * Register a LoadingView to PageStatus.
     * LoadingView needs to inherit from the View
     *
     * @param view custom LoadingView
     * @throws IllegalAccessException if view is not inherit from {@link View}
     */
    PageStatusView registerLoadingView(IPageLoadingView view) throws IllegalAccessException;

    /**
     * Release the registered views.
     */
    void release();

    /**
     * show EmptyView
     */
    void showEmptyView();

    /**
     * show ErrorView
     */
    void showErrorView();

    /**
     * show LoadingView
     */
    void showLoadingView();
}
