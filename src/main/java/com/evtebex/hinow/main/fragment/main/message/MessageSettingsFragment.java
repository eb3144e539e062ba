/*
 * Chat settings screen for one contact: switches for free chat, mute and block, a report row and a
 * delete button. onViewCreated first injects userDetail from route arguments, then builds every
 * row from it, then creates FriendsViewModel. Switch and button actions call view-model methods,
 * and results come back through LiveData. A free-chat result updates userDetail, and a block or
 * delete result finishes the hosting activity. The block switch works with ignoreBlockSwitch so
 * its own programmatic reset is not taken as a new request.
 */
package com.evtebex.hinow.main.fragment.main.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.FragmentChatSettingsBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.fragment.main.me.report.ReportItemsFragment;
import com.evtebex.hinow.main.viewModel.me.FriendsViewModel;

import tv.hinow.mobile.R;

/**
 * Opened by ARouter through "/message/settings"; the caller must pass the contact under the
 * "user_detail" argument.
 */
@Route(path = "/message/settings")
public class MessageSettingsFragment extends SwipeExitFragment {
    /**
     * Null until ARouter.inject runs in onViewCreated; every row label and action reads it.
     */
    @Autowired(name = "user_detail")
    public HiNowUserDetail userDetail;

    // set when the block switch is reset programmatically, so that reset is not handled as a user change
    private boolean ignoreBlockSwitch;

    /**
     * Assigned in initViewModel after the rows are built; the row listeners read it only when they
     * fire.
     */
    private FriendsViewModel friendsViewModel;

    private void initViewModel() {
        friendsViewModel = ViewModelProviders.of(this).get(FriendsViewModel.class);
        // Writes the confirmed free-chat value back into userDetail, keeping it in step with the
        // switch.
        friendsViewModel.getFreeChatEnabled().observe(this, freeChatEnabled -> userDetail.setFreeToTarget(freeChatEnabled));
        // A blocked or deleted contact closes the whole hosting activity, not only this fragment.
        friendsViewModel.getBlockedFriendId().observe(this, friendId -> finishActivity());
        friendsViewModel.getDeletedFriendId().observe(this, friendId -> finishActivity());
    }

    private void setupSettingItems() {
        FragmentChatSettingsBinding binding = (FragmentChatSettingsBinding) getViewDataBinding();

        // Gendered wording comes from isMale, for example "him" and "he" for a male contact, and
        // the switch starts from isFreeToTarget.
        binding.secondSettingsItem
                .setKey(getString(R.string.message_settings_free_chat, getString(userDetail.isMale() ? R.string.message_settings_him : R.string.message_settings_her)))
                .setDesc(getString(R.string.message_settings_free_chat_desc, getString(userDetail.isMale() ? R.string.message_settings_he : R.string.message_settings_she), getString(userDetail.isMale() ? R.string.message_settings_his : R.string.message_settings_her_2)))
                .showSwitch(userDetail.isFreeToTarget())
                .setPressEffectEnable(true)
                .setOnCheckedChangeListener((buttonView, isChecked)
                        -> friendsViewModel.setFreeChat(getFragmentManager(), isChecked, userDetail));

        binding.thirdSettingsItem
                .setKey(getString(R.string.message_settings_mute))
                .showSwitch(userDetail.isMuted())
                .setPressEffectEnable(true)
                .setOnCheckedChangeListener((buttonView, isChecked) -> friendsViewModel.setMuteNotification(getFragmentManager(), isChecked, userDetail.getUserId()));

        // The block switch always starts off: it only starts the confirm flow and does not show
        // whether the contact is already blocked.
        binding.firstSettingsItem
                .setKey(getString(R.string.message_settings_block, getString(!userDetail.isMale() ? R.string.message_settings_her : R.string.message_settings_him)))
                .showSwitch(false)
                .setPressEffectEnable(true)
                .setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The dismiss listener's reset to unchecked re-enters this listener; the flag
                    // makes that one call return silently and then clears itself.
                    if (ignoreBlockSwitch && !isChecked) {
                        ignoreBlockSwitch = false;
                        return;
                    }

                    // Not cancelable, so the dialog closes only through its buttons; either way
                    // the dismiss listener turns the switch back off.
                    DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                            .setTitle(getString(R.string.common_tips))
                            .setContent(getString(R.string.message_settings_block_tip, userDetail.getUsername()))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setPositiveText(getString(R.string.contacts_block))
                            .setCancelable(false)
                            .setPositiveListener(v -> friendsViewModel.blockFriend(getFragmentManager(), userDetail.getUserId()))
                            .setDismissListener(() -> {
                                // The flag must be set before the switch is reset, because the
                                // reset calls the change listener above.
                                ignoreBlockSwitch = true;
                                binding.firstSettingsItem.setSwitchChecked(false);
                            })
                    );
                });

        // Opens the report flow for this contact's user id.
        binding.fourthSettingsItem
                .setKey(getString(R.string.personal_info_report))
                .setPressEffectEnable(true)
                .showArrow()
                .setClickListener(v -> ReportItemsFragment.start(30, userDetail.getUserId(), ""));

        // Deletion runs only after confirmation; its result arrives through getDeletedFriendId,
        // which finishes the activity.
        binding.commonButton.setOnClickListener(v
                -> DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay().setTitle(getString(R.string.common_tips))
                .setContent(getString(R.string.message_settings_delete_tip, userDetail.getUsername()))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveText(getString(R.string.common_delete))
                .setPositiveListener(v1 -> friendsViewModel.deleteFriend(getFragmentManager(), userDetail.getUserId())))
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setupSettingItems, since each row reads userDetail while it
        // is built.
        ARouter.getInstance().inject(this);
        setToolbarTitleText(getString(R.string.text_chat_settings));
        setupSettingItems();
        initViewModel();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chat_settings;
    }

    @NonNull
    @Override
    public String myTag() {
        return "MessageSettingsFragment";
    }
}
