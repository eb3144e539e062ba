/*
 * Lists Fans items in pages from ContactsViewModel. refresh and loadMore call super and then
 * queryFans. The view model's live data hands pages to onDataLoaded, errors to handleData with a
 * null list, and followed or unfollowed user ids to markFollowed and markUnfollowed. Loading is
 * lazy, so the observers are attached on first visibility.
 */
package com.evtebex.main.ui.fragment.contacts;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.contacts.Fans;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;

import tv.hinow.mobile.R;

import app.util2.AppNavigator;

/** 粉丝 */
public class FansFragment extends RefreshFragment<Fans> {
  /**
   * Set only in observeViewModel; refresh and loadMore use it, so they depend on
   * onFirstUserVisible having run.
   */
  private ContactsViewModel viewModel;

  private void observeViewModel() {
    viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
    viewModel.getFansList().observe(this, this::onDataLoaded);
    viewModel.getFollowedUser().observe(this, this::markFollowed);
    viewModel.getUnfollowedUser().observe(this, this::markUnfollowed);

    viewModel.getErrorState().observe(this, this::onApiError);
  }

  /**
   * Changes only the first item whose user id matches uid, setting its status to 20;
   * markUnfollowed does the same with 30.
   */
  private void markFollowed(String uid) {
    for (Fans fans : getItems()) {
      if (fans.getUserId().equals(uid)) {
        fans.setStatus(20);
        break;
      }
    }
  }

  private void markUnfollowed(String uid) {
    for (Fans fans : getItems()) {
      if (fans.getUserId().equals(uid)) {
        fans.setStatus(30);
        break;
      }
    }
  }

  private void onApiError(ApiErrorState state) {
    // A null list marks the request as failed; the flag is true only when the error state is 1.
    handleData(null, state.getState() == 1, state.getMsg());
  }

  private void openUserProfile(Fans fans, int position) {
    AppNavigator.openUserProfile(getContext(), fans.getUserId());
  }

  @Override
  public void refresh(int pageNumber, int pageSize) {
    super.refresh(pageNumber, pageSize);
    viewModel.queryFans(pageNumber, pageSize);
  }

  @Override
  public void loadMore(int pageNumber, int pageSize) {
    super.loadMore(pageNumber, pageSize);
    viewModel.queryFans(pageNumber, pageSize);
  }

  @Override
  public String getEmptyMessage() {
    return getString(R.string.contacts_fans_empty);
  }

  @Override
  public void initRecyclerView() {
    BaseAdapter<Fans> adapter = new BaseAdapter<>(R.layout.item_fans);
    adapter.setOnItemClickListener(this::openUserProfile);
    setAdapter(adapter);

    super.initRecyclerView();
  }

  public ContactsViewModel getViewModel() {
    return viewModel;
  }

  @Override
  @NonNull
  public String tag() {
    return "FansFragment";
  }

  @Override
  public void onFirstUserVisible() {
    // The observers and viewModel are set before super.onFirstUserVisible, so they are in place if
    // that call starts the first refresh.
    observeViewModel();
    super.onFirstUserVisible();
  }

  @Override
  public boolean requireLazyLoad() {
    return true;
  }
}
