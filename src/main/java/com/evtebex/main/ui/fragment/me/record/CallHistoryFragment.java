/*
 * Shows a paged list of call history entries backed by RecordViewModel. Refresh and load-more both
 * forward their page number and size to loadCallHistory. Results come back through the call
 * history LiveData into the base class's onDataLoaded, and errors go through handleState. Tapping
 * a row opens that entry's target user profile, and the top bar question icon opens an FAQ page in
 * a web view.
 */
package com.evtebex.main.ui.fragment.me.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.util2.AppNavigator;

import app.util3.OnSingleClickListener;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.record.CallHistory;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.viewmodel.RecordViewModel;

import tv.hinow.mobile.R;

public class CallHistoryFragment extends RefreshFragment<CallHistory> {
    private RecordViewModel viewModel;


    /**
     * Observers are bound to the view lifecycle, so they are dropped when the view is destroyed
     * and registered again on the next onViewCreated.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        viewModel.getErrorState().observe(getViewLifecycleOwner(), this::handleState);
        viewModel.getCallHistory().observe(getViewLifecycleOwner(), this::onDataLoaded);
    }

    private void handleState(ApiErrorState errorState) {
        // Passes no items to handleData, a flag that is true only when the error state equals 1,
        // and the error message.
        handleData(null, errorState.getState() == 1, errorState.getMsg());
    }

    private void onHistoryClick(CallHistory history, int position) {
        AppNavigator.openUserProfile(getContext(), history.getTargetUserId());
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new BaseAdapter<>(R.layout.item_call_history);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<CallHistory>) this::onHistoryClick);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public boolean limitImageLoadWhenScroll() {
        return false;
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.call_history_empty);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated so that viewModel is already assigned if the base setup
        // calls refresh or loadMore, which both use it.
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.call_history_title);
        setMenu(R.drawable.selector_topbar_question_black
                , new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // The FAQ address is built by formatting faq_base_url with the
                        // faq_call_history string as its argument.
                        WebViewFragment.start(getContext(), getString(R.string.faq_base_url
                                , getString(R.string.faq_call_history)));
                    }
                });
    }



    @Override
    @NonNull
    public String tag() {
        return "CallHistoryFragment";
    }

    @Override
    public void loadMore(int pageNo, int pageSize) {
        super.loadMore(pageNo, pageSize);
        viewModel.loadCallHistory(pageNo, pageSize);
    }

    @Override
    public void refresh(int pageNo, int pageSize) {
        super.refresh(pageNo, pageSize);
        viewModel.loadCallHistory(pageNo, pageSize);
    }
}
