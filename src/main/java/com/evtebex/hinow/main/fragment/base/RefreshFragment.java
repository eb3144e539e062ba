/*
 * Adds pull-to-refresh and load more on top of the list base, using a TwinklingRefreshLayout with
 * id refresh_layout around the RecyclerView and a PageStatusView for the loading, empty and error
 * pages. Setup runs in onViewCreated, or in onFirstUserVisible when isVisibleForLoad() is true.
 * Both paths build the page status view first and the refresh layout after the list, then request
 * page 1 if isAutoRefreshOnStart(). loadState is set only by the base onRefreshRequested and
 * onLoadMoreRequested, so overrides must call super for onDataLoaded to tell a refresh from a load
 * more when the result arrives.
 */
package com.evtebex.hinow.main.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.main.contract.view.RefreshContract;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * 下拉刷新
 */
public abstract class RefreshFragment<D> extends RecyclerViewFragment<D>
        implements RefreshContract {
    /**
     * 刷新控件
     */
    private TwinklingRefreshLayout refreshLayout;
    /**
     * 加载状态
     */
    private int loadState = 1;

    /**
     * When true, onDataLoaded enables load more after every page, even a short one.
     */
    public boolean isLoadMoreAlwaysEnabled() {
        return false;
    }

    public String getEmptyTip() {
        return getString(R.string.common_no_data_yet);
    }

    public boolean isAutoRefreshOnStart() {
        return true;
    }

    public void finishLoadMore() {
        // Does nothing until initRefreshLayout has set refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.e();
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.f();
        }
    }

    public void initRefreshLayout() {

        refreshLayout = getViewDataBinding().getRoot().findViewById(R.id.refresh_layout);

        ProgressLayout headerView = new ProgressLayout(getContext());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);

        BallPulseView ballPulseView = new BallPulseView(getContext());
        ballPulseView.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setBottomView(ballPulseView);
        // The RecyclerView must already exist at this point; both setup paths run initRecyclerView
        // before this method.
        refreshLayout.setTargetView(getRecyclerView());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Asks for the page after the last one appended, with the same size; for example,
                // page 3 after pages 1 and 2.
                onLoadMoreRequested(getPageNumber() + 1, getPageSize());
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1, matching replaceItems resetting
                // pageNumber.
                onRefreshRequested(1, getPageSize());
            }
        });
    }


    public void initPageStatusView() {
        // If registering throws IllegalAccessException, the error is only logged and setup
        // continues.
        try {
            this.setPageStatusView(
                    ((PageStatusView) getViewDataBinding().getRoot().findViewById(R.id.page_status_view))
                            .registerLoadingView(new HiNowPageLoadingView(getContext()))
                            .registerEmptyView(new HiNowPageEmptyView(getContext())
                                    .setEmptyTip(getEmptyTip())
                                    .setEmptyIcon(getResources().getDrawable(getEmptyIconRes())))
                            .registerErrorView(new HiNowPageErrorView(getContext())
                                    .addRefreshListener(() ->
                                            onRefreshRequested(1, getPageSize()))));
        } catch (IllegalAccessException exception) {
            logError("registerPageStatusView", exception.getMessage());
        }
    }

    public int getEmptyIconRes() {
        return R.drawable.default_empty;
    }

    public void onLoadMoreRequested(int pageNumber, int pageSize) {
        // 2 marks a load more; onDataLoaded treats any value other than 1 as a load more.
        loadState = 2;
    }

    public void onRefreshRequested(int pageNumber, int pageSize) {
        logDebug("refresh pageNumber " + pageNumber + " pageSize " + pageSize);
        loadState = 1;
    }

    public void onDataLoaded(List<D> items) {
        logDebug("mCurrentState " + (loadState == 1 ? "STATE_FRESH" : "STATE_LOAD"));

        // Null means no data came back; only a refresh that leaves the list empty shows the error
        // page.
        if (items == null) {
            this.refreshIfEmpty(loadState == 1);
        } else {
            // 下拉刷新
            if (loadState == 1) {
                updateItems(true, items);
                // An empty refresh clears the rows and shows the empty page; the loading page is
                // hidden in either case.
                if (items.isEmpty()) {
                    showEmptyPage();
                }
                hideLoadingPage();
                finishRefresh();
                setRefreshEnabled(true);
            } else {
                // 上拉加载
                updateItems(false, items);
                finishLoadMore();
            }

            if (isLoadMoreSupported()) {
                if (isLoadMoreAlwaysEnabled()) {
                    setLoadMoreEnabled(true);
                } else {
                    // 当前返回数据大小和定义的分页容量一致，开启上拉加载
                    setLoadMoreEnabled(items.size() == getPageSize());
                }

            }
        }
    }

    public boolean isLoadMoreSupported() {
        return true;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmore(enabled);
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_refresh;
    }

    @Override
    public void onFirstUserVisible() {
        // The page status view must exist before showLoadingPage, and the list before
        // initRefreshLayout, which targets it.
        initPageStatusView();
        showLoadingPage();
        initRecyclerView();
        initRefreshLayout();
        if (isAutoRefreshOnStart()) {
            onRefreshRequested(1, getPageSize());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The page status view is set up before super.onViewCreated so the loading page shows
        // while the list is built; the refresh layout waits until after super, since it needs the
        // RecyclerView that super sets up.
        if (!isVisibleForLoad()) {
            initPageStatusView();
            showLoadingPage();
        }
        super.onViewCreated(view, savedInstanceState);
        if (!isVisibleForLoad()) {
            initRefreshLayout();
            if (isAutoRefreshOnStart()) {
                onRefreshRequested(1, getPageSize());
            }
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

}
