/*
 * Shows the user's random match history as pages in a view pager, with an avatar tab strip bound
 * to the same pager and a page-state view for the loading, network error, server error and empty
 * states. onViewCreated builds the state views, then the adapter, then the view model, whose
 * observers drive the page. History results fill the pager, error states switch the state view,
 * and purchased user ids unlock chat on a history item. Tapping an item either opens text chat or
 * offers to buy the friend privilege at the price carried by the last loaded history list.
 */
package com.evtebex.main.ui.fragment.me.match;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.match.MatchHistory;
import com.evtebex.main.bean.match.MatchHistoryList;
import com.evtebex.main.databinding.FragmentMatchRecordBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.RandomMatchViewModel;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class MatchRecordFragment extends PreferenceSlideBackFragment {

    /**
     * Cast from the base fragment's data binding in onViewCreated, and null before that.
     */
    private FragmentMatchRecordBinding binding;

    private RandomMatchViewModel viewModel;

    private BaseAdapter<MatchHistory> adapter;

    /**
     * Holds the last list delivered by the view model, and onHistoryClick reads its diamond price.
     * It is always set before any item can be tapped, because the adapter only receives items in
     * the same callback that assigns this field.
     */
    private MatchHistoryList matchHistoryList;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_match_record;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentMatchRecordBinding) getViewDataBinding();

        setMainTitle(R.string.random_match_records);

        // The state views and the adapter are created before the view model because its observers
        // write to pageStateView and the adapter.
        initStateViews();
        initAdapter();
        initViewModel();
    }

    private void initAdapter() {
        adapter = new BaseAdapter<>(R.layout.item_random_match_detail);
        //设置ViewPager适配器
        binding.viewPager.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onHistoryClick);
    }

    private void initStateViews() {
        binding.pageStateView.register(new LoadingView(getContext()).setLoadingMsg(getString(R.string.common_loading)))
                .register(new NetworkErrorView(getContext())
                        .setTextColor(getResources().getColor(R.color.color_content))
                        .setRefreshButtonBackground(R.drawable.shape_error_refresh))
                .register(new ServerErrorView(getContext())
                        .setTextColor(getResources().getColor(R.color.color_content))
                        .setRefreshButtonBackground(R.drawable.shape_error_refresh))
                .register(new EmptyView(getContext())
                        .setTextColor(getResources().getColor(R.color.color_content))
                        .setTip(getString(R.string.points_record_empty)))
                .setOnRefreshListener(this::refreshData);

        // Loading stays visible until onHistoryLoaded or onErrorState replaces it.
        binding.pageStateView.showLoading();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(RandomMatchViewModel.class);
        viewModel.getErrorState().observe(this, this::onErrorState);
        viewModel.getMatchHistory().observe(this, this::onHistoryLoaded);
        viewModel.getPurchasedUserId().observe(this, this::onChatEnabled);

        // This is the first load. refreshData repeats the same call when the user retries from an
        // error state view.
        viewModel.loadMatchHistory();
    }

    private void onHistoryClick(MatchHistory history, int position) {
        // Items already unlocked open text chat directly. Others get a confirmation whose positive
        // button asks the view model to buy the privilege. onChatEnabled then reacts to the user
        // ids the view model publishes through getPurchasedUserId.
        if (history.isEnableChat()) {
            AppNavigator.openTextChat(getContext(), history.createTextChatUser());
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(R.string.common_tips);
            alertDialog.setMessage(getString(R.string.random_match_buy_friend_request_tip, matchHistoryList.getDiamondPrice()));
            alertDialog.setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss());
            alertDialog.setPositiveButton(R.string.common_purchase, (dialog, which) -> {
                viewModel.buyAddFriendPrivilege(getContext(), history);
            });
            alertDialog.show();
        }
    }

    private void refreshData() {
        viewModel.loadMatchHistory();
    }

    private void onErrorState(ApiErrorState state) {
        // state 1 means a network failure, anything else is a server error
        if (state.getState() == 1) {
            binding.pageStateView.showNetworkError(state.getMsg());
        } else {
            binding.pageStateView.showServerError(state.getMsg());
        }
    }

    private void onHistoryLoaded(MatchHistoryList historyList) {
        matchHistoryList = historyList;
        // A null page, a null list and an empty list all count as empty, so a page whose list is
        // [] shows the empty tip. A list of three hides loading and gives both the pager adapter
        // and the avatar tabs the same three entries.
        if (matchHistoryList.getUserPage() == null || matchHistoryList.getUserPage().getList() == null || matchHistoryList.getUserPage().getList().isEmpty()) {
            binding.pageStateView.showEmpty();
        } else {
            binding.pageStateView.hideLoading();

            adapter.updateList(matchHistoryList.getUserPage().getList());
            binding.avatarView.initTab(matchHistoryList.getUserPage().getList(), binding.viewPager);
        }
    }

    private void onChatEnabled(String userId) {
        // Only the first item whose user id equals the published id is flipped, and an id that
        // matches no item changes nothing. After the flip, tapping that item takes the chat branch
        // of onHistoryClick.
        for (MatchHistory history : adapter.getItems()) {
            if (history.getUserId().equals(userId)) {
                history.setEnableChat(true);
                break;
            }
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "MatchRecordFragment";
    }

}
