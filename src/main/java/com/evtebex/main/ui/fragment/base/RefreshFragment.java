/*
 * A list fragment with pull-to-refresh and load-more. It sets up a TwinklingRefreshLayout when the
 * layout has R.id.refresh_layout, registers styled page-state views, shows loading and fetches
 * page 1. That setup runs either in onViewCreated when lazy loading is not required, or in
 * onFirstUserVisible. Gestures call refresh(1, size) or loadMore(next page, size), which only
 * record loadState; subclasses override them to fetch and then call onDataLoaded or handleData.
 * handleData reads loadState to choose the getDataSuccess flag and which spinner to stop.
 */
package com.evtebex.main.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.fragment.ListFragment;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

import prefs.PreferenceManager;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import tv.hinow.mobile.R;

import app.util2.ViewUtil;

/*
   带刷新和加载的Fragment
*/
public abstract class RefreshFragment<D> extends ListFragment<D> {

    /**
     * Stays null when the layout has no refresh_layout view, so every method that uses it checks
     * for null first.
     */
    private TwinklingRefreshLayout refreshLayout;

    /**
     * Records whether the next result belongs to a refresh or a load-more. Only refresh and
     * loadMore set it, and handleData reads it.
     */
    private int loadState = STATE_REFRESH; //加载数据状态 ,默认刷新数据

    private static final int STATE_REFRESH = 1; //刷新数据

    private static final int STATE_LOAD = 2;   //加载更多

    private void initRefreshLayout() {
        // Looked up from the binding root, so a getLayoutResource override without this id gets no
        // refresh gestures.
        refreshLayout = getViewDataBinding().getRoot().findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            return;
        }

        ProgressLayout progressLayout = new ProgressLayout(getContext());
        refreshLayout.setHeaderView(progressLayout);
        // The header rests at 140 and can be pulled to at most 240.
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        BallPulseView ballPulseView = new BallPulseView(getContext());
        ballPulseView.setAnimatingColor(getPrimaryColor());// 设置加载动画的颜色
        refreshLayout.setBottomView(ballPulseView);
        // Pull gestures are tied to the list's RecyclerView.
        refreshLayout.setTargetView(getRecyclerView());
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadmore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always starts again from page 1.
                RefreshFragment.this.refresh(1, getPageSize());
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for the page after the current one that getPageNumber reports; for example,
                // with page 3 loaded it requests page 4.
                RefreshFragment.this.loadMore(getPageNumber() + 1, getPageSize());
            }
        });
    }

    /**
     * Used by the retry action of the page-state views: it shows the loading view and then fetches
     * page 1 again.
     */
    private void reloadData() {
        showLoading();
        refreshFirstPage();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_refresh;
    }

    public String getEmptyMessage() {
        return getString(R.string.common_empty);
    }

    public String getLoadingMessage() {
        return getString(R.string.common_loading);
    }

    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.colorPrimary);
    }

    public int getTextColor() {
        return ContextCompat.getColor(getContext(), R.color.color_content);
    }

    public int getRefreshButtonBackground() {
        return R.drawable.shape_error_refresh;
    }

    @Override
    public void initPageStateView(PageStateView pageStateView) {
        super.initPageStateView(pageStateView);
        pageStateView
                .register(new LoadingView(getContext())
                        .setLoadingMsg(getLoadingMessage())
                        .setTextColor(getTextColor()))
                .register(new NetworkErrorView(getContext())
                        .setTextColor(getTextColor())
                        .setRefreshButtonBackground(getRefreshButtonBackground()))
                .register(new ServerErrorView(getContext())
                        .setTextColor(getTextColor())
                        .setRefreshButtonBackground(getRefreshButtonBackground()))
                .register(new EmptyView(getContext())
                        .setTextColor(getTextColor())
                        .setTip(getEmptyMessage()))
                .setOnRefreshListener(() -> {
                    // A retry from the error or empty views shows loading and reloads page 1.
                    reloadData();
                });
    }

    /**
     * 是否支持下拉刷新
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isRefreshState() {
        return loadState == STATE_REFRESH;
    }

    /**
     * 是否支持上拉加载
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 设置上拉加载是否可用
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // Does nothing until initRefreshLayout has found a refresh layout.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmore(enabled);
        }
    }

    /**
     * 设置下拉刷新是否可用
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    /**
     * 上拉加载完成
     */
    public void finishLoadMore() {
        // Any exception from finishing the load-more animation is caught and logged, so handleData
        // still finishes its work.
        try {
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
            }
        } catch (Exception e) {
            logError("finishLoadMore -> " + e.getMessage());
        }
    }

    /**
     * 下拉刷新完成
     */
    public void finishRefreshing() {
        try {
            if (refreshLayout != null) {
                refreshLayout.finishRefreshing();
            }
        } catch (Exception e) {
            logError("finishRefreshing -> " + e.getMessage());
        }
    }

    /**
     * 刷新数据
     */
    public void refresh(int pageNumber, int pageSize) {
        logDebug("refresh pageNumber " + pageNumber + " pageSize " + pageSize);
        // An override should call super before it fetches; otherwise loadState keeps its old value
        // and handleData treats the result as the wrong kind of load.
        loadState = STATE_REFRESH;
    }

    public void loadMore(int pageNumber, int pageSize) {
        logDebug("loadMore pageNumber " + pageNumber + " pageSize " + pageSize);
        loadState = STATE_LOAD;
    }

    /**
     * 加载数据成功后，向RefreshFragment提供数据
     */
    public void onDataLoaded(List<D> data) {
        // Data passed in this way counts as not from cache and has no hash.
        handleData(data, false, null);
    }

    public void handleData(List<D> data, boolean loadFromCache, String hash) {
        logDebug("mCurrentState " + (loadState == STATE_REFRESH ? "STATE_REFRESH" : "STATE_LOAD"));
        // null data means the load failed. getDataFailed is told whether it was a refresh, and the
        // matching spinner is stopped.
        if (null == data) {
            getDataFailed(loadState == STATE_REFRESH, loadFromCache, hash);
            if (loadState == STATE_REFRESH) {
                finishRefreshing();
            } else {
                finishLoadMore();
            }
        } else {
            if (loadState == STATE_REFRESH) {
                getDataSuccess(true, data);
                finishRefreshing();
                // Refresh is switched back on only when isRefreshEnabled allows it.
                if (isRefreshEnabled()) {
                    setRefreshEnabled(true);
                }
            } else {
                // An empty load-more page shows a toast but is still passed to getDataSuccess.
                if (data.isEmpty()) {
                    toast(R.string.common_data_empty);
                }
                getDataSuccess(false, data);
                finishLoadMore();
            }

            // After any non-null result, including an empty page, load-more is turned back on when
            // isLoadMoreEnabled allows it.
            if (isLoadMoreEnabled()) {
                setLoadMoreEnabled(true);
            }
        }
    }

    public void refreshFirstPage() {
        refresh(1, getPageSize());
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Runs the same setup as onViewCreated: refresh layout, page-state views, loading view,
        // then page 1 if shouldLoadFirstPage returns true.
        initRefreshLayout();
        initPageStateView((PageStateView) getViewDataBinding().getRoot().findViewById(R.id.page_state_view));
        showLoading();
        if (shouldLoadFirstPage()) {
            refresh(1, getPageSize());
        }
    }

    /**
     * 是否加载的时候,自动调用刷新接口
     */
    public boolean shouldLoadFirstPage() {
        return true;
    }


    @Override
    public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without lazy loading, setup and the first fetch happen as soon as the view exists.
        if (!requireLazyLoad()) {
            initRefreshLayout();
            initPageStateView((PageStateView) getViewDataBinding().getRoot().findViewById(R.id.page_state_view));
            showLoading();

            if (shouldLoadFirstPage()) {
                refresh(1, getPageSize());
            }
        }
    }

    @Override
    public boolean slideBackEnable() {
        // The swipe-back gesture is on only when the "slide_back" preference (default true) is set
        // and the layout is not right-to-left.
        return PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout();
    }

}
