/*
 * Shows the paged list of fans in a RefreshFragment, loading pages through a ContactsViewModel and
 * updating a user's entry once the view model reports that user as followed. Tapping an entry
 * opens that user's profile, and a long press asks the view model to update the follow state.
 */
package com.evtebex.hinow.main.fragment.main.me.contacts;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.adapter.FansAdapter;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.viewModel.me.ContactsViewModel;

import tv.hinow.mobile.R;

public class FansFragment extends RefreshFragment<HiNowUserDetail> {
    private ContactsViewModel viewModel;
    private FansAdapter adapter;

    @Override
    public void initRecyclerView() {
        adapter = new FansAdapter();
        adapter.setOnItemClickListener((model, position) -> {
            PersonalInfoActivity.open(model.getUserId());
        });
        adapter.setOnItemLongClickListener(userId -> {
            // The fragment manager is passed along with the user id; the result comes back through
            // the getFollowedUserId observer below.
            viewModel.updateFollow(getFragmentManager(), userId);
        });
        setListAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onFirstUserVisible() {
        // The view model is created here, before super.onFirstUserVisible, and the refresh and
        // load-more callbacks dereference it, so they must not run before the first visible call.
        viewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);
        viewModel.getContacts().observe(this, this::onDataLoaded);
        viewModel.getFollowedUserId().observe(this, id -> {
            for (HiNowUserDetail userDetail : getItems()) {
                if (userDetail.getUserId().equals(id)) {
                    // Only the first entry whose id matches is changed, and it is set to status
                    // 20.
                    userDetail.setStatus(20);
                    break;
                }
            }
        });
        super.onFirstUserVisible();
    }

    @NonNull
    @Override
    public String myTag() {
        return "FansFragment";
    }

    @Override
    public void onLoadMoreRequested(int loadMode, int pageNumber) {
        super.onLoadMoreRequested(loadMode, pageNumber);
        // Refresh and load-more make the same call, passing 10 first and forwarding the base
        // class's load mode and page number.
        viewModel.loadContacts(10, loadMode, pageNumber);
    }

    @Override
    public void onRefreshRequested(int loadMode, int pageNumber) {
        super.onRefreshRequested(loadMode, pageNumber);
        viewModel.loadContacts(10, loadMode, pageNumber);
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.contacts_empty_fans);
    }

    @Override
    public int getEmptyIconRes() {
        return R.drawable.default_contacts_empty;
    }

    @Override
    public boolean isVisibleForLoad() {
        return true;
    }
}
