/*
 * Shows one grid of anchors for an index type and language, fetched 40 at a time through
 * AnchorViewModel and passed to the list base class through handleData. A host calls initParams
 * before the fragment is shown, and onCreate and onSaveInstanceState carry those values across
 * recreation. On first visibility it observes the view model, shows any list cached in
 * preferences, then requests a fresh first page. Each response loses anchors already listed when
 * appending, and on the first sub-tab of the first parent tab it gains a banner item at position
 * 4. Later resumes refresh the page if the last refresh is over five minutes old.
 */
package com.evtebex.main.ui.fragment.anchor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.banner.Banner;
import com.evtebex.main.bean.tab.AnchorTabLanguage;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.bean.user.AnchorList;
import com.evtebex.main.bean.user.HomeAnchor;
import com.evtebex.main.ui.adapter.AnchorListAdapter;
import com.evtebex.main.ui.fragment.base.RefreshMultipleListFragment;
import com.evtebex.main.viewmodel.AnchorViewModel;

import analytics.NetworkStateManager;

import java.util.Iterator;
import java.util.List;

import app.util2.AppNavigator;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class AnchorListFragment extends RefreshMultipleListFragment<HomeAnchor> implements LifecycleObserver {
  private AnchorViewModel anchorViewModel;
  private AnchorListAdapter anchorAdapter;
  private String indexType;
  private int currentTabIndex;
  private int parentTabIndex;
  private boolean resumedOnce;
  private long lastRefreshTime;
  private AnchorTabLanguage language;

  /**
   * Only appends are checked: an empty response, an empty list or a refresh returns at once, since
   * a refresh replaces the shown items. An incoming anchor is removed when its user id matches a
   * listed one, so 40 incoming with 3 already shown leaves 37. An exception stops the scan and is
   * logged, keeping the removals already made.
   */
  private void checkAnchorListDuplicate(List<HomeAnchor> anchorList) {
    if (anchorList.isEmpty() || isEmpty() || isRefreshState()) return;

    long startTime = System.currentTimeMillis();
    int duplicateAnchorCount = 0;
    Iterator<HomeAnchor> iterator = anchorList.iterator();
    try {
      while (iterator.hasNext()) {
        Anchor incomingAnchor = iterator.next();
        for (HomeAnchor listedAnchor : getItems()) {
          if (incomingAnchor.getUserId().equals(listedAnchor.getUserId())) {
            duplicateAnchorCount++;
            iterator.remove();
            break;
          }
        }
      }
      logInfo("check duplicate anchors took " + (System.currentTimeMillis() - startTime) + "ms, find " + duplicateAnchorCount + " duplicate anchors");
    } catch (Exception e) {
      logError("checkAnchorListDuplicate -> " + e.getMessage());
    }
  }

  private void handleAnchorList(List<HomeAnchor> anchorList, List<Banner> bannerList) {
    if (anchorList == null) return;
    checkAnchorListDuplicate(anchorList);
    // The banner needs at least 4 anchors because add(4, …) takes an index no larger than the list
    // size; with exactly 4 the banner ends up last.
    if (isRefreshState() && bannerList != null && !bannerList.isEmpty()
        && parentTabIndex == 0 && currentTabIndex == 0 && anchorList.size() >= 4) {
      // Insertion is skipped when any item already carries a banner list, so the list never gets a
      // second banner.
      boolean hasBanner = false;
      for (HomeAnchor homeAnchor : anchorList) {
        if (homeAnchor.getBannerList() != null) {
          hasBanner = true;
        }
      }
      if (!hasBanner) {
        anchorList.add(4, new HomeAnchor(bannerList));
      }
    }
    handleData(anchorList);
  }

  private void observeViewModel() {
    anchorViewModel = new ViewModelProvider(this).get(AnchorViewModel.class);
    anchorViewModel.getErrorState().observe(this, apiErrorState -> onAnchorListError(apiErrorState));
    anchorViewModel.getAnchorList().observe(this, anchorList -> onAnchorListLoaded(anchorList));
  }

  private void onAnchorClick(HomeAnchor anchor, int position) {
    AppNavigator.openUserProfile(getContext(), anchor.getUserId());
  }

  private void onAnchorListError(ApiErrorState apiErrorState) {
    // The base class gets a null list and a flag that is true only for state 1.
    handleDataResult(null, apiErrorState.getState() == 1, apiErrorState.getMsg());
  }

  private void onAnchorListLoaded(AnchorList anchorList) {
    handleAnchorList(anchorList.getUserPage().getList(), anchorList.getBannerList());
  }

  private void loadCachedAnchors() {
    // The key joins index type and language id, so type T with language 3 reads anchor_list_T_3
    // and each tab and language keeps its own cache.
    String cacheKey = "anchor_list_" + indexType + "_" + language.getId();
    AnchorList cachedAnchors = PreferenceManager.getInstance().getObject(cacheKey, AnchorList.class, null);
    if (cachedAnchors != null) {
      logInfo("load cache anchors");
      handleAnchorList(cachedAnchors.getUserPage().getList(), cachedAnchors.getBannerList());
    }
  }

  public void initParams(String indexType, AnchorTabLanguage language, int parentTabIndex, int currentTabIndex) {
    this.indexType = indexType;
    this.language = language;
    this.parentTabIndex = parentTabIndex;
    this.currentTabIndex = currentTabIndex;
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_anchor_list;
  }

  @Override
  public int getPageSize() {
    return 40;
  }

  @Override
  public void initRecyclerView() {
    // Two columns; on the banner tab the lookup below widens position 4, where the banner is
    // inserted, to both spans.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2); //网格布局
    if (parentTabIndex == 0 && currentTabIndex == 0) { //第一个tab的第一个子tab专用
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          if (position == 4) {
            return 2;
          }
          return 1;
        }
      });
    }
    setLayoutManager(gridLayoutManager);

    anchorAdapter = new AnchorListAdapter();
    anchorAdapter.setOnItemClickListener((anchor, position) -> onAnchorClick(anchor, position));
    setAdapter(anchorAdapter);
    if (parentTabIndex == 0 && currentTabIndex == 0) { //第一个tab的第一个子tab缓存限制增大
      setItemCacheSize(1000);
    }
    super.initRecyclerView();
  }

  @Override
  public boolean isLoadMoreOnFullPage() {
    return false;
  }

  @Override
  public boolean shouldLoadOnStart() {
    return false;
  }

  @Override
  public boolean requireLazyLoad() {
    return true;
  }

  @Override
  public boolean slideBackEnable() {
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a fragment recreated without initParams has an empty indexType, and then the values
    // from onSaveInstanceState are read back.
    if (TextUtils.isEmpty(indexType) && savedInstanceState != null) {
      currentTabIndex = savedInstanceState.getInt("current_tab_index");
      parentTabIndex = savedInstanceState.getInt("parent_tab_index");
      indexType = savedInstanceState.getString("index_type");
      language = (AnchorTabLanguage) savedInstanceState.getSerializable("language");
    }
  }

  @Override
  public void onFirstUserVisible() {
    // loadMore and refreshPage send requests through anchorViewModel, so it is created before any
    // load.
    observeViewModel();
    super.onFirstUserVisible();
    getLifecycle().addObserver(this);
    loadCachedAnchors();
    refreshPage(getPageNumber(), getPageSize());
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onFragmentResume() {
    // The first resume event only sets the flag; the first load comes from onFirstUserVisible.
    if (!resumedOnce) {
      resumedOnce = true;
    } else {
      // 5 * 60 * 1000 is 300,000 ms, so returning after 6 minutes while logged in and connected
      // reloads page 1, and returning after 4 minutes does nothing.
      if ((System.currentTimeMillis() - lastRefreshTime) > 5 * 60 * 1000
          && AccountSession.getInstance().isLoggedIn()
          && NetworkStateManager.getInstance().isConnected()) {
        logError("auto refresh anchor list, last refresh time " + lastRefreshTime + ", current refresh time " + System.currentTimeMillis());
        refreshPage(1, getPageSize());
      }
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (!TextUtils.isEmpty(indexType)) {
      outState.putInt("current_tab_index", currentTabIndex);
      outState.putInt("parent_tab_index", parentTabIndex);
      outState.putString("index_type", indexType);
      outState.putSerializable("language", language);
    }
  }

  @NonNull
  @Override
  public String tag() {
    return TextUtils.isEmpty(indexType) ? "AnchorListFragment" : indexType + "_" + language.getLangName() + "_AnchorFragment";
  }

  @Override
  public void loadMore(int pageNumber, int pageSize) {
    super.loadMore(pageNumber, pageSize);
    if (!TextUtils.isEmpty(indexType)) {
      anchorViewModel.loadAnchorList(indexType, language.getId(), pageNumber, pageSize);
    }
  }

  @Override
  public void refreshPage(int pageNumber, int pageSize) {
    super.refreshPage(pageNumber, pageSize);
    // The time is stamped even when no request is sent, which also delays the next auto refresh.
    lastRefreshTime = System.currentTimeMillis();
    if (!TextUtils.isEmpty(indexType)) {
      anchorViewModel.loadAnchorList(indexType, language.getId(), pageNumber, pageSize);
    }
  }
}
