/*
 * Shows a paged list of blocked users, loaded through ContactsViewModel. refresh and loadMore
 * forward their page arguments to queryBlockList, and pages arrive through the block list LiveData
 * into onDataLoaded. A tap opens the user's profile, and a long press opens a menu to report the
 * user or remove the block. When the unblocked-user LiveData emits a user id, that row is removed
 * from the current items in place, and the empty state is shown if nothing is left.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.util2.AppNavigator;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.settings.BlockedUser;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;

import java.util.ListIterator;

import tv.hinow.mobile.R;

public class BlockListFragment extends RefreshFragment<BlockedUser> {
    private ContactsViewModel viewModel;

    @Override
    public String getEmptyMessage() {
        return getString(R.string.settings_block_list_empty);
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new BaseAdapter<>(R.layout.item_blocked_list);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<BlockedUser>) this::onUserClick);
        adapter.setOnItemLongClickListener((BaseAdapter.OnItemLongClickListener<BlockedUser>) this::onUserLongClick);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Observers are registered before super.onViewCreated so viewModel is set before any
        // base-class refresh or load-more uses it.
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_block_list);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
        viewModel.getUnblockedUser().observe(getViewLifecycleOwner(), this::onUserUnblocked);
        viewModel.getBlockList().observe(getViewLifecycleOwner(), this::onDataLoaded);
        viewModel.getErrorState().observe(getViewLifecycleOwner(), this::handleState);
    }

    /**
     * Finds the first item with the given id and removes it. For example, with items [a, b, c] and
     * b's id, next() returns a, then b, previousIndex() gives 1, b is removed and row 1 is
     * notified. An unknown id leaves pos at -1 and changes nothing.
     */
    private void onUserUnblocked(String userId) {
        int pos = -1;

        ListIterator<BlockedUser> iterator = getItems().listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUserId().equals(userId)) {
                pos = iterator.previousIndex();
                iterator.remove();
                break;
            }
        }

        if (pos != -1) {
            notifyItemRemoved(pos);

            // Only an actual removal can leave the list empty, so the empty check sits inside the
            // found branch.
            if (isEmpty()) {
                showEmpty();
            }
        }
    }

    private void handleState(ApiErrorState errorState) {
        handleData(null, errorState.getState() == 1, errorState.getMsg());
    }

    private void onUserClick(BlockedUser user, int position) {
        AppNavigator.openUserProfile(getContext(), user.getUserId());
    }

    private void onUserLongClick(View view, BlockedUser user, int position) {
        showUserMenu(user);
    }

    private void showUserMenu(BlockedUser user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(user.getUsername());
        // Menu positions matter: index 0 is report and index 1 is remove, matching the cases in
        // onMenuItemSelected.
        builder.setItems(new CharSequence[]{
                getString(R.string.profile_menu_report)
                , getString(R.string.settings_remove_blocked_user)
        }, (dialog, which) -> onMenuItemSelected(user, dialog, which));
        builder.show();
    }

    private void onMenuItemSelected(BlockedUser user, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                AppNavigator.openReportItem(getContext(), 40
                        , user.getUserId(), "");
                break;
            case 1:
                // The row is not removed here; it disappears only when getUnblockedUser later
                // delivers this id to onUserUnblocked.
                viewModel.removeBlockedUser(getContext(), user.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public String tag() {
        return "BlockListFragment";
    }

    @Override
    public void loadMore(int pageNo, int pageSize) {
        super.loadMore(pageNo, pageSize);
        viewModel.queryBlockList(pageNo, pageSize);
    }

    @Override
    public void refresh(int pageNo, int pageSize) {
        super.refresh(pageNo, pageSize);
        viewModel.queryBlockList(pageNo, pageSize);
    }
}
