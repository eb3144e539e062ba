/*
 * Base list fragment that joins a TwinklingRefreshLayout to paged loading: pulling down calls
 * refreshPage for page 1, and pulling up calls loadMore for the page after getPageNumber(). Those
 * two methods only log and record in currentState whether the pending request is a refresh or a
 * load more, so overrides must call super before they fetch. Fetched lists come back through
 * handleData or handleDataResult, which use that state to choose between getDataSuccess and
 * getDataFailed and to stop the matching spinner. Setup runs in onViewCreated, or in
 * onFirstUserVisible when requireLazyLoad is true.
 */
package com.evtebex.main.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.fragment.MultipleListFragment;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import app.util2.ViewUtil;

public abstract class RefreshMultipleListFragment<D> extends MultipleListFragment<D> {
  /** 当前状态加载or刷新（1 刷新，2 加载） */
  private int currentState = 1;

  /**
   * Null when the layout has no view with id refresh_layout; every method that touches it checks
   * for null first.
   */
  private TwinklingRefreshLayout refreshLayout;

  private void initRefreshLayout() {
    refreshLayout =
        getViewDataBinding().getRoot().findViewById(R.id.refresh_layout);
    // Without this view the fragment still loads pages, but the enable and finish calls below do
    // nothing.
    if (null == refreshLayout) return;
    ProgressLayout headerView = new ProgressLayout(getContext());
    refreshLayout.setHeaderView(headerView);
    refreshLayout.setHeaderHeight(140.0F);
    refreshLayout.setMaxHeadHeight(240.0F);

    BallPulseView pulseView = new BallPulseView(getContext());
    pulseView.setAnimatingColor(getPrimaryColor());
    refreshLayout.setBottomView(pulseView);

    refreshLayout.setTargetView(getRecyclerView());

    // The enable flags are read once here; later changes go through setRefreshEnabled and
    // setLoadMoreEnabled.
    refreshLayout.setEnableRefresh(isRefreshEnabled());
    refreshLayout.setEnableLoadmore(isLoadMoreEnabled());

    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        refreshPage(1, getPageSize());
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // Asks for the page after the current one, for example page 3 when getPageNumber() returns
        // 2.
        loadMore(getPageNumber() + 1, getPageSize());
      }
    });
  }

  private void reloadData() {
    // Used by the retry action of the error views: it shows the loading state, then reloads from
    // page 1.
    showLoading();
    refreshData();
  }

  /**
   * 刷新数据
   */
  public void refreshData() {
    refreshPage(1, getPageSize());
  }

  /**
   * 加载更多
   *
   * @param pageNumber 页号
   * @param pageSize 页大小
   */
  public void loadMore(int pageNumber, int pageSize) {
    logDebug("loadMore pageNumber " + pageNumber + " pageSize " + pageSize);
    // Overrides must call super so that handleDataResult treats the coming response as a load
    // more.
    currentState = 2;
  }

  /**
   * 刷新
   *
   * @param pageNumber 页号
   * @param pageSize 页大小
   */
  public void refreshPage(int pageNumber, int pageSize) {
    logDebug("refresh pageNumber " + pageNumber + " pageSize " + pageSize);
    // Resets the state to refresh, so the coming response goes to getDataSuccess or getDataFailed
    // as a refresh.
    currentState = 1;
  }

  /** 处理获取的数据 */
  public void handleData(List<D> data) {
    handleDataResult(data, false, null);
  }

  /** 处理获取数据的结果 */
  public void handleDataResult(List<D> data, boolean isApiError, String msg) {
    logDebug("mCurrentState " + (currentState == 1 ? "STATE_REFRESH" : "STATE_LOAD"));
    // A null list means the request failed; the spinner of the pending request is stopped in
    // either case.
    if (data == null) {
      getDataFailed(currentState == 1, isApiError, msg);
      if (currentState == 1) {
        finishRefreshing();
      } else {
        finishLoadMore();
      }
    } else {
      if (currentState == 1) {
        getDataSuccess(true, data);
        finishRefreshing();
        // Turns pull-to-refresh back on after a successful refresh when the fragment allows it.
        if (isRefreshEnabled()) {
          setRefreshEnabled(true);
        }
      } else {
        // An empty load-more page still goes to getDataSuccess, after a toast.
        if (data.isEmpty()) {
          toast(R.string.common_data_empty);
        }
        getDataSuccess(false, data);
        finishLoadMore();
      }
      if (isLoadMoreEnabled()) {
        // With full-page mode on and a page size of 20, a page of 20 items keeps load more on,
        // while a page of 7 turns it off; with full-page mode off, load more stays on.
        setLoadMoreEnabled((!isLoadMoreOnFullPage() || data.size() == getPageSize()));
      }
    }
  }

  /** 判断是否为刷新状态 */
  public boolean isRefreshState() {
    return currentState == 1;
  }

  /**
   * 能否加载更多
   *
   * @param enable 能够加载更多
   */
  public void setLoadMoreEnabled(boolean enable) {
    if (refreshLayout != null) {
      refreshLayout.setEnableLoadmore(enable);
    }
  }

  /**
   * 能够下拉刷新
   *
   * @param enable true能够下拉刷新
   */
  public void setRefreshEnabled(boolean enable) {
    if (refreshLayout != null) {
      refreshLayout.setEnableRefresh(enable);
    }
  }

  /** 完成上拉加载 */
  public void finishLoadMore() {
    // Errors thrown by the layout are logged instead of passed on, so response handling continues.
    try {
      if (refreshLayout != null) {
        refreshLayout.finishLoadmore();
      }
    } catch (Exception e) {
      logError("finishLoadMore -> " + e.getMessage());
    }
  }

  /** 完成下拉刷新 */
  public void finishRefreshing() {
    try {
      if (refreshLayout != null) {
        refreshLayout.finishRefreshing();
      }
    } catch (Exception e) {
      logError("finishRefreshing -> " + e.getMessage());
    }
  }

  /** 是否能够下拉刷新 */
  public boolean isRefreshEnabled() {
    return true;
  }

  /** 空布局显示 */
  public String getEmptyTip() {
    return getString(R.string.common_empty);
  }

  /** 主题色 */
  public int getPrimaryColor() {
    return ContextCompat.getColor(getContext(), R.color.colorPrimary);
  }

  /** 网络、服务错误刷新按钮背景 */
  public int getRefreshButtonBackground() {
    return R.drawable.shape_error_refresh;
  }

  /** 文本颜色 */
  public int getTextColor() {
    return ContextCompat.getColor(getContext(), R.color.color_content);
  }

  @Override
  public void initPageStateView(PageStateView pageStateView) {
    super.initPageStateView(pageStateView);
    // Registers loading, network-error, server-error and empty views styled by the getter hooks in
    // this class; the refresh action of the page state view calls reloadData.
    pageStateView
        .register(new LoadingView(getContext()).setLoadingMsg(getLoadingMsg()))
        .register(
            new NetworkErrorView(getContext())
                .setTextColor(getTextColor())
                .setRefreshButtonBackground(getRefreshButtonBackground()))
        .register(
            new ServerErrorView(getContext())
                .setTextColor(getTextColor())
                .setRefreshButtonBackground(getRefreshButtonBackground()))
        .register(new EmptyView(getContext()).setTextColor(getTextColor()).setTip(getEmptyTip()))
        .setOnRefreshListener(
            () -> {
              reloadData();
            });
  }

  /** loading文本 */
  public String getLoadingMsg() {
    return getString(R.string.common_loading);
  }

  @Override
  public void onFirstUserVisible() {
    super.onFirstUserVisible();
    initRefreshLayout();
    initPageStateView(getViewDataBinding().getRoot().findViewById(R.id.page_state_view));

    showLoading();
    if (shouldLoadOnStart()) {
      refreshPage(1, getPageSize());
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // When requireLazyLoad returns false, setup and the first page load happen as soon as the view
    // exists; otherwise the same steps wait for onFirstUserVisible.
    if (!requireLazyLoad()) {
      initRefreshLayout();
      initPageStateView(getViewDataBinding().getRoot().findViewById(R.id.page_state_view));
      showLoading();

      if (shouldLoadOnStart()) {
        refreshPage(1, getPageSize());
      }
    }
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_refresh;
  }

  @Override
  public boolean slideBackEnable() {
    // Needs the "slide_back" preference, which defaults to true, and a left-to-right layout.
    return PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout();
  }

  /** 开始加载的时候是否加载第一页数据 */
  public boolean shouldLoadOnStart() {
    return true;
  }

  /** 返回数据不足一页时不再加载更多 */
  public boolean isLoadMoreOnFullPage() {
    // Used in handleDataResult: when true, load more stays on only after a page that holds exactly
    // getPageSize() items.
    return true;
  }

  /** 能否加载更多 */
  public boolean isLoadMoreEnabled() {
    return true;
  }
}
