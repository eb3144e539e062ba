/*
 * Shows a paged two-column grid of users loaded through UserListViewModel; when listType is 0 a
 * banner carousel sits above the users as a header at adapter position 0. initRecyclerView builds
 * the grid, the column spacing and the adapters, and onFirstUserVisible creates the view models
 * and subscribes to user pages, banners and status updates before calling super. Refresh and
 * load-more requests fetch pages using userType's index type. onResume picks between a full
 * reload, a status-only refresh of the users on screen, or nothing, based on lastRefreshTime.
 * appendItems drops incoming users already listed, and the status observer patches matching items
 * in place.
 */
package com.evtebex.hinow.main.fragment.main.home;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.adapter.HeaderAdapter;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.view.viewpager2.PageTransformerFadeIn;
import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.SelectableItem;
import com.evtebex.hinow.main.bean.home.BannerList;
import com.evtebex.hinow.main.bean.home.UserTypeList;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.bean.user.HiNowUser;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.view.HiNowBanner;
import com.evtebex.hinow.main.viewModel.UserViewModel;
import com.evtebex.hinow.main.viewModel.home.UserListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lombok.Setter;
import tv.hinow.mobile.R;

public class UserListFragment extends RefreshFragment<HiNowUser> {

    /**
     * 0 selects the layout with a full-width banner header at position 0; any other value gives a
     * plain grid. The value also becomes part of myTag.
     */
    @Setter
    private int listType;

    private GridLayoutManager gridLayoutManager;

    /**
     * Its index type is passed to every page load; while it is null, refresh and load-more
     * requests fetch nothing.
     */
    @Setter
    private UserTypeList.UserType userType;

    private UserListViewModel userListViewModel;

    private HiNowBanner bannerView;

    private ViewPager2 viewPager;
    private SelectableAdapter indicatorAdapter;
    private RecyclerView indicatorRecycler;

    private UserViewModel userViewModel;

    /**
     * Stays false until the first onResume, so the first resume runs none of the refresh checks.
     */
    private boolean hasResumed = false;
    private BaseAdapter userAdapter;

    @Override
    public int getPageSize() {
        // Also used as the page size for the page-1 reloads that onResume triggers.
        return 40;
    }

    @Override
    public void onFirstUserVisible() {
        // The view models exist only from here on, so refresh and load-more requests rely on this
        // method having run first.
        userListViewModel = ViewModelProviders.of(this).get(UserListViewModel.class);
        userListViewModel.getUsers().observe(this, this::onDataLoaded);
        userListViewModel.getBanners().observe(this, banners -> {
            // Banners are set up once: later emissions are ignored once bannerView holds banners,
            // and bannerView stays null when listType is not 0.
            if (bannerView != null && !bannerView.existBanners()) {
                // every banner is added 10 times
                List<BannerList.Banner> bannerList = new ArrayList<>();
                // With 3 banners the pager gets 30 pages; onPageSelected maps a page back to its
                // real banner with a modulo.
                for (int i = 0; i < 10; ++i) {
                    bannerList.addAll(banners);
                }
                bannerView
                        .setBanners(bannerList)
                        .startAutoPlay();

                // One span per banner puts every indicator dot in a single row; Math.max keeps the
                // span count at least 1 when the list is empty, because GridLayoutManager rejects
                // a span count below 1.
                indicatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, banners.size())));
                indicatorAdapter = new SelectableAdapter<>(R.layout.item_banner_indicator);
                indicatorRecycler.setAdapter(indicatorAdapter);
                List<SelectableItem> models = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    // Only the first dot starts selected, matching the pager's first page.
                    models.add(new SelectableItem().setSelected(i == 0));
                }
                indicatorAdapter.setItems(models);

            }
        });

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userViewModel.getUserList().observe(this, list -> {

            // For each refreshed user, the current items are scanned for the same userId and the
            // online and availability flags are copied onto the first match; users not in the list
            // are ignored.
            long start = System.currentTimeMillis();
            for (HiNowUserDetail refreshedUser : list) {
                for (HiNowUser user : getItems()) {
                    if (refreshedUser.getUserId().equals(user.getUserId())) {
                        if (refreshedUser.getAvailableStatus() != user.getAvailableStatus() ||
                                refreshedUser.isOnlineStatus() != user.isOnlineStatus()) {
                            user.setOnlineStatus(refreshedUser.isOnlineStatus());
                            user.setAvailableStatus(refreshedUser.getAvailableStatus());
                        }
                        break;
                    }
                }
            }
            long end = System.currentTimeMillis();
            logDebug("refreshUser took " + (end - start) + "ms");
        });

        super.onFirstUserVisible();
    }

    @NonNull
    @Override
    public String myTag() {
        return "UserListFragment" + listType;
    }

    @Override
    public boolean isVisibleForLoad() {
        return true;
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume only sets the flag.
        if (hasResumed) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                return;
            }
            // There are three tiers. An empty list gets a full page-1 reload. More than 5 minutes
            // (300000 ms) since the last refresh also gets a full reload. More than 30 seconds
            // refreshes only the visible users' status. Otherwise nothing happens. For example,
            // resuming 45 seconds after a refresh with items shown takes the third branch.
            if (userAdapter.isEmpty()) {
                logError("maybe network error cause data empty, refresh now");
                onRefreshRequested(1, getPageSize());
                lastRefreshTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
                logError("long time not refresh, refresh now");
                onRefreshRequested(1, getPageSize());
                lastRefreshTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastRefreshTime > 30 * 1000) {
                if (gridLayoutManager != null) {
                    int firstVisibleIndex = gridLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleIndex = gridLayoutManager.findLastVisibleItemPosition();
                    logDebug("firstVisibleIndex " + firstVisibleIndex + " lastVisibleIndex " + lastVisibleIndex);
                    // Both positions are NO_POSITION when nothing is laid out.
                    if (firstVisibleIndex != RecyclerView.NO_POSITION && lastVisibleIndex != RecyclerView.NO_POSITION && firstVisibleIndex <= lastVisibleIndex) {
                        List<String> userIds = new ArrayList<>();
                        // The banner header, when present, occupies position 0 and holds no user.
                        int headerCount = listType == 0 ? 1 : 0;
                        while (firstVisibleIndex <= lastVisibleIndex) {
                            // With the header present, visible positions 0..5 give item indices
                            // -1..4: the header is skipped and items 0..4 are collected.
                            int itemIndex = firstVisibleIndex - headerCount;
                            if (itemIndex >= 0 && itemIndex < getItems().size()) {
                                userIds.add(getItem(itemIndex).getUserId());
                            }
                            ++firstVisibleIndex;
                        }
                        if (!userIds.isEmpty()) {
                            // The timestamp moves only when a request is sent, so an empty visible
                            // range leaves the 30-second window open.
                            lastRefreshTime = System.currentTimeMillis();
                            // The IDs go out as a JSON array string; the results come back through
                            // the getUserList observer set up in onFirstUserVisible.
                            userViewModel.loadUserBrief(new Gson().toJson(userIds));
                        }
                    }
                }
            }
        } else {
            hasResumed = true;
        }
    }


    /**
     * Starts at 0 and is updated by every refresh that actually loads, and by the status refresh
     * in onResume.
     */
    private long lastRefreshTime = 0l;

    @Override
    public void initRecyclerView() {

        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        if (listType == 0) {
            // The header at position 0 spans both columns, and each user takes one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
        setLayoutManager(gridLayoutManager);

        int itemSpacing = DensityUtil.dp2px(getContext(), 1.5f);
        boolean isRtl = LayoutDirectionUtil.isRtl();
        setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // The 1.5dp gap goes on the inner edge of each column. With the header, users
                // start at position 1, so odd positions form the start column; without it, even
                // positions do. For example, in LTR with the header, position 1 gets 1.5dp on its
                // right and position 2 gets it on its left; RTL mirrors this.
                int position = parent.getChildLayoutPosition(view);
                if (listType == 0) {
                    if (position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else if (position % 2 == 0) {
                        outRect.set(isRtl ? 0 : itemSpacing, 0, isRtl ? itemSpacing : 0, 0);
                    } else {
                        outRect.set(isRtl ? itemSpacing : 0, 0, isRtl ? 0 : itemSpacing, 0);
                    }
                } else {
                    if (position % 2 == 0) {
                        outRect.set(isRtl ? itemSpacing : 0, 0, isRtl ? 0 : itemSpacing, 0);
                    } else {
                        outRect.set(isRtl ? 0 : itemSpacing, 0, isRtl ? itemSpacing : 0, 0);
                    }
                }
            }
        });


        // Wrapped in a HeaderAdapter when listType is 0; otherwise it is set directly.
        userAdapter = new BaseAdapter<HiNowUser>(R.layout.item_user_list);
        userAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<HiNowUser>) (user, position) -> {
            PersonalInfoActivity.open(user.getUserId());
        });
        if (listType == 0) {
            HeaderAdapter<HiNowUser> headerAdapter = new HeaderAdapter<>(userAdapter);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.header_banner, null);
            BaseAdapter<BannerList.Banner> bannerAdapter = new BaseAdapter<>(R.layout.item_banner);
            bannerAdapter.setOnItemClickListener((banner, position) -> {
                // The timezone ID, app language and version name are appended to the banner URL as
                // query parameters.
                String url = banner.getUrl() + "?timezone=" + TimeZone.getDefault().getID() + "&lang=" + AppSettings.getLanguage() + "&version=" + AppVersionUtil.getVersionName(getContext());
                HiNowDbUser user = AccountManager.getInstance().getCurrentUser();
                // A logged-in user's id and token are passed to the web view as uid and token
                // cookies; otherwise the page opens without cookies.
                if (user != null) {
                    Map<String, String> cookies = new HashMap<>();
                    cookies.put("uid", String.valueOf(user.getId()));
                    cookies.put("token", user.getToken());
                    WebviewFragment.openWebViewWithCookies(url, cookies);
                } else {
                    WebviewFragment.openWebView(url);
                }
            });
            bannerAdapter.setFragment(this);
            viewPager = view.findViewById(R.id.view_pager);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    bannerView.refreshShowIndex(position);
                    if (indicatorAdapter != null) {
                        // Returning on size 0 also keeps the modulo below from dividing by zero.
                        if (bannerView == null || bannerView.getBannerSize() == 0) {
                            return;
                        }
                        // the banner list holds every banner 10 times
                        position = position % (bannerView.getBannerSize() / 10);
                        indicatorAdapter.selectPosition(position);
                    }
                }
            });
            viewPager.setPageTransformer(new PageTransformerFadeIn());

            indicatorRecycler = view.findViewById(R.id.indicator_rv);

            bannerView = new HiNowBanner()
                    .registerViewPager2(viewPager)
                    .setAdapter(bannerAdapter)
                    .setDebug(false)
                    .setAutoPlayInterval(4000);

            // Registers the banner to receive this fragment's lifecycle events.
            getLifecycle().addObserver(bannerView);

            headerAdapter.addHeader(view);

            setAdapter2(headerAdapter);
        } else {
            setAdapter2(userAdapter);
        }
        // super runs after the layout manager, decoration and adapter are set.
        super.initRecyclerView();
    }

    @Override
    public void onRefreshRequested(int pageNo, int pageSize) {
        super.onRefreshRequested(pageNo, pageSize);
        if (userType != null) {
            userListViewModel.loadUserList(userType.getIndexType(), pageNo, pageSize);
            // Only refreshes that actually load update the timestamp used by onResume.
            lastRefreshTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onLoadMoreRequested(int pageNo, int pageSize) {
        // Load-more does not touch lastRefreshTime, so paging does not postpone onResume's refresh
        // checks.
        super.onLoadMoreRequested(pageNo, pageSize);

        if (userType != null) {
            userListViewModel.loadUserList(userType.getIndexType(), pageNo, pageSize);
        }
    }

    @Override
    public void appendItems(List<HiNowUser> list) {

        long start = System.currentTimeMillis();

        int duplicateCount = 0;

        // Incoming users whose userId is already listed are removed from the passed list itself,
        // then the rest are appended, all under a lock on the items list. For example, with items
        // A,B and incoming B,C, only C is appended and the duplicate count is 1. Repeats within
        // the incoming list are not compared with each other.
        synchronized (getItems()) {
            for (Iterator<HiNowUser> chatIterator = list.iterator(); chatIterator.hasNext();) {
                HiNowUser remoteUser = chatIterator.next();
                for (HiNowBasicUser localUser : getItems()) {
                    if (remoteUser.getUserId().equals(localUser.getUserId())) {
                        chatIterator.remove();
                        ++duplicateCount;
                        break;
                    }
                }
            }
            super.appendItems(list);
        }

        long end = System.currentTimeMillis();
        logInfo("chatUserListDuplicate took " + (end - start) + "ms, find " + duplicateCount + " duplicate users");
    }
}
