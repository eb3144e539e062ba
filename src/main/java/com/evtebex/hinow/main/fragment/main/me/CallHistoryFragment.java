/*
 * Shows the user's call history as a paged, pull-to-refresh list. A refresh and a load-more both
 * pass the base class's refresh time and page number to the view model. Every result comes back
 * through the view model's history LiveData into onDataLoaded. Tapping a row opens that call
 * partner's profile, and the toolbar's question icon opens a help page in a web view.
 * initRecyclerView must run before any refresh or load-more request, because that is where the
 * view model is created.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.bean.user.CallHistory;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.viewModel.me.CallHistoryViewModel;

import tv.hinow.mobile.R;

@Route(path = "/me/call_history")
public class CallHistoryFragment extends RefreshFragment<CallHistory.History> {
    private CallHistoryViewModel viewModel;

    @Override
    public String getEmptyTip() {
        return getString(R.string.call_history_empty);
    }

    @Override
    public void onRefreshRequested(int refreshTime, int pageNum) {
        super.onRefreshRequested(refreshTime, pageNum);
        viewModel.loadCallHistory(refreshTime, pageNum);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.me_call_history);
        setToolbarRightIcon(R.drawable.ic_question, v -> WebviewFragment.openWebView(getString(R.string.faq_call_history)));
    }

    @Override
    public void initRecyclerView() {
        // The adapter is handed to the base class before super.initRecyclerView runs, so the base
        // setup works with this adapter and its row layout.
        BaseAdapter<CallHistory.History> adapter = new BaseAdapter<>(R.layout.item_call_history);
        adapter.setOnItemClickListener((data, position) -> PersonalInfoActivity.open(data.getTargetUserId()));
        setAdapter2(adapter);

        super.initRecyclerView();

        viewModel = ViewModelProviders.of(this).get(CallHistoryViewModel.class);
        // The observer is bound to this fragment's lifecycle, so results that arrive after the
        // fragment is destroyed are not delivered.
        viewModel.getHistories().observe(this, this::onDataLoaded);
    }

    @Override
    public void onLoadMoreRequested(int refreshTime, int pageNum) {
        super.onLoadMoreRequested(refreshTime, pageNum);
        viewModel.loadCallHistory(refreshTime, pageNum);
    }

    @NonNull
    @Override
    public String myTag() {
        return "CallHistoryFragment";
    }
}
