/*
 * Shows Follows items in pages fetched through ContactsViewModel.queryFollows, which both refresh
 * and loadMore call after their super call. Pages arrive through the follows live data into
 * onDataLoaded, and errors go to handleData with a null list. Followed or unfollowed user ids
 * update the status of the matching row. requireLazyLoad is true, so all of this is wired up on
 * first visibility.
 */
package com.evtebex.main.ui.fragment.contacts;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.contacts.Follows;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;

import tv.hinow.mobile.R;

import app.util2.AppNavigator;

/** 关注 */
public class FollowsFragment extends RefreshFragment<Follows> {
  /**
   * Created in observeViewModel; a refresh or load more before onFirstUserVisible would find it
   * null.
   */
  private ContactsViewModel viewModel;

  private void observeViewModel() {
    viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
    viewModel.getFollowsList().observe(this, this::onDataLoaded);
    viewModel.getFollowedUser().observe(this, this::markFollowed);
    viewModel.getUnfollowedUser().observe(this, this::markUnfollowed);

    viewModel.getErrorState().observe(this, this::onApiError);
  }

  /**
   * Stops at the first row whose user id equals uid and sets its status to 20; if no row in the
   * list matches, nothing changes.
   */
  private void markFollowed(String uid) {
    for (Follows follows : getItems()) {
      if (follows.getUserId().equals(uid)) {
        follows.setStatus(20);
        break;
      }
    }
  }

  private void markUnfollowed(String uid) {
    for (Follows follows : getItems()) {
      if (follows.getUserId().equals(uid)) {
        follows.setStatus(30);
        break;
      }
    }
  }

  private void onApiError(ApiErrorState state) {
    // Passes a null list to report failure, with the flag set when the error state equals 1.
    handleData(null, state.getState() == 1, state.getMsg());
  }

  private void openUserProfile(Follows follows, int position) {
    AppNavigator.openUserProfile(getContext(), follows.getUserId());
  }

  @Override
  public void refresh(int pageNumber, int pageSize) {
    super.refresh(pageNumber, pageSize);
    viewModel.queryFollows(pageNumber, pageSize);
  }

  @Override
  public void loadMore(int pageNumber, int pageSize) {
    super.loadMore(pageNumber, pageSize);
    viewModel.queryFollows(pageNumber, pageSize);
  }

  @Override
  public String getEmptyMessage() {
    return getString(R.string.contacts_follows_empty);
  }

  @Override
  public void initRecyclerView() {
    BaseAdapter<Follows> adapter = new BaseAdapter<>(R.layout.item_follows);
    adapter.setOnItemClickListener(this::openUserProfile);
    setAdapter(adapter);

    super.initRecyclerView();
  }

  @Override
  @NonNull
  public String tag() {
    return "FollowsFragment";
  }

  @Override
  public void onFirstUserVisible() {
    // Runs before super.onFirstUserVisible so the view model exists if that call issues the first
    // query.
    observeViewModel();
    super.onFirstUserVisible();
  }

  @Override
  public boolean requireLazyLoad() {
    return true;
  }
}
