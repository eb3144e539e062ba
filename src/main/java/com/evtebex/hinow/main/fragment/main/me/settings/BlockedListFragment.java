/*
 * Shows the paged list of blocked users and unblocks one on long press. Refresh and load-more both
 * call BlockedListViewModel.loadBlockedList with the page values from the base class, and the
 * results go to onDataLoaded. An unblock reports the removed user id through a second LiveData,
 * and its observer drops that row and shows the empty page once no rows remain.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.main.adapter.BlockedListAdapter;
import com.evtebex.hinow.main.bean.user.HiNowBasicInformation;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.viewModel.settings.BlockedListViewModel;

import tv.hinow.mobile.R;

@Route(path = "/settings/blocked_list")
public class BlockedListFragment extends RefreshFragment<HiNowBasicInformation> {

    private BlockedListViewModel viewModel;

    @NonNull
    @Override
    public String myTag() {
        return "BlockedListFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.privacy_blocklist);
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.privacy_blocklist_empty);
    }

    @Override
    public int getEmptyIconRes() {
        return R.drawable.default_contacts_empty;
    }

    @Override
    public void initRecyclerView() {
        BlockedListAdapter adapter = new BlockedListAdapter();
        // The long press only sends the user id and the fragment manager to the ViewModel; the row
        // stays in the list until getRemovedUserId emits.
        adapter.setOnItemLongClickListener(information -> {
            viewModel.removeBlockedUser(getFragmentManager(), information.getUserId());
        });
        setAdapter(adapter);

        super.initRecyclerView();

        viewModel = ViewModelProviders.of(this).get(BlockedListViewModel.class);
        viewModel.getBlockedUsers().observe(this, this::onDataLoaded);

        viewModel.getRemovedUserId().observe(this, mRemovedUserId -> {
            // Only the first row whose id equals the emitted id is removed, and the loop then
            // stops; if no row matches, nothing changes. Removing the only remaining row, for
            // example, leaves the list empty and shows the empty page.
            for (HiNowBasicInformation information : getItems()) {
                if (mRemovedUserId.equals(information.getUserId())) {
                    removeItem(information);
                    if (isItemsEmpty()) {
                        showEmptyPage();
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested(int pageNumber, int pageSize) {
        // Load-more and refresh make the same ViewModel call and differ only in the page values
        // the base class passes.
        super.onLoadMoreRequested(pageNumber, pageSize);
        viewModel.loadBlockedList(pageNumber, pageSize);
    }

    @Override
    public void onRefreshRequested(int pageNumber, int pageSize) {
        super.onRefreshRequested(pageNumber, pageSize);
        viewModel.loadBlockedList(pageNumber, pageSize);
    }
}
