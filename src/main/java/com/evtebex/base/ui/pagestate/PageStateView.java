/*
 * Holds up to four status views, for empty, network error, server error and loading, each
 * registered through its interface and cast to View when it is added or removed. A boolean flag
 * per view records whether that view is currently a child, so repeated show or hide calls neither
 * add a view twice nor remove one that is absent. Registering either error view points its refresh
 * button at refresh, which switches to the loading view and then calls the OnRefreshListener. Show
 * and hide calls made before the matching register only log.
 */
package com.evtebex.base.ui.pagestate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import logging.Logger;
import com.evtebex.base.ui.impl.IEmptyView;
import com.evtebex.base.ui.impl.INetworkErrorView;
import com.evtebex.base.ui.impl.ILoadingView;
import com.evtebex.base.ui.impl.IServerErrorView;


/**
 * Shows at most one status view at a time: each show call adds its own view and then hides the
 * others. The register methods return this view so they can be chained.
 */
public class PageStateView extends ConstraintLayout {
    private static final String TAG = "PageStateView";

    /**
     * These stay null until the matching register call and are set back to null by release.
     */
    private IEmptyView mEmptyView;
    private INetworkErrorView mErrorView;
    private IServerErrorView mServerErrorView;
    private ILoadingView mLoadingView;
    private OnRefreshListener mRefreshListener;

    /**
     * True only while the matching view has been added as a child; every show sets its flag after
     * addView and every hide clears it after removeView, which keeps addView from being called on
     * a view that already has a parent.
     */
    private boolean mEmptyViewShow = false;
    private boolean mLoadingViewShow = false;
    private boolean mErrorViewShow = false;
    private boolean mServerErrorViewShow = false;

    public PageStateView(Context context) {
        super(context);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A hide on a registered view that is not shown changes nothing, so the show methods can call
     * every other hide without checks.
     */
    public void hideEmpty() {
        if (mEmptyView == null) {
            Logger.log(TAG, "You should call register(IEmptyView view) before calling hideEmpty()");
            return;
        }
        if (mEmptyViewShow) {
            removeView((View) mEmptyView);
            mEmptyViewShow = false;
        }
    }

    public void hideNetworkError() {
        if (mErrorView == null) {
            Logger.log(TAG, "You should call register(INetworkErrorView view) before calling hideNetworkError()");
            return;
        }
        if (mErrorViewShow) {
            removeView((View) mErrorView);
            mErrorViewShow = false;
        }
    }

    public void hideServerError() {
        if (mServerErrorView == null) {
            Logger.log(TAG, "You should call register(IServerErrorView view) before calling hideServerError()");
            return;
        }
        if (mServerErrorViewShow) {
            removeView((View) mServerErrorView);
            mServerErrorViewShow = false;
        }
    }

    /**
     * Unlike the other views, the loading view is told to stop its animation before it is removed.
     */
    public void hideLoading() {
        if (mLoadingView == null) {
            Logger.log(TAG, "You should call register(ILoadingView view) before calling hideLoading()");
            return;
        }
        if (mLoadingViewShow) {
            mLoadingView.hide();
            removeView((View) mLoadingView);
            mLoadingViewShow = false;
        }
    }

    /**
     * Constraining all four sides to the parent centers the view; it runs after addView, which
     * leaves the child with ConstraintLayout.LayoutParams, so the cast holds. A view without
     * layout params is left alone.
     */
    public void letViewCenterInParent(View view) {
        if (view != null && view.getLayoutParams() != null) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.topToTop = LayoutParams.PARENT_ID;
            lp.bottomToBottom = LayoutParams.PARENT_ID;
            lp.startToStart = LayoutParams.PARENT_ID;
            lp.endToEnd = LayoutParams.PARENT_ID;
            view.setLayoutParams(lp);
        }
    }

    /**
     * The instanceof check is needed because the show and hide methods cast each registered view
     * to View.
     */
    public PageStateView register(IEmptyView pageEmpty) {
        if (!(pageEmpty instanceof View)) {
            throw new IllegalArgumentException("IEmptyView need to inherit from View");
        }
        mEmptyView = pageEmpty;
        return this;
    }

    public PageStateView register(INetworkErrorView pageError) {
        if (!(pageError instanceof View)) {
            throw new IllegalArgumentException("INetworkErrorView need to inherit from View");
        }
        mErrorView = pageError;
        // The click listener is set at registration, so a later register replaces the view but the
        // old view's button still calls refresh.
        pageError.getRefreshButton().setOnClickListener(v -> refresh());
        return this;
    }

    public PageStateView register(IServerErrorView pageError) {
        if (!(pageError instanceof View)) {
            throw new IllegalArgumentException("IServerErrorView need to inherit from View");
        }
        mServerErrorView = pageError;
        pageError.getRefreshButton().setOnClickListener(v -> refresh());
        return this;
    }

    public PageStateView register(ILoadingView pageLoading) {
        if (!(pageLoading instanceof View)) {
            throw new IllegalArgumentException("ILoadingView need to inherit from View");
        }
        mLoadingView = pageLoading;
        return this;
    }

    /**
     * Called after the loading view is shown by a refresh button of an error view.
     */
    public PageStateView setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * showLoading runs first, so the loading view is already up and the error views are removed
     * when the listener starts its reload.
     */
    private void refresh() {
        showLoading();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Only the references are cleared; views that are still children stay in the layout.
     */
    public void release() {
        mEmptyView = null;
        mErrorView = null;
        mServerErrorView = null;
        mLoadingView = null;
    }

    /**
     * Adding its own view first and then hiding the others means the page is never left with no
     * status view between the two steps.
     */
    public void showEmpty() {
        if (mEmptyView == null) {
            Logger.log(TAG, "You should call register(IEmptyView view) before calling showEmpty()");
            return;
        }

        if (!mEmptyViewShow) {
            View emptyView = (View) mEmptyView;
            addView(emptyView);
            letViewCenterInParent(emptyView);
            mEmptyViewShow = true;
        }

        // These three calls only log when their views were never registered, so a page may
        // register just some of the views.
        hideNetworkError();
        hideServerError();
        hideLoading();
    }

    public void showNetworkError(String msg) {
        if (mErrorView == null) {
            Logger.log(TAG, "You should call register(INetworkErrorView view) before calling showNetworkError()");
            return;
        }

        // The message is set on every call, so a repeat call while the view is shown still updates
        // the text.
        mErrorView.setErrMsg(msg);
        if (!mErrorViewShow) {
            View errorView = (View) mErrorView;
            addView(errorView);
            letViewCenterInParent(errorView);
            mErrorViewShow = true;
        }

        hideEmpty();
        hideServerError();
        hideLoading();
    }

    public void showServerError(String msg) {
        if (mServerErrorView == null) {
            Logger.log(TAG, "You should call register(IServerErrorView view) before calling showServerError()");
            return;
        }

        mServerErrorView.setErrMsg(msg);
        if (!mServerErrorViewShow) {
            View errorView = (View) mServerErrorView;
            addView(errorView);
            letViewCenterInParent(errorView);
            mServerErrorViewShow = true;
        }

        hideEmpty();
        hideNetworkError();
        hideLoading();
    }

    public void showLoading() {
        if (mLoadingView == null) {
            Logger.log(TAG, "You should call register(ILoadingView view) before calling showLoading()");
            return;
        }

        if (!mLoadingViewShow) {
            View loadingView = (View) mLoadingView;
            addView(loadingView);
            letViewCenterInParent(loadingView);
            // show is called once, when the view is added; a repeat showLoading while it is shown
            // does not restart the animation.
            mLoadingView.show();
            mLoadingViewShow = true;
        }

        hideEmpty();
        hideNetworkError();
        hideServerError();
    }

    /**
     * Unlike the other methods, this one does nothing and logs nothing when no loading view is
     * registered.
     */
    public void updateLoadingMsg(String msg) {
        if (mLoadingView != null) {
            mLoadingView.setLoadingMsg(msg);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
