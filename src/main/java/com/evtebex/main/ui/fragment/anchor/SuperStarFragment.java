/*
 * Displays a paged two-column grid of "star" anchors under a full-width banner header, loaded
 * through AnchorViewModel. On first visibility it attaches the observers, shows any list cached in
 * preferences, and then requests the first page. Later pages come through loadMore and are
 * de-duplicated by user id against items already shown. Each refresh records its request time.
 * onResume refreshes page 1 again once more than five minutes have passed, provided the user is
 * logged in and the network is connected. API errors reach handleData with no data, and tapping an
 * anchor opens that user's profile.
 */
package com.evtebex.main.ui.fragment.anchor;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.adapter.HeaderAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.bean.user.AnchorList;
import com.evtebex.main.bean.user.HomeAnchor;
import com.evtebex.main.ui.adapter.SuperStarListAdapter;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.AnchorViewModel;

import analytics.NetworkStateManager;

import java.util.Iterator;
import java.util.List;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;

import prefs.PreferenceManager;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class SuperStarFragment extends RefreshFragment<HomeAnchor> {

    private AnchorViewModel mViewModel;
    /**
     * Stamped when each refresh is requested, and read by onResume to decide whether an automatic
     * refresh is due.
     */
    private long mLastRefreshTime;
    /**
     * Lets the first onResume pass without an automatic refresh.
     */
    private boolean mHasResumedOnce;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_super_star;
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.anchor_super_star_empty);
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.color_white);
    }

    @Override
    public void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header added in setupAdapter, so it spans both columns. Every
                // data item takes one column.
                if (position == 0) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        setLayoutManager(layoutManager);
        final int itemSpacing = DensityUtils.dpToPx(getContext(), 5.0f);
        setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Layout positions count the header, so data starts at 1. Odd positions sit in the
                // left column and even positions in the right. The left column gets the full gap
                // on its left and half on its right, and the right column the reverse. With
                // itemSpacing 15px, a left cell gets 15 and 7 (15 / 2 in integer division).
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else if (position % 2 == 0) {
                    outRect.set(itemSpacing / 2, 0, itemSpacing, 0);
                } else {
                    outRect.set(itemSpacing, 0, itemSpacing / 2, 0);
                }
            }
        });
        setupAdapter();
        super.initRecyclerView();
    }

    private void setupAdapter() {
        BaseAdapter<HomeAnchor> baseAdapter = new SuperStarListAdapter();
        baseAdapter.setOnItemClickListener((anchor, position) -> {
            onAnchorClicked(anchor, position);
        });
        // Wrapping the list in HeaderAdapter puts the banner at position 0, which the span lookup
        // and the decoration both rely on.
        HeaderAdapter headerAdapter = new HeaderAdapter(baseAdapter);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.super_star_list_header, null);
        ImageView superStarIv = header.findViewById(R.id.super_star_iv);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) superStarIv.getLayoutParams();
        // The banner height follows the screen width. A 1080px screen gives 1080 / 3.41 = 316.7,
        // which rounds to 317px.
        layoutParams.height = Math.round(DeviceInfo.getCachedScreenWidth(getContext()) / 3.41f);
        // The top margin is the status bar height plus 4dp, so the banner clears the status bar.
        layoutParams.topMargin = DeviceInfo.getStatusBarHeight(getContext()) + DensityUtils.dpToPx(getContext(), 4.0f);
        superStarIv.setLayoutParams(layoutParams);
        headerAdapter.addHeaderView(header);
        setAdapter(headerAdapter);
    }

    private void observeViewModel() {
        mViewModel = new ViewModelProvider(this).get(AnchorViewModel.class);
        mViewModel.getErrorState().observe(this, this::onApiError);
        mViewModel.getAnchorList().observe(this, this::onAnchorListLoaded);
    }

    private void onAnchorClicked(HomeAnchor anchor, int position) {
        AppNavigator.openUserProfile(getContext(), anchor.getUserId());
    }

    private void onApiError(ApiErrorState state) {
        // Passes no data. The flag is true only when the error state code is 1, and the message
        // goes along unchanged.
        handleData(null, state.getState() == 1, state.getMsg());
    }

    private void onAnchorListLoaded(AnchorList anchorList) {
        onAnchorsLoaded(anchorList.getUserPage().getList());
    }

    private void loadCachedAnchors() {
        // The key pairs with the "star" and "0" arguments passed to loadAnchorList. The default is
        // null when nothing is stored.
        AnchorList anchorList = PreferenceManager.getInstance().getObject("anchor_list_star_0", AnchorList.class, null);
        if (anchorList != null) {
            logInfo("load cache anchors");
            // Cached anchors go through the same path as network results and appear before the
            // first refresh returns.
            onAnchorsLoaded(anchorList.getUserPage().getList());
        }
    }

    private void onAnchorsLoaded(List<HomeAnchor> anchors) {
        // An empty page skips the duplicate check and goes straight to onDataLoaded.
        if (!anchors.isEmpty()) {
            // when appending a page, drop anchors that are already in the list
            if (!isEmpty() && !isRefreshState()) {
                long checkTime = System.currentTimeMillis();
                int duplicateCount = 0;
                Iterator<HomeAnchor> anchorIterator = anchors.iterator();
                // Each incoming anchor is compared with every item already shown and removed at
                // the first matching user id. For example, with A and B shown and a page of B, C,
                // D, B is dropped, the count is 1, and C and D are passed on.
                while (anchorIterator.hasNext()) {
                    Anchor anchor = anchorIterator.next();
                    for (Anchor a : getItems()) {
                        if (anchor.getUserId().equals(a.getUserId())) {
                            duplicateCount += 1;
                            anchorIterator.remove();
                            break;
                        }
                    }
                }
                logInfo("check duplicate anchors took " + (System.currentTimeMillis() - checkTime) + "ms, "
                    + "find " + duplicateCount + " duplicate anchors");
            }
        }
        onDataLoaded(anchors);
    }

    @Override
    public int getRefreshButtonBackground() {
        return R.drawable.shape_super_star_error_refresh;
    }

    @Override
    public int getTextColor() {
        return ContextCompat.getColor(getContext(), R.color.color_white);
    }

    @Override
    public boolean requireLazyLoad() {
        return true;
    }

    @Override
    public void onFirstUserVisible() {
        // Observers are registered before any request so the results are delivered. The cached
        // list is shown before the network refresh is started.
        observeViewModel();
        super.onFirstUserVisible();
        loadCachedAnchors();
        refresh(getPageNumber(), getPageSize());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mHasResumedOnce) {
            mHasResumedOnce = true;
        } else {
            // auto refresh super star anchor list
            if ((System.currentTimeMillis() - mLastRefreshTime) > 5 * 60 * 1000
                && AccountSession.getInstance().isLoggedIn()
                && NetworkStateManager.getInstance().isConnected()) {
                logError("auto refresh anchor list, last refresh time " + mLastRefreshTime
                    + ", current refresh time " + System.currentTimeMillis());
                // Always reloads from page 1 rather than the current page number.
                refresh(1, getPageSize());
            }
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "SuperStarFragment";
    }

    @Override
    public boolean shouldLoadFirstPage() {
        return false;
    }

    @Override
    public boolean slideBackEnable() {
        return false;
    }

    @Override
    public void loadMore(int pageNumber, int pageSize) {
        super.loadMore(pageNumber, pageSize);
        // loadMore and refresh issue the same request. Only refresh updates mLastRefreshTime, so
        // paging does not delay the automatic refresh.
        mViewModel.loadAnchorList("star", "0", pageNumber, pageSize);
    }

    @Override
    public void refresh(int pageNumber, int pageSize) {
        super.refresh(pageNumber, pageSize);
        // The time is stamped when the request is made, not when its response arrives.
        mLastRefreshTime = System.currentTimeMillis();
        mViewModel.loadAnchorList("star", "0", pageNumber, pageSize);
    }
}
