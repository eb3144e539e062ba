/*
 * Shows Friend items in an IndexableLayout through an IndexableAreaCodeAdapter, fetched 100 at a
 * time from ContactsViewModel.queryFriendList. Pull-to-refresh and manual load more are off;
 * instead, getDataSuccess requests the next page whenever a page comes back full, so the whole
 * list is chained in from one first request. A tap opens a text chat, and a long press offers
 * delete or block through the view model. FriendEvent messages remove or rename rows in place, and
 * showEmpty and hideEmpty also hide or show the index layout.
 */
package com.evtebex.main.ui.fragment.contacts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.base.ui.indexable.IndexableLayout;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.contacts.Friend;
import com.evtebex.main.databinding.FragmentFriendBinding;
import com.evtebex.main.event.FriendEvent;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;

import adapter.IndexableAreaCodeAdapter;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

import app.util2.AppNavigator;

/** 朋友 */
public class FriendFragment extends RefreshFragment<Friend> {
  private FragmentFriendBinding binding;
  private ContactsViewModel viewModel;
  private IndexableLayout indexableLayout;
  /**
   * Built in setupIndexableLayout on first visibility and null before that, which
   * receiveFriendEvent guards against through hasLazyLoaded.
   */
  private IndexableAreaCodeAdapter<Friend> adapter;

  private void observeViewModel() {
    viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
    viewModel.getFriendList().observe(this, this::onDataLoaded);
    viewModel.getErrorState().observe(this, this::onApiError);
  }

  private void setupIndexableLayout() {
    adapter = new IndexableAreaCodeAdapter<>(this, R.layout.item_friend_title, R.layout.item_friend_content);
    adapter.attachFragment(this);
    adapter.setOnItemContentClickListener(this::openChat);
    adapter.setOnItemContentLongClickListener(this::onItemLongClick);
    this.indexableLayout = binding.indexableLayout;
    indexableLayout.setLayoutManager(new LinearLayoutManager(this.getContext()));
    indexableLayout.setAdapter(adapter);
    indexableLayout.setStickyEnable(false);
    indexableLayout.setOverlayStyle_Center();
  }

  private void onApiError(ApiErrorState state) {
    handleData(null, state.getState() == 1, state.getMsg());
  }

  private void openChat(View v, int originalPosition, int currentPosition, Friend entity) {
    AppNavigator.openTextChat(getContext(), entity.createTextChatUser());
  }

  private boolean onItemLongClick(View v, int originalPosition, int currentPosition, Friend entity) {
    showFriendMenu(entity);
    return true;
  }

  private void showFriendMenu(Friend friend) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(friend.getUsername());
    builder.setItems(
            new CharSequence[] {
                    getString(R.string.text_chat_delete_friend),
                    getString(R.string.message_block)
            },
    (dialog, which) -> {
        onFriendMenuSelect(friend, dialog, which);
    });
    builder.show();
  }

  private void onFriendMenuSelect(Friend friend, DialogInterface dialog, int which) {
    // Menu indexes follow the item order in showFriendMenu: 0 deletes the friend and 1 blocks; any
    // other value does nothing.
    switch (which) {
      case 0:
        viewModel.showDeleteFriendDialog(
                getContext(), friend.getUserId(), friend.getUsername());
        break;
      case 1:
        viewModel.showBlockDialog(
                getContext(), 3, friend.getUserId());
        break;
    }
  }

  @Override
  public void refresh(int pageNumber, int pageSize) {
    super.refresh(pageNumber, pageSize);
    viewModel.queryFriendList(pageNumber, pageSize);
  }

  @Override
  public void loadMore(int pageNumber, int pageSize) {
    super.loadMore(pageNumber, pageSize);
    viewModel.queryFriendList(pageNumber, pageSize);
  }

  @Override
  public String getEmptyMessage() {
    return getString(R.string.contacts_friends_empty);
  }

  @Override
  public void hideEmpty() {
    super.hideEmpty();
    if (indexableLayout != null) {
      indexableLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  @NonNull
  public String tag() {
    return "FriendFragment";
  }

  @Override
  public void onFirstUserVisible() {
    observeViewModel();
    super.onFirstUserVisible();
    // The binding and the index layout are set up after super.onFirstUserVisible, while the
    // observers are attached before it.
    binding = (FragmentFriendBinding) getViewDataBinding();
    setupIndexableLayout();
  }

  @Override
  public boolean requireLazyLoad() {
    return true;
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_friend;
  }

  @Override
  public int getPageSize() {
    // Also the threshold for the automatic chaining in getDataSuccess: only a page of exactly 100
    // friends triggers the next request.
    return 100;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveFriendEvent(FriendEvent friendEvent) {
    logInfo("receiveFriendEvent -> " + friendEvent.toString());
    // Events that arrive before the lazy load are dropped, because adapter does not exist until
    // onFirstUserVisible.
    if (!hasLazyLoaded()) {
      logError("not lazy load yet, ignore receiveFriendEvent");
      return;
    }
    switch (friendEvent.getAction()) {
      // Actions 1 and 4 remove the friend with the event's uid. The iterator's remove drops it
      // during the walk without a ConcurrentModificationException, and the empty view is then
      // shown or hidden by the remaining count.
      case 1:
      case 4:
        if (adapter.getItems() != null) {
          Iterator<Friend> iterator = adapter.getItems().iterator();
          while (iterator.hasNext()) {
            if (iterator.next().getUserId().equals(friendEvent.getUid())) {
              iterator.remove();
              break;
            }
          }
          adapter.notifyDataSetChanged();
          if (adapter.getItems().isEmpty()) {
            showEmpty();
          } else {
            hideEmpty();
          }
        }
        break;
      // Action 3 replaces the matching friend's username with the event's alias; any other action
      // is ignored.
      case 3:
        if (adapter.getItems() != null) {
          for (Friend friend : adapter.getItems()) {
            if (friend.getUserId().equals(friendEvent.getUid())) {
              friend.setUsername(friendEvent.getAlias());
              break;
            }
          }

          adapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  public boolean requireEventBus() {
    return true;
  }

  @Override
  public void getDataSuccess(boolean refresh, List<Friend> data) {
    if (refresh) {
      // A refresh replaces the adapter data and resets the page number to 1, so a full first page
      // asks for page 2.
      setPageNumber(1);
      adapter.setData(data);

      if (data.isEmpty()) {
        showEmpty();
      } else {
        // 好友数据一次取满一页时继续自动拉取下一页
        if (data.size() == getPageSize()) {
          loadMore(getPageNumber() + 1, getPageSize());
        }
        hideEmpty();
      }

      // Clears the loading, network-error and server-error views whatever the page holds.
      hideLoading();
      hideNetworkError();
      hideServerError();
    } else {
      // Appends the page and advances the page number. A full appended page fetches the next
      // page.
      setPageNumber(getPageNumber() + 1);
      // Example with a page size of 100: pages of 100, 100 and 40 leave the page number at 3,
      // after requests for pages 2 and 3, and the short page ends the chain.
      adapter.getItems().addAll(data);
      adapter.notifyDataSetChanged();
      if (data.size() == getPageSize()) {
        loadMore(getPageNumber() + 1, getPageSize());
      }
    }
  }

  @Override
  public boolean isLoadMoreEnabled() {
    // Manual load more is off; further pages come only from the automatic fetch after a full
    // page.
    return false;
  }

  @Override
  public boolean shouldLoadFirstPage() {
    return true;
  }

  @Override
  public boolean isRefreshEnabled() {
    // Pull-to-refresh is off, so pulling down does not reload the list.
    return false;
  }

  @Override
  public void showEmpty() {
    super.showEmpty();
    // Hides the index layout as well; hideEmpty makes it visible again.
    if (indexableLayout != null) {
      indexableLayout.setVisibility(View.GONE);
    }
  }
}
