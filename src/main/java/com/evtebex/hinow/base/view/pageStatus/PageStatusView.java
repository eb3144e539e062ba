package com.evtebex.hinow.base.view.pageStatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.base.view.pageStatus.impl.IPageEmptyView;
import com.evtebex.hinow.base.view.pageStatus.impl.IPageErrorView;
import com.evtebex.hinow.base.view.pageStatus.impl.IPageLoadingView;
import com.evtebex.hinow.base.view.pageStatus.impl.IPageStatusView;

/**
 * Shows at most one status view at a time: each show call adds its own view and then hides the
 * other two.
 */
public class PageStatusView extends ConstraintLayout implements IPageStatusView {
    private static final String TAG = "PageStatusView";

    private IPageEmptyView mEmptyView;
    private IPageErrorView mErrorView;
    private IPageLoadingView mLoadingView;

    /**
     * These flags record whether each view is currently added, so repeated show or hide calls
     * never add or remove the same view twice.
     */
    private boolean mEmptyViewShow = false;
    private boolean mLoadingViewShow = false;
    private boolean mErrorViewShow = false;

    public PageStatusView(Context context) {
        super(context);
    }

    public PageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hideEmptyView() {
        if (mEmptyView == null) {
            Logger.log(TAG, "You should call registerEmptyView(IPageEmpty pageEmpty) before calling hideEmptyView()");
            return;
        }
        if (mEmptyViewShow) {
            removeView((View) mEmptyView);
            mEmptyViewShow = false;
        }
    }

    @Override
    public void hideErrorView() {
        if (mErrorView == null) {
            Logger.log(TAG, "You should call registerErrorView(IPageError pageError) before calling hideErrorView()");
            return;
        }
        if (mErrorViewShow) {
            removeView((View) mErrorView);
            mErrorViewShow = false;
        }
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView == null) {
            Logger.log(TAG, "You should call registerLoadingView(IPageLoading pageLoading) before calling hideLoadingView");
            return;
        }
        if (mLoadingViewShow) {
            // The loading animation is stopped before the view is detached.
            mLoadingView.hideLoading();
            removeView((View) mLoadingView);
            mLoadingViewShow = false;
        }
    }

    @Override
    public void letViewCenterInParent(View view) {
        if (view != null && view.getLayoutParams() != null) {
            // This is called right after addView, so the view holds this layout's params; a view
            // with no params is left unchanged.
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.topToTop = LayoutParams.PARENT_ID;
            lp.bottomToBottom = LayoutParams.PARENT_ID;
            lp.startToStart = LayoutParams.PARENT_ID;
            lp.endToEnd = LayoutParams.PARENT_ID;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public PageStatusView registerEmptyView(IPageEmptyView pageEmpty) throws IllegalAccessException {
        // Show and hide cast the registered object to View, so anything that is not a View is
        // refused here.
        if (!(pageEmpty instanceof View)) {
            throw new IllegalAccessException("IPageEmptyView need to inherit from View");
        }
        mEmptyView = pageEmpty;
        return this;
    }

    @Override
    public PageStatusView registerErrorView(IPageErrorView pageError) throws IllegalAccessException {
        if (!(pageError instanceof View)) {
            throw new IllegalAccessException("IPageErrorView need to inherit from View");
        }
        mErrorView = pageError;
        // A refresh from the error view switches to the loading view, which in turn hides the
        // error view.
        mErrorView.addRefreshListener(new OnPageRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingView();
            }
        });
        return this;
    }

    @Override
    public PageStatusView registerLoadingView(IPageLoadingView pageLoading) throws IllegalAccessException {
        if (!(pageLoading instanceof View)) {
            throw new IllegalAccessException("IPageLoadingView need to inherit from View");
        }
        mLoadingView = pageLoading;
        return this;
    }


    @Override
    public void release() {
        // Only the references are cleared; attached views and shown flags stay as they are, and
        // later show or hide calls just log and return.
        mEmptyView = null;
        mErrorView = null;
        mLoadingView = null;
    }

    @Override
    public void showEmptyView() {
        if (mEmptyView == null) {
            Logger.log(TAG, "You should call registerEmptyView(IPageEmptyView pageEmpty) before calling showEmptyView()");
            return;
        }

        if (!mEmptyViewShow) {
            View emptyView = (View) mEmptyView;
            addView(emptyView);
            letViewCenterInParent(emptyView);
            mEmptyViewShow = true;
        }

        // A hide on an unregistered view only logs, so showing works even when just one status
        // view is registered.
        hideErrorView();
        hideLoadingView();
    }

    @Override
    public void showErrorView() {
        if (mErrorView == null) {
            Logger.log(TAG, "You should call registerErrorView(IPageErrorView view) before calling showErrorView()");
            return;
        }

        if (!mErrorViewShow) {
            View errorView = (View) mErrorView;
            addView(errorView);
            letViewCenterInParent(errorView);
            mErrorViewShow = true;
        }

        hideEmptyView();
        hideLoadingView();
    }

    @Override
    public void showLoadingView() {
        if (mLoadingView == null) {
            Logger.log(TAG, "You should call registerLoadingView(IPageLoadingView view) before calling showLoadingView()");
            return;
        }

        if (!mLoadingViewShow) {
            View loadingView = (View) mLoadingView;
            addView(loadingView);
            letViewCenterInParent(loadingView);
            mLoadingView.showLoading();
            mLoadingViewShow = true;
        }

        hideEmptyView();
        hideErrorView();
    }

    public interface OnPageRefreshListener {
        void onRefresh();
    }
}
