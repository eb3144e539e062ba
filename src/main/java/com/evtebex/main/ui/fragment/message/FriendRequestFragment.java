/*
 * Shows a paged list of friend requests. RefreshFragment drives refresh and loadMore, which
 * forward the page and size to ContactsViewModel; loaded lists come back through LiveData into
 * onDataLoaded, and errors go into handleData. approveRequest and rejectRequest send a decision.
 * When the view model reports a handled apply id, that item is removed from the list; then the
 * first remaining item with result 10 is posted on EventBus, or the empty state is shown.
 */
package com.evtebex.main.ui.fragment.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.contacts.FriendRequest;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;

import java.util.List;
import java.util.ListIterator;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestFragment extends RefreshFragment<FriendRequest> {
    private ContactsViewModel viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // viewModel must be assigned before super.onViewCreated runs, because refresh and loadMore
        // dereference it.
        initViewModel();
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.message_header_friend_request_title);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
        // These observers use the view lifecycle, so they are removed when the view is destroyed.
        viewModel.getErrorState().observe(getViewLifecycleOwner(), this::handleApiState);
        viewModel.getFriendRequestList().observe(getViewLifecycleOwner(), this::onDataLoaded);
        viewModel.getRequestHandled().observe(getViewLifecycleOwner(), this::removeRequestById);
    }

    private void handleApiState(ApiErrorState apiErrorState) {
        // No data list is passed; state 1 becomes true in handleData's flag, and the message is
        // passed along with it.
        handleData(null, apiErrorState.getState() == 1, apiErrorState.getMsg());
    }

    /**
     * Removes only the first item whose apply id equals applyId and notifies that one position.
     * Example: items [a, b, c] with b matching; next returns b, previousIndex is 1, b is removed
     * and position 1 is notified. If there is no match, nothing is notified, but the follow-up
     * below still runs.
     */
    private void removeRequestById(String applyId) {
        List<FriendRequest> items = getItems();

        if (items == null) {
            return;
        }

        final ListIterator<FriendRequest> iterator = items.listIterator();

        int removedIndex = -1;

        while (iterator.hasNext()) {
            FriendRequest item = iterator.next();

            if (item.getApplyId().equals(applyId)) {
                // Read before remove, while previousIndex still gives the position of the item
                // just returned by next.
                removedIndex = iterator.previousIndex();
                iterator.remove();
                break;
            }
        }

        if (removedIndex != -1) {
            notifyItemRemoved(removedIndex);
        }

        // 发送第一个结果为 10 的好友请求
        if (!isEmpty()) {
            for (FriendRequest item : getItems()) {
                if (item.getResult() == 10) {
                    EventBus.getDefault().post(item);
                    break;
                }
            }
        } else {
            showEmpty();
        }
    }

    private void onRequestClick(FriendRequest request, int position) {
        AppNavigator.openUserProfile(getContext(), request.getId());
    }

    /**
     * Sends the status string for the given id; the list changes only after getRequestHandled
     * emits that id back into removeRequestById.
     */
    public void approveRequest(String applyId) {
        viewModel.handleFriendRequest(getContext(), applyId, "approved");
    }

    public void rejectRequest(String applyId) {
        viewModel.handleFriendRequest(getContext(), applyId, "rejected");
    }

    @NonNull
    @Override
    public String tag() {
        return "FriendRequestFragment";
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.contacts_friend_request_empty);
    }

    @Override
    public void initRecyclerView() {
        // The adapter is created and given to setAdapter before super.initRecyclerView, so the
        // base setup works with this adapter and its click handler.
        BaseAdapter<FriendRequest> adapter = new BaseAdapter<>(R.layout.item_friend_request);
        adapter.setOnItemClickListener(this::onRequestClick);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void loadMore(int start, int pageSize) {
        super.loadMore(start, pageSize);
        // start is a page number, not an offset: RefreshFragment passes the page after the
        // current one, so it goes to the query as refresh's page does.
        viewModel.queryFriendRequestList(start, pageSize);
    }

    @Override
    public void refresh(int page, int pageSize) {
        super.refresh(page, pageSize);
        // The same query as loadMore; the base call comes first, then the view model fetches the
        // requested page.
        viewModel.queryFriendRequestList(page, pageSize);
    }
}
