/*
 * Shows the paged list of followed users in a RefreshFragment, using the same ContactsViewModel
 * loading as FansFragment but passing 20 as the first loadContacts argument, with no follow update
 * and no long-press action. Tapping an entry opens that user's profile.
 */
package com.evtebex.hinow.main.fragment.main.me.contacts;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.viewModel.me.ContactsViewModel;

import tv.hinow.mobile.R;

public class FollowingsFragment extends RefreshFragment<HiNowUserDetail> {
    private ContactsViewModel viewModel;

    @Override
    public void initRecyclerView() {
        // A plain BaseAdapter on the item_followings layout serves here because rows carry only a
        // click action.
        BaseAdapter<HiNowUserDetail> adapter = new BaseAdapter<>(R.layout.item_followings);
        adapter.setOnItemClickListener((model, position) -> {
            PersonalInfoActivity.open(model.getUserId());
        });
        setListAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onFirstUserVisible() {
        // Created before super.onFirstUserVisible; the load callbacks below dereference viewModel,
        // so they depend on this having run.
        viewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);
        viewModel.getContacts().observe(this, this::onDataLoaded);
        super.onFirstUserVisible();
    }

    @NonNull
    @Override
    public String myTag() {
        return "FollowingsFragment";
    }

    @Override
    public void onLoadMoreRequested(int loadMode, int pageNumber) {
        super.onLoadMoreRequested(loadMode, pageNumber);
        // Refresh and load-more issue the same call, and only the forwarded load mode tells them
        // apart.
        viewModel.loadContacts(20, loadMode, pageNumber);
    }

    @Override
    public void onRefreshRequested(int loadMode, int pageNumber) {
        super.onRefreshRequested(loadMode, pageNumber);
        viewModel.loadContacts(20, loadMode, pageNumber);
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.contacts_empty_followings);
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
