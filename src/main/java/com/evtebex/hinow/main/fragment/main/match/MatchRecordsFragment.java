/*
 * Shows random-match history as a horizontal avatar strip kept in step with a detail pager.
 * onViewCreated registers and shows the page-status views, builds the avatar list and then the
 * pager, and sets up the view model last, since its observer fills both adapters. Picking an
 * avatar moves the pager, and paging scrolls and selects the avatar. Tapping a detail opens a text
 * chat when chat is enabled for it; otherwise a confirm dialog is shown. A chatUserId emission
 * enables chat on the matching history.
 */
package com.evtebex.hinow.main.fragment.main.match;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.activity.TextChatActivity;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.random.RandomMatchHistory;
import com.evtebex.hinow.main.databinding.FragmentMatchRecordsBinding;
import com.evtebex.hinow.main.fragment.base.ToolbarFragment;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.RandomMatchViewModel;

import tv.hinow.mobile.R;

@Route(path = "/match/records")
public class MatchRecordsFragment extends ToolbarFragment {

    private FragmentMatchRecordsBinding binding;
    RandomMatchViewModel matchViewModel;

    private RecyclerView historyRecycler;
    private ViewPager2 detailPager;

    private SelectableAdapter<RandomMatchHistory> avatarAdapter;
    private BaseAdapter<RandomMatchHistory> detailAdapter;

    private void initViewModel() {
        matchViewModel = ViewModelProviders.of(this).get(RandomMatchViewModel.class);
        matchViewModel.getHistories().observe(this, histories -> {
            // A null result shows the error page and an empty one shows the empty page. Otherwise
            // the first history is marked selected so the strip highlights the page the pager
            // starts on, and both adapters receive the same list.
            if (histories == null) {
                showErrorPage();
            } else if (histories.isEmpty()) {
                showEmptyPage();
            } else {
                hideEmptyPage();
                hideErrorPage();
                hideLoadingPage();

                histories.get(0).setSelected(true);
                avatarAdapter.setItems(histories);
                detailAdapter.setItems(histories);
            }
        });
        matchViewModel.getChatUserId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only the first history with that userId gets chat enabled, so later taps on it
                // open the chat instead of the dialog.
                for (RandomMatchHistory history : detailAdapter.getItems()) {
                    if (history.getUserId().equals(s)) {
                        history.setEnableChat(true);
                        break;
                    }
                }
            }
        });

        // The result arrives through the histories observer above.
        matchViewModel.loadHistory();
    }

    private void setupAvatarList() {
        avatarAdapter = new SelectableAdapter(R.layout.item_random_match_history_avatar);
        avatarAdapter.setFragment(this);
        historyRecycler = binding.avatarRv;
        historyRecycler.setItemAnimator(null);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        avatarAdapter.setOnSelectListener(position -> {
            // false jumps without animation; the pager callback then scrolls the strip and selects
            // the avatar.
            detailPager.setCurrentItem(position, false);
        });

        historyRecycler.setAdapter(avatarAdapter);
    }

    private void setupDetailPager() {
        detailAdapter = new BaseAdapter(R.layout.item_random_match_history_detail);
        detailAdapter.setFragment(this);
        detailPager = binding.detailVp;
        detailPager.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener((matchHistory, position) -> {
            if (matchHistory.isEnableChat()) {
                TextChatActivity.openChat(matchHistory.getHiNowBasicUser());
            } else {
                DialogUtil.showConfirmDialog(getFragmentManager(),
                        new DialogDisplay()
                                .setTitle(getString(R.string.common_tips))
                                .setContent(getString(R.string.random_match_buy_message_privilege))
                                .setNegativeText(getString(R.string.common_cancel))
                                .setPositiveText(getString(R.string.common_confirm))
                                .setPositiveListener(new HistoryConfirmListener(this, matchHistory))
                );
            }
        });
        detailPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Scrolls the strip so the selected avatar is visible, then marks it selected.
                historyRecycler.smoothScrollToPosition(position);
                avatarAdapter.selectPosition(position);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitleRes(R.string.random_match_records);

        binding = (FragmentMatchRecordsBinding) getViewDataBinding();

        registerPageStatusViews();
        showLoadingPage();

        setupAvatarList();
        setupDetailPager();
        initViewModel();
    }

    public void registerPageStatusViews() {
        try {
            setPageStatusView(binding.pageStatusView
                    .registerLoadingView(new HiNowPageLoadingView(this.getContext()))
                    .registerEmptyView(new HiNowPageEmptyView(this.getContext())
                            .setEmptyTip(this.getString(R.string.common_no_data_yet))
                            .setEmptyIcon(this.getResources().getDrawable(R.drawable.default_empty)))
                    .registerErrorView(new HiNowPageErrorView(this.getContext())
                            .addRefreshListener(() -> {
                                // Retrying reloads the history, and the result goes through the
                                // same histories observer.
                                matchViewModel.loadHistory();
                            })));
        } catch (IllegalAccessException e) {
            // If registration throws IllegalAccessException, it is only logged.
            logError("registerPageStatusView", e.getMessage());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_match_records;
    }
}
