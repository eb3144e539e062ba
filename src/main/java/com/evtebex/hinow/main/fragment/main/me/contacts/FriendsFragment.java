/*
 * Shows the user's friends in an indexed list with pull-to-refresh and load-more, first from the
 * local friend cache and then from the server through FriendsViewModel in pages of 20. Setup runs
 * in onFirstUserVisible, which builds the list and refresh layout before the view model because
 * its observers and the cache callback use adapter and refreshLayout. The loadMode field records
 * whether the pending request is a refresh or a load-more, and the single friends observer reads
 * it to decide which spinner to stop and which status page to show. A long press offers delete or
 * block, and a FriendEvent with action 2 redraws the list.
 */
package com.evtebex.hinow.main.fragment.main.me.contacts;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.fragment.BaseFragment;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.indexableRecyclerView.IndexableAdapter;
import com.evtebex.hinow.base.view.indexableRecyclerView.IndexableLayout;
import com.evtebex.hinow.main.activity.TextChatActivity;
import com.evtebex.hinow.main.adapter.base.IndexableSectionAdapter;
import com.evtebex.hinow.main.databinding.FragmentFriendsBinding;
import com.evtebex.hinow.main.db.model.HiNowDbFriend;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;
import com.evtebex.hinow.main.event.FriendEvent;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.me.FriendsViewModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

public class FriendsFragment extends BaseFragment {
    private FragmentFriendsBinding binding;

    private FriendsViewModel viewModel;
    /**
     * Receives the cached list through setDatas; after network loads it is only notified, and no
     * new list is handed to it here.
     */
    private IndexableSectionAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private IndexableLayout indexableLayout;

    /*
    loadMode: 1-刷新, 2-加载更多
     */
    private int loadMode;

    @Override
    @NonNull
    public String myTag() {
        return "FriendsFragment";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_friends;
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(FriendsViewModel.class);
        viewModel.getFriends().observe(this, friends -> {
            // A null list means the request failed: a failed refresh stops the header and shows
            // the error page, while a failed load-more only stops the footer and keeps the current
            // rows.
            if (friends == null) {
                if (loadMode == 1) {
                    refreshLayout.finishRefreshing();
                    showErrorPage();
                } else {
                    refreshLayout.finishLoadmore();
                }
            } else {
                if (loadMode == 1) {
                    refreshLayout.finishRefreshing();
                    if (friends.isEmpty()) {
                        showEmptyPage();
                    } else {
                        hideEmptyPage();
                        adapter.notifyDataSetChanged();
                    }
                    hideLoadingPage();
                } else {
                    refreshLayout.finishLoadmore();
                    adapter.notifyDataSetChanged();
                }
                // Load-more stays enabled only after a full page, since 20 rows may mean more
                // exist, while 13 rows, for example, ends paging; this applies after both
                // refreshes and load-mores.
                refreshLayout.setEnableLoadmore(friends.size() == 20);
            }
        });
        viewModel.getDeletedFriendId().observe(this, id -> {
            toast(getString(R.string.contacts_delete_friend_success));
        });
        viewModel.getBlockedFriendId().observe(this, id -> {
            toast(getString(R.string.contacts_block_friend_success));
        });
        viewModel.getFriendRequestCount().observe(this, count -> {
            // The pending friend request count is handed to the binding as its current page value.
            binding.setCurrentPage(count);
        });
        // Set before the cache read because the loadFriends call inside its callback is a refresh,
        // and the observer must treat its result as one.
        loadMode = 1;
        HiNowDbFriendRepository.instance().getFriendsFromCache(friends -> {
            // An empty cache leaves the loading page up until the network result arrives; in both
            // branches the adapter gets the cached list and page 1 is then requested.
            if (friends.isEmpty()) {
                logInfo("not find friends from cache");
                adapter.setDatas(friends);
            } else {
                logInfo("find friends from cache, size " + friends.size());
                hideLoadingPage();
                adapter.setDatas(friends);
            }
            // Arguments are the page number first, then the page size of 20.
            viewModel.loadFriends(1, 20);
        });
        viewModel.loadFriendRequestCount();
    }

    private void initList() {
        adapter = new IndexableSectionAdapter<HiNowDbFriend>(this,
                R.layout.item_friends_title, R.layout.item_friends_content);

        adapter.setOnItemContentClickListener((IndexableAdapter.OnItemContentClickListener<HiNowDbFriend>) (currentView, sectionIndex, itemIndex, model) -> {
            TextChatActivity.openChat(model.getBasicUser());
        });
        adapter.setOnItemContentLongClickListener((IndexableAdapter.OnItemContentLongClickListener<HiNowDbFriend>) (currentView, sectionIndex, itemIndex, model) -> {
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.common_delete));
            items.add(getString(R.string.contacts_block));
            DialogUtil.showListDialog(getFragmentManager(), new DialogDisplay()
                    .setTitle(model.getUsername())
                    .setItems(items)
                    .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (item, position) -> {
                        // Positions follow the items list built above, so 0 deletes and 1 blocks;
                        // both act on the long-pressed friend's user id.
                        switch (position) {
                            case 0:
                                viewModel.deleteFriend(getFragmentManager(), model.getUserId());
                                break;
                            case 1:
                                viewModel.blockFriend(getFragmentManager(), model.getUserId());
                                break;
                            default:
                                break;
                        }
                    }));
            return false;
        });

        indexableLayout = binding.indexableLayout;
        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        indexableLayout.setAdapter(adapter);
        // Sticky headers are off, and the index overlay appears centred.
        indexableLayout.setStickyEnable(false);
        indexableLayout.setOverlayStyle_Center();
    }

    private void initRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        ProgressLayout header = new ProgressLayout(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setTargetView(binding.indexableLayout);

        BallPulseView bottomView = new BallPulseView(getContext());
        bottomView.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setBottomView(bottomView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadMode = 1;
                viewModel.loadFriends(1, 20);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMode = 2;
                // The page number comes from the rows already shown: 40 rows gives 40/20+1 = 3,
                // and 45 rows also gives 3 because integer division drops the remainder.
                int pageNumber = adapter.getItems().size() / 20 + 1;
                viewModel.loadFriends(pageNumber, 20);
            }
        });
    }

    private void initPageStatusView() {
        // Registration can throw IllegalAccessException, which is only logged before setup
        // continues.
        try {
            FragmentFriendsBinding viewBinding = (FragmentFriendsBinding) getViewDataBinding();
            setPageStatusView(viewBinding.pageStatusView
                    .registerLoadingView(new HiNowPageLoadingView(getContext()))
                    .registerEmptyView(new HiNowPageEmptyView(getContext())
                            .setEmptyTip(getString(R.string.contacts_empty_friends))
                            .setEmptyIcon(getResources().getDrawable(R.drawable.default_contacts_empty)))
                    .registerErrorView(new HiNowPageErrorView(getContext())
                            .addRefreshListener(() -> {
                                // A retry from the error page is a refresh of page 1, so loadMode
                                // is reset to 1 first.
                                loadMode = 1;
                                viewModel.loadFriends(1, 20);
                            })));
        } catch (IllegalAccessException e) {
            logError("registerPageStatusView", e.getMessage());
        }
    }

    @Override
    public void onFirstUserVisible() {
        // The binding must be read first, because initList and initRefreshLayout take their views
        // from it.
        binding = (FragmentFriendsBinding) getViewDataBinding();
        initList();
        initRefreshLayout();
        initPageStatusView();
        // Shown before initViewModel, whose cache callback hides it when cached friends exist.
        showLoadingPage();
        initViewModel();
    }

    @Override
    public boolean isVisibleForLoad() {
        return true;
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFriendEvent(FriendEvent event) {
        logInfo("receiveFriendEvent -> " + event.toString());
        // Only action 2 is handled: the adapter is redrawn, and the empty page is shown if no rows
        // remain; other actions are only logged.
        if (event.getAction() == 2) {
            adapter.notifyDataSetChanged();
            if (adapter.getItems().isEmpty()) {
                showEmptyPage();
            }
        }
    }
}
