/*
 * Displays the gifts a user sent, or received if the user is an agent user, as a five-column grid
 * inside the shared refresh-list base. It makes no requests of its own: refresh, load-more and
 * first-page loading are all switched off. The list is filled from the UserDetail's gift list the
 * first time the fragment becomes visible, with a label and the summed gift count shown above it.
 * The UserDetail is set before display or restored from the saved bundle.
 */
package com.evtebex.main.ui.fragment.profile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.FragmentProfileGiftBinding;
import com.evtebex.main.ui.fragment.base.RefreshFragment;

import tv.hinow.mobile.R;

/**
 * 用户发送和接收的礼物列表fragment
 */
public class ProfileGiftFragment extends RefreshFragment<Gift> {

	private FragmentProfileGiftBinding binding;

	private UserDetail userDetail;

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_profile_gift;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

	@Override
	public String getEmptyMessage() {
		// Agent users see the "no received gifts" text and everyone else sees "no sent gifts",
		// which matches the label chosen in onFirstUserVisible.
		return getString(userDetail != null && userDetail.isAgentUser() ? R.string.profile_receive_gift_empty
				: R.string.profile_send_gift_empty);
	}

	@Override
	public boolean shouldLoadFirstPage() {
		return false;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	public boolean requireLazyLoad() {
		// Lazy loading means the content is filled in onFirstUserVisible rather than when the view
		// is created.
		return true;
	}

	@Override
	public boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public boolean limitImageLoadWhenScroll() {
		return false;
	}

	@Override
	public void initRecyclerView() {
		// The layout manager and adapter are set before super.initRecyclerView so the base class
		// finds them in place.
		BaseAdapter<Gift> adapter = new BaseAdapter<>(R.layout.item_profile_gift);
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
		setLayoutManager(layoutManager);
		setAdapter(adapter);
		super.initRecyclerView();
	}

	@Override
	public void onFirstUserVisible() {
		super.onFirstUserVisible();
		binding = (FragmentProfileGiftBinding) getViewDataBinding();
		// Needs userDetail to be set by now. A null or empty gift list shows the empty state, and
		// the label and total stay hidden.
		if (userDetail.getGiftList() == null || userDetail.getGiftList().isEmpty()) {
			showEmpty();
		} else {
			binding.giftLabel.setVisibility(View.VISIBLE);
			binding.giftLabel.setText(getString(userDetail.isAgentUser() ? R.string.profile_gift_receive : R.string.profile_gift_send));
			binding.giftTotal.setVisibility(View.VISIBLE);
			// The total adds each gift's count, not the number of entries. For example, entries
			// with counts 3 and 2 show 5.
			int giftCount = 0;
			for(Gift gift : userDetail.getGiftList()){
				giftCount += gift.getCount();
			}
			binding.giftTotal.setText(String.valueOf(giftCount));
			addItems(userDetail.getGiftList());
			hideLoading();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (userDetail != null) {
			outState.putSerializable("user_detail", userDetail);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The saved copy is used only if setUserDetail hasn't supplied one.
		if (userDetail == null && savedInstanceState != null) {
			userDetail = (UserDetail) savedInstanceState.getSerializable("user_detail");
		}
	}

	@NonNull
	@Override
	public String tag() {
		return "ProfileGiftFragment";
	}
}
