/*
 * Lists the anchors that match a keyword or a tag, 40 per page, through SearchViewModel. The
 * keyword and tag id come from the arguments, then from saved state when both are empty; the tag
 * id defaults to "0". refresh and loadMore both send the same searchUser request. Each result page
 * is copied, stripped of users already listed, and handed to the base list, while errors go to
 * handleData with no data. The row layout depends on whether a keyword is present.
 */
package com.evtebex.main.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.search.SearchResult;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class SearchResultFragment extends RefreshFragment<Anchor> {

    private String searchKeyword;
    private String tagId;

    private SearchViewModel viewModel;

    private void onAnchorClicked(Anchor data, int index) {
        AppNavigator.openUserProfile(getContext(), data.getUserId());
    }

    private void appendAnchors(List<Anchor> data) {
        // Duplicates are removed only when appending to a list that already has items outside a
        // refresh. For example, if users A and B are shown and the new page is B and C, only C is
        // added.
        if (!data.isEmpty()) {
            // drop anchors already shown on earlier pages
            if (!isEmpty() && !isRefreshState()) {
                long tim = System.currentTimeMillis();
                // 重复计数
                int sameCount = 0;
                try {
                    // Each new anchor is compared with every listed anchor. Removal goes through
                    // the iterator so the loop can drop elements while iterating.
                    List<Anchor> anchorList = this.getItems();
                    Iterator<Anchor> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        Anchor u1 = iterator.next();
                        for (Anchor u2 : anchorList) {
                            // If a userId is null, the exception is caught below, and the page
                            // keeps whatever was not yet removed.
                            if (u1.getUserId().equals(u2.getUserId())) {
                                sameCount++;
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    logInfo("check duplicate anchors took " + (System.currentTimeMillis() - tim) + "ms, find " + sameCount + " duplicate anchors");
                } catch (Exception e) {
                    logError("checkAnchorListDuplicate -> " + e.getMessage());
                }
            }
        }
        // The page is passed on even when it is empty or the duplicate check failed, so the base
        // always gets a result.
        onDataLoaded(data);
    }

    @Override
    public int getPageSize() {
        return 40;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getErrorState().observe(getViewLifecycleOwner(), state -> {
            onErrorState(state);
        });
        viewModel.getSearchResult().observe(getViewLifecycleOwner(), data -> {
            onSearchResult(data);
        });
    }

    private void onErrorState(ApiErrorState state) {
        boolean isNetworkError = state.getState() == 1;
        // Only state code 1 counts as a network error. Passing null data lets the base show the
        // error state.
        handleData(null, isNetworkError, state.getMsg());
    }

    private void onSearchResult(SearchResult data) {
        // The page is copied so that removing duplicates does not change the list held by the
        // SearchResult.
        appendAnchors(new ArrayList<>(data.getUserPage().getList()));
    }

    @Override
    public void loadMore(int page, int pageSize) {
        super.loadMore(page, pageSize);
        // After onViewCreated, tagId is at least "0", so this check passes whenever a search was
        // set up.
        if (!TextUtils.isEmpty(searchKeyword) || !TextUtils.isEmpty(tagId)) {
            viewModel.searchUser(searchKeyword, tagId, page, pageSize);
        }
    }

    @Override
    public void refresh(int page, int pageSize) {
        super.refresh(page, pageSize);
        if (!TextUtils.isEmpty(searchKeyword) || !TextUtils.isEmpty(tagId)) {
            viewModel.searchUser(searchKeyword, tagId, page, pageSize);
        }
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.search_result_empty);
    }

    @Override
    public void initRecyclerView() {
        // With no keyword, the search is by tag and uses the tag row layout.
        final BaseAdapter<Anchor> resultAdapter = new BaseAdapter<>(TextUtils.isEmpty(searchKeyword) ? R.layout.item_search_user_by_tag : R.layout.item_search_user_by_keyword);
        resultAdapter.setOnItemClickListener(this::onAnchorClicked);
        setAdapter(resultAdapter);
        super.initRecyclerView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty values are not saved. Since tagId is defaulted to "0" on creation, it is normally
        // saved too.
        if (!TextUtils.isEmpty(searchKeyword)) {
            outState.putString("search_key_word", searchKeyword);
        }
        if (!TextUtils.isEmpty(tagId)) {
            outState.putString("search_tag_id", tagId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            searchKeyword = getArguments().getString("search_key_word");
            tagId = getArguments().getString("search_tag_id");
        }
        // Saved state is used only when the arguments gave neither a keyword nor a tag id.
        if (TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(tagId) && savedInstanceState != null) {
            searchKeyword = savedInstanceState.getString("search_key_word");
            tagId = savedInstanceState.getString("search_tag_id");
        }
        // The empty tag id is replaced with "0" after both restore paths, so a keyword search
        // still sends a tag id.
        if (TextUtils.isEmpty(tagId)) {
            tagId = "0";
        }

        // The view model and its observers exist before super.onViewCreated. This matters because
        // this fragment asks for a first-page load, and refresh uses viewModel.
        observeViewModel();
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.search_result_title);
    }

    @Override
    public boolean shouldLoadFirstPage() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "SearchResultFragment";
    }

}
