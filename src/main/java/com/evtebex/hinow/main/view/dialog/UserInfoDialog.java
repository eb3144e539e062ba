package com.evtebex.hinow.main.view.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.activity.TextChatActivity;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.bean.contact.AddFriendResult;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.DialogUserInfoBinding;
import com.evtebex.hinow.main.fragment.main.me.report.ReportItemsFragment;
import com.evtebex.hinow.main.viewModel.me.ContactsViewModel;
import com.evtebex.hinow.main.viewModel.me.FriendsViewModel;

import java.lang.ref.WeakReference;

import tv.hinow.mobile.R;

public class UserInfoDialog extends BottomSheetDialogFragment {
    private WeakReference<HiNowActivity> mActRef;
    private HiNowUserDetail mUserDetail;
    private String mRoomNumber;
    private ContactsViewModel mContactsViewModel;
    private FriendsViewModel mFriendsViewModel;
    private DialogUserInfoBinding mBinding;
    private boolean mAddFriendSent;

    /**
     * Must be called before showing. The views and click handlers dereference the activity, user
     * and room name without null checks.
     */
    public void init(HiNowActivity act, HiNowUserDetail user, String channelName) {
        mActRef = new WeakReference<>(act);
        mUserDetail = user;
        mRoomNumber = channelName;
    }

    @Override
    public void initDialogViews() {
        mBinding = (DialogUserInfoBinding) getViewDataBinding();
        mBinding.setActivity(mActRef.get());
        mBinding.setUserDetail(mUserDetail);

        View.OnClickListener reportListener = v -> {
            // Rooms whose name starts with "random" are reported as type 20, all others as 10. A
            // null room name throws here on click.
            int type = mRoomNumber.startsWith("random") ? 20 : 10;
            ReportItemsFragment.start(type, mUserDetail.getUserId(), mRoomNumber);
        };

        mBinding.reportIcon.setOnClickListener(reportListener);
        mBinding.reportText.setOnClickListener(reportListener);

        mBinding.vipLevelView.init(mUserDetail.getVipLevel());
        mBinding.nameTv.setSelected(true);

        mBinding.profileView.setOnClickListener(v ->
                PersonalInfoActivity.open(mUserDetail.getUserId())
        );

        mBinding.addFriendTv.setOnClickListener(v -> {
            mAddFriendSent = true;
            mFriendsViewModel.addFriend(getFragmentManager(), mUserDetail);
        });

        mBinding.followTv.setOnClickListener(v -> {
            mContactsViewModel.updateFollow(getFragmentManager(), mUserDetail.getUserId());
        });

        mBinding.chatTv.setOnClickListener(v -> TextChatActivity.openChat(mUserDetail.getBasicUser()));


        // Runs after the listeners are set, which is safe because they read the view models only
        // at click time.
        initViewModel();
    }

    private void initViewModel() {
        // Both view models are scoped to the activity and observed with this dialog as lifecycle
        // owner. Results may therefore come from actions started outside this dialog, and
        // observers live until the dialog is destroyed.
        mContactsViewModel = ViewModelProviders.of(mActRef.get()).get(ContactsViewModel.class);
        mContactsViewModel.getFollowedUserId().observe(this, l -> {
            if (String.valueOf(l).equals(String.valueOf(mUserDetail.getUserId()))) {
                mUserDetail.setFollowing(true);
            }
        });

        mFriendsViewModel = ViewModelProviders.of(mActRef.get()).get(FriendsViewModel.class);
        mFriendsViewModel.getAddFriendResult().observe(this, (AddFriendResult result) -> {
            // Only a not-yet-friend result for a request sent from this dialog changes the
            // button: it shows the waiting text, turns grey and stops taking clicks. The last
            // result of an earlier dialog, which may be for another user, is replayed on observe
            // and skipped.
            if (mAddFriendSent && !result.isFriend()) {
                mBinding.addFriendTv.setText(mActRef.get().getString(R.string.chat_add_friend_wait_for_response));
                mBinding.addFriendTv.setClickable(false);
                mBinding.addFriendTv.setTextColor(mActRef.get().getResources().getColor(R.color.color_gray));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_user_info;
    }

    @Override
    @NonNull
    public String myTag() {
        return "UserInfoDialog";
    }
}
