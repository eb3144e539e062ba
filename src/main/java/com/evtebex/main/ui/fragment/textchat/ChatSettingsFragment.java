/*
 * Shows the chat settings for one other user and turns each row's tap into a change on that user.
 * The user record comes from the fragment arguments or the saved state under the same
 * "user_detail" key, and the row setup code uses it without a null check. `observeViewModel` must
 * run before any row is tapped, because it creates the `ContactsViewModel` that every listener
 * calls. Free-chat and mute taps flip their switch at once, but the record's own flag changes only
 * when the matching view-model event arrives for this user id. The pin row reads and writes
 * `ChatUserRepository` directly rather than going through the view model.
 */
package com.evtebex.main.ui.fragment.textchat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.FragmentChatSettingsBinding;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;

import app.util2.AppNavigator;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import app.account.AccountSession;

/**
 * 聊天设置
 */
public class ChatSettingsFragment extends PreferenceSlideBackFragment {

    private FragmentChatSettingsBinding binding;
    /**
     * The user shown on this page, saved in `onSaveInstanceState` and changed in place by the
     * observer callbacks, so later taps read the latest confirmed flags.
     */
    private UserDetail userDetail;

    // ViewModel层
    private ContactsViewModel contactsViewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chat_settings;
    }

    /**
     * Stores the current record, including flags changed since opening, so a recreated fragment
     * can use it when its arguments hold none.
     */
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

        // Arguments are read first; the saved state is used only when they give no record.
        if (getArguments() != null) {
            userDetail = (UserDetail) getArguments().getSerializable("user_detail");
        }
        if (userDetail == null && savedInstanceState != null) {
            userDetail = (UserDetail) savedInstanceState.getSerializable("user_detail");
        }

        // 主标题
        setMainTitle(R.string.text_chat_settings);

        binding = (FragmentChatSettingsBinding) getViewDataBinding();
        binding.setFragment(this);
        binding.setUserDetail(userDetail);

        // 监听
        observeViewModel();

        // 选项
        setupAliasItem();
        // Each row setup below reads `userDetail` directly, so one of the two lookups above must
        // have found it.
        setupFreeChatItem();
        setupStickyItem();
        setupMuteItem();
        setupBlockItem();
        setupReportItem();
        setupDeleteItem();
    }

    private void setupAliasItem() {
        // Shows the alias when one is set and falls back to the username when it is null or empty;
        // `onAliasChanged` repeats the same choice.
        binding.firstItemView.setKey(R.string.text_chat_alias)
                .setValue(TextUtils.isEmpty(userDetail.getFriendAlias()) ? userDetail.getUsername() : userDetail.getFriendAlias())
                .showArrow()
                .setOnClickListener(this::showAliasDialog);
    }

    private void setupFreeChatItem() {
        // The description picks gendered words from `isMale()`, and the switch itself is not
        // clickable, so only the row listener changes it.
        binding.thirdItemView.setKey(R.string.text_chat_free_chat)
                .setDesc(getString(R.string.text_chat_free_chat_desc, getString(userDetail.isMale() ? R.string.text_chat_he : R.string.text_chat_she), getString(userDetail.isMale() ? R.string.text_chat_his : R.string.text_chat_her)))
                .showSwitcher(userDetail.isFreeToTarget())
                .setSwitcherClickable(false)
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The switch flips at once, but `isFreeToTarget` changes only in
                        // `onFreeChatEnabled` or `onFreeChatDisabled`. A second tap before that
                        // event arrives sends the same request again.
                        if (userDetail.isFreeToTarget()) {
                            binding.thirdItemView.setSwitcherChecked(false);
                            contactsViewModel.cancelFreeChat(getContext(), userDetail);
                        } else {
                            binding.thirdItemView.setSwitcherChecked(true);
                            contactsViewModel.enableFreeChat(getContext(), userDetail);
                        }
                    }
                });
    }

    /**
     * Builds the pin row from the chat-user record of type 3 for this user id; no record counts as
     * not pinned.
     */
    private void setupStickyItem() {
        // Looked up when the row is built to set the initial state. The listener looks the record
        // up again on every tap.
        HiNowDbChatUser chatUser = ChatUserRepository.getInstance().findChatUser(3, userDetail.getUserId());

        binding.sixthItemView.setKey(getString(R.string.message_sticky_on_top))
                .showSwitcher(chatUser != null && chatUser.isStickyOnTop())
                .setSwitcherClickable(false)
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        HiNowDbChatUser chatUser = ChatUserRepository.getInstance().findChatUser(3, userDetail.getUserId());
                        if (chatUser != null) {
                            if (chatUser.isStickyOnTop()) {
                                // 取消置顶
                                ChatUserRepository.getInstance().unpinChatUser(chatUser);

                                // Returning here skips the `setSwitcherChecked(true)` at the end,
                                // which both pin paths reach.
                                binding.sixthItemView.setSwitcherChecked(false);
                                return;
                            } else {
                                // 置顶联系人
                                ChatUserRepository.getInstance().pinChatUser(chatUser);
                            }
                        } else {
                            // No record exists yet, so a new one is built from the user's id,
                            // avatar and name, and is stored when it is pinned.
                            HiNowDbChatUser dbChatUser = new HiNowDbChatUser();
                            dbChatUser.setUserId(userDetail.getUserId());
                            dbChatUser.setAvatar(userDetail.getAvatar());
                            dbChatUser.setUsername(userDetail.getUsername());

                            // 最后一条聊天记录
                            HiNowDbMessage dbMessage = new HiNowDbMessage();
                            // The new record gets a placeholder last message from the signed-in
                            // account, stamped with the current time and typed with the same
                            // chat-user type 3 used for the lookup.
                            dbMessage.setTag("Friend");
                            dbMessage.setFriend(true);
                            dbMessage.setSendUserId(AccountSession.getInstance().getUserIdString());
                            dbMessage.setSendUsername(AccountSession.getInstance().getAccount().getUsername());
                            dbMessage.setSendUserAvatar(AccountSession.getInstance().getAccount().getAvatar());
                            dbMessage.setType(-1);
                            dbMessage.setCreatedTime(System.currentTimeMillis());
                            dbMessage.setSendStatus(1);
                            dbMessage.setEnableReceipt(false);
                            dbMessage.setChatUserType(3);

                            dbChatUser.setLastMessage(dbMessage);

                            // 置顶联系人
                            ChatUserRepository.getInstance().pinChatUser(dbChatUser);
                        }

                        // Reached after either pin path: pinning an existing record or creating
                        // and pinning a new one.
                        binding.sixthItemView.setSwitcherChecked(true);
                    }
                });
    }

    /**
     * Same pattern as free chat: the switch starts from `isMuted()`, only the row listener changes
     * it, and the flag is set by `onMuteEnabled` or `onMuteDisabled`.
     */
    private void setupMuteItem() {
        binding.fourthItemView.setKey(R.string.text_chat_mute)
                .showSwitcher(userDetail.isMuted())
                .setSwitcherClickable(false)
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Sends the opposite of the last confirmed state, not the switch's current
                        // position.
                        if (userDetail.isMuted()) {
                            binding.fourthItemView.setSwitcherChecked(false);
                            contactsViewModel.cancelMuteNotification(getContext(), userDetail.getUserId());
                        } else {
                            binding.fourthItemView.setSwitcherChecked(true);
                            contactsViewModel.muteNotification(getContext(), userDetail.getUserId());
                        }
                    }
                });
    }

    private void setupBlockItem() {
        // The switch always starts off, whatever the real block state is. It is turned on only by
        // `onBlockStatusChanged` for this user.
        binding.secondItemView.setKey(R.string.text_chat_block)
                .showSwitcher(false)
                .setSwitcherClickable(false)
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The dialog belongs to the view model, and its results come back through
                        // `getBlockingUser` and `getBlockedUser`.
                        contactsViewModel.showBlockDialog(getContext(), 3, userDetail.getUserId());
                    }
                });
    }

    private void setupReportItem() {
        binding.fifthItemView.setKey(R.string.text_chat_report)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Opens the report page for this user id with the fixed values 30 and
                        // null.
                        AppNavigator.openReportItem(getContext(), 30, userDetail.getUserId(), null);
                    }
                });
    }

    private void setupDeleteItem() {
        // The delete action sits on `valueTextView`, not on a settings row. A confirmed deletion
        // comes back through `getDeletedFriend`, which closes this page.
        binding.valueTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                contactsViewModel.showDeleteFriendDialog(getContext(), userDetail.getUserId(), userDetail.getUsername());
            }
        });
    }

    /**
     * Creates the fragment-scoped view model and registers every result observer with the fragment
     * as lifecycle owner. It must run before any row listener is tapped.
     */
    private void observeViewModel() {
        contactsViewModel = new ViewModelProvider(this).get(ContactsViewModel.class);

        // 设置别名
        contactsViewModel.getAliasUpdated().observe(this, this::onAliasChanged);

        // 拉黑或取消拉黑
        contactsViewModel.getBlockingUser().observe(this, this::onBlockStatusChanged);

        // 已拉黑
        contactsViewModel.getBlockedUser().observe(this, this::onFriendRemoved);

        // 删除好友
        contactsViewModel.getDeletedFriend().observe(this, this::onUserRemoved);

        // 静音通知
        contactsViewModel.getMuteUpdated().observe(this, this::onMuteEnabled);
        contactsViewModel.getCancelMuteUpdated().observe(this, this::onMuteDisabled);

        // 允许免费聊天事件
        contactsViewModel.getFreeChatEnabled().observe(this, this::onFreeChatEnabled);

        // 取消免费聊天事件
        contactsViewModel.getFreeChatCancelled().observe(this, this::onFreeChatDisabled);
    }

    /**
     * The emitted string is stored as the new alias, so an empty result makes the row show the
     * username again.
     */
    private void onAliasChanged(String friendId) {
        userDetail.setFriendAlias(friendId);
        binding.firstItemView.setValue(TextUtils.isEmpty(userDetail.getFriendAlias()) ? userDetail.getUsername() : userDetail.getFriendAlias());
    }

    /**
     * Every callback from here on compares the emitted id with the shown user, because the shared
     * view model can report changes for other users.
     */
    private void onBlockStatusChanged(String friendId) {
        if (friendId.equals(userDetail.getUserId())) {
            binding.secondItemView.setSwitcherChecked(true);
        }
    }

    /**
     * Closes the page when the blocked-user event names this user.
     */
    private void onFriendRemoved(String friendId) {
        if (friendId.equals(userDetail.getUserId())) {
            finish();
        }
    }

    /**
     * Closes the page once this user has been deleted as a friend.
     */
    private void onUserRemoved(String friendId) {
        if (friendId.equals(userDetail.getUserId())) {
            finish();
        }
    }

    /**
     * Records the confirmed mute so the next tap on the mute row sends an unmute.
     */
    private void onMuteEnabled(String friendId) {
        if (friendId.equals(userDetail.getUserId())) {
            userDetail.setMuted(true);
        }
    }

    private void onMuteDisabled(String friendId) {
        if (friendId.equals(userDetail.getUserId())) {
            userDetail.setMuted(false);
        }
    }

    /**
     * Records the confirmed state that the free-chat listener reads on its next tap.
     */
    private void onFreeChatEnabled(String userId) {
        if (userId.equals(userDetail.getUserId())) {
            userDetail.setFreeToTarget(true);
        }
    }

    private void onFreeChatDisabled(String userId) {
        if (userId.equals(userDetail.getUserId())) {
            userDetail.setFreeToTarget(false);
        }
    }

    /**
     * Opens a text dialog prefilled with the current alias, with the cursor at its end. Confirming
     * sends the typed text to `updateAlias`, and the row updates through `onAliasChanged`.
     */
    private void showAliasDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        EditText et = new EditText(getContext());
        et.setText(TextUtils.isEmpty(userDetail.getFriendAlias()) ? "" : userDetail.getFriendAlias());
        et.setSelection(et.getText().toString().length());
        builder.setTitle(R.string.text_chat_alias);
        builder.setView(et);
        builder.setNegativeButton(R.string.common_cancel, ChatSettingsFragment::dismissDialog);
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> saveAlias(et, dialog, which));
        builder.show();

        // 调整边距
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) et.getLayoutParams();
        // The EditText's FrameLayout params are read only after `show()`, once the dialog has
        // placed the view. They then get 16 dp side margins converted to pixels.
        int margin = DensityUtils.dp2px(getContext(), 16.0F);
        params.setMargins(margin, 0, margin, 0);
        et.setLayoutParams(params);
    }

    /**
     * Cancel only closes the dialog and leaves the alias unchanged.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Sends the text exactly as typed, empty included, along with the user's id and username.
     */
    private void saveAlias(EditText et, DialogInterface dialog, int which) {
        contactsViewModel.updateAlias(getContext(), userDetail.getUserId(), et.getText().toString(), userDetail.getUsername());
    }

}
