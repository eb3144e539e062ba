/*
 * Lists incoming friend requests with paging from RefreshFragment, and a long press approves one.
 * The FriendRequestViewModel loads pages and, once a request is handled, reports the applicant's
 * id. The fragment then saves that person as a local friend record, drops the request from the
 * list and shows the empty page when no requests are left.
 */
package com.evtebex.hinow.main.fragment.main.me.contacts;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.adapter.FriendRequestAdapter;
import com.evtebex.hinow.main.bean.contact.FriendRequestList;
import com.evtebex.hinow.main.db.model.HiNowDbFriend;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.viewModel.me.FriendRequestViewModel;

import tv.hinow.mobile.R;

@Route(path = "/me/friend_request")
public class FriendRequestFragment extends RefreshFragment<FriendRequestList.FriendRequest> {
    private FriendRequestViewModel viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set up before super.onViewCreated, so viewModel and its observers already exist during
        // the base class's view setup.
        initViewModel();
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.message_friend_request);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(FriendRequestViewModel.class);
        viewModel.getRequests().observe(this, this::onDataLoaded);
        viewModel.getHandledUserId().observe(this, userId -> {
            FriendRequestList.FriendRequest friendRequest = null;
            for (FriendRequestList.FriendRequest request : getItems()) {
                // Matches on the apply id, which is the value the long-press handler sends; only
                // the first match is used.
                if (request.getApplyId().equals(userId)) {
                    friendRequest = request;
                    // The saved friend takes id, avatar, name and gender from the request, and all
                    // three flags are false.
                    HiNowDbFriend friend = new HiNowDbFriend(request.getId(), request.getAvatar(),
                            request.getUsername(), request.getGender(), false,
                            false, false);
                    HiNowDbFriendRepository.instance().saveFriend(friend);
                    break;
                }
            }
            if (friendRequest != null) {
                // Removal happens after the loop so the list is not changed while it is iterated;
                // an id with no match changes nothing.
                removeItem(friendRequest);
                if (isItemsEmpty())  {
                    showEmptyPage();
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        FriendRequestAdapter adapter = new FriendRequestAdapter();
        adapter.setOnItemClickListener((model, position) -> {
            // The profile is opened by getId, while approval sends the apply id.
            PersonalInfoActivity.open(model.getId());
        });
        adapter.setOnItemLongClickListener(applyId -> {
            viewModel.respondToFriendRequest(getFragmentManager(), applyId, "approved");
        });
        setListAdapter(adapter);
        super.initRecyclerView();
    }

    @NonNull
    @Override
    public String myTag() {
        return "FriendRequestListFragment";
    }

    @Override
    public void onLoadMoreRequested(int pageSize, int pageNumber) {
        super.onLoadMoreRequested(pageSize, pageNumber);
        // Page size and number from the base class pass through unchanged, for both refresh and
        // load-more.
        viewModel.loadFriendRequests(pageSize, pageNumber);
    }

    @Override
    public void onRefreshRequested(int pageSize, int pageNumber) {
        super.onRefreshRequested(pageSize, pageNumber);
        viewModel.loadFriendRequests(pageSize, pageNumber);
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.contacts_empty_friend_request);
    }

    @Override
    public int getEmptyIconRes() {
        return R.drawable.default_contacts_empty;
    }
}
