/*
 * Shows the stored search history and reopens a past search when an entry is tapped. Refresh,
 * load-more and the automatic first-page load are all off. The records are instead fetched once
 * from SearchRepository when the view is created, and the result is handed to the base list.
 */
package com.evtebex.main.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.db.model.HiNowDbSearch;
import com.evtebex.main.db.repository.SearchRepository;
import com.evtebex.main.ui.fragment.base.RefreshFragment;

import java.util.List;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class SearchRecordFragment extends RefreshFragment<HiNowDbSearch> {

    @Override
    public boolean limitImageLoadWhenScroll() {
        return false;
    }

    @Override
    public boolean shouldLoadFirstPage() {
        // The first page comes from the repository callback below, not from the base paging.
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    private void onRecordClicked(HiNowDbSearch data, int index) {
        // Type 0 repeats a keyword search, and type 1 repeats a tag search, using the stored
        // keyword as the tag name. Other types do nothing. The last argument is false here, while
        // new searches on the search screen pass true.
        if (data.getSearchType() == 0) {
            AppNavigator.openSearchResult(getContext(), data.getKeyword(), false);
        } else if (data.getSearchType() == 1) {
            AppNavigator.openSearchResultByTag(getContext(), data.getTagId(), data.getKeyword(), false);
        }
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.search_record_empty);
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter<HiNowDbSearch> recordAdapter = new BaseAdapter<>(R.layout.item_search_record);
        recordAdapter.setOnItemClickListener(this::onRecordClicked);
        setAdapter(recordAdapter);
        // The adapter is set before the base initialises the list.
        super.initRecyclerView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(getString(R.string.search_record_title));
        SearchRepository.getInstance().loadRecords(new SearchRepository.RecordsCallback() {
            @Override
            public void onResult(List<HiNowDbSearch> data) {
                // A null result shows the empty message, while an empty list still goes to
                // getDataSuccess.
                if (data != null) {
                    getDataSuccess(true, data);
                } else {
                    showEmpty();
                }
            }
        });
    }

    @NonNull
    @Override
    public String tag() {
        return "SearchRecordFragment";
    }
}
