package com.evtebex.main.ui.fragment.message;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.adapter.HeaderAdapter;
import app.util3.OnSingleClickListener;


import com.evtebex.main.ui.activity.textchat.TextChatActivity;
import com.evtebex.base.ui.activity.FragmentContainer;
import com.evtebex.main.databinding.FragmentMessageBinding;
import com.evtebex.hinow.main.databinding.HeaderFriendRequestBinding;
import com.evtebex.hinow.main.databinding.HeaderNetworkErrorBinding;
import com.evtebex.hinow.main.databinding.HeaderNotificationBinding;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.main.event.ChatUserEvent;
import com.evtebex.hinow.main.event.UnreadMessageCountEvent;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.ui.activity.contacts.ContactsActivity;
import com.evtebex.hinow.main.util.NetworkUtil;
import com.evtebex.hinow.main.im.model.client.NetworkEvent;
import com.evtebex.main.viewmodel.ContactsViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * Chat list shown under up to three headers, in this order: network error (only while offline),
 * notification, and friend request.
 */
public class MessageFragment extends RefreshFragment<HiNowDbChatUser> {
    private BaseAdapter messageAdapter;
    private HeaderAdapter headerAdapter;
    private HeaderNotificationBinding notificationHeaderBinding;
    private HeaderNetworkErrorBinding networkErrorHeaderBinding;
    private HeaderFriendRequestBinding friendRequestHeaderBinding;
    private FragmentMessageBinding binding;
    private MessageViewModel messageViewModel;
    private ContactsViewModel friendsViewModel;

    /**
     * The header count doubles as the offline marker. A count of 3 means the network header sits
     * at index 0, and a count of 2 means it is absent. Adding any other header breaks both checks.
     */
    private void refreshNetworkHeader() {
        // Still null until initRecyclerView has run.
        if (networkErrorHeaderBinding == null) {
            return;
        }

        if (NetworkUtil.isConnected(getContext())) {
            if (headerAdapter.getHeaderCount() == 3) {
                try {
                    headerAdapter.removeHeader(0);
                } catch (Exception e) {
                    logError("mHeaderAdapter.removeHeaderView failed -> " + e.getMessage());
                }

                // On reconnect the list is reloaded, unless a sync is already running.
                if (messageViewModel != null && !messageViewModel.isSyncing()) {
                    onRefreshRequested(1, getPageSize());
                }
            }
        } else {
            // Inserted at index 0 to match the initial header order.
            if (headerAdapter.getHeaderCount() == 2) {
                try {
                    headerAdapter.insertHeader(0, networkErrorHeaderBinding.getRoot());
                } catch (Exception e) {
                    logError("mHeaderAdapter.addHeaderView failed -> " + e.getMessage());
                }
            }
        }
    }

    private void initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);

        // Every emission ends the loading and refresh states, even a null one. The list is
        // replaced only when the value is non-null.
        messageViewModel.getChatUsers().observe(this, chatUsers -> {
            hideLoadingPage();
            finishRefresh();
            setRefreshEnabled(true);
            if (chatUsers != null) {
                replaceItems(chatUsers);
            }
        });

        // A user whose messages were marked read is removed from the local chat list.
        messageViewModel.getReadUserId().observe(this, userId -> HiNowDbChatUserRepository.instance().deleteChatUser(userId));

        messageViewModel.getMarkAllReadSignal().observe(this, unused -> {
            toast(getString(R.string.message_clear_success));
            HiNowDbChatUserRepository.instance().clearAllUnreadCount();
        });

        messageViewModel.getFriendRequestCount().observe(this, friendRequestCount
                -> friendRequestHeaderBinding.setUnreadCount(friendRequestCount.getCount()));

        friendsViewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);

        // Blocking a friend also clears that chat, through the same call used by "delete chat".
        friendsViewModel.getBlockedFriendId().observe(this, friendId -> {
            toast(getString(R.string.contacts_block_friend_success));
            messageViewModel.markMessageRead(getFragmentManager(), friendId, false);
        });
    }

    /**
     * View models are created before super's setup, because onRefreshRequested dereferences
     * messageViewModel.
     */
    @Override
    public void onFirstUserVisible() {
        initViewModel();
        super.onFirstUserVisible();

        binding = (FragmentMessageBinding) getViewDataBinding();

        binding.menuIcon.setIcon(R.drawable.ic_contacts);
        binding.menuIcon.setOnClickListener(v -> ContactsActivity.openFriends());

        binding.searchIcon.setIcon(R.drawable.ic_search);
        binding.searchIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ARouter.getInstance().build("/me/search_user").navigation();
            }
        });

        binding.clearMessageIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                        .setTitle(getString(R.string.common_tips))
                        .setContent(getString(R.string.message_clear_all_unread))
                        .setNegativeText(getString(R.string.common_cancel))
                        .setPositiveText(getString(R.string.common_clear))
                        .setPositiveListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                messageViewModel.markAllRead(getFragmentManager());
                            }
                        }));
            }
        });

        // Sets the title from the stored unread count right away instead of waiting for the next
        // event.
        receiveUnreadMessageCountEvent(new UnreadMessageCountEvent(HiNowDbChatUserRepository.instance().getUnreadMessageCount()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the first visible pass the headers are not set up, so there is nothing to
        // refresh.
        if (isFirstVisibleDone()) {
            refreshNetworkHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessageEvent(ChatUserEvent event) {
        logInfo("receiveMessageEvent -> " + event.toString());
        // Events that arrive before the first visible pass are dropped, since the adapter may not
        // exist yet.
        if (!isFirstVisibleDone())
            return;
        // Action codes: 1 insert, 2 remove, 3 move, 4 change, 5 full reload. Any other value is
        // ignored.
        switch (event.getAction()) {
            case 1:
                messageAdapter.notifyItemInserted(event.getInsertPosition());
                break;
            case 2:
                messageAdapter.notifyItemRemoved(event.getDeletePosition());
                break;
            case 3:
                int deletePosition = event.getDeletePosition();
                int insertPosition = event.getInsertPosition();
                messageAdapter.notifyItemMoved(deletePosition, insertPosition);
                // Rebinds every row between the old and new positions, inclusive. A move from 5 to
                // 1 rebinds positions 1 through 5, a count of 5.
                messageAdapter.notifyItemRangeChanged(Math.min(deletePosition, insertPosition), Math.abs(deletePosition - insertPosition) + 1);
                break;
            case 4:
                messageAdapter.notifyItemChanged(event.getUpdatePosition());
                break;
            case 5:
                messageAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkEvent(NetworkEvent event) {
        if (isFirstVisibleDone()) {
            logInfo("receiveNetworkEvent -> " + event.toString());
            refreshNetworkHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnreadMessageCountEvent(UnreadMessageCountEvent event) {
        if (isFirstVisibleDone()) {
            // A zero count shows the plain title and hides the clear-all button.
            if (event.getUnreadCount() == 0) {
                binding.titleTv.setText(getString(R.string.message_title));
                binding.clearMessageIv.setVisibility(View.GONE);
            } else {
                binding.titleTv.setText(getString(R.string.message_num, event.getUnreadCount()));
                binding.clearMessageIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initRecyclerView() {
        messageAdapter = new BaseAdapter<>(R.layout.item_message);
        messageAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<HiNowDbChatUser>) (item, position)
                -> TextChatActivity.openChat(item.getBasicUser()));

        messageAdapter.setOnItemLongClickListener((BaseAdapter.OnItemLongClickListener<HiNowDbChatUser>) (item, position) -> {
            // The notification entry has no long-press menu.
            if (!item.isNotification()) {
                List<String> listItems = new ArrayList<>();
                listItems.add(getString(R.string.message_delete_chat));
                listItems.add(getString(R.string.contacts_block));
                DialogUtil.showListDialog(getFragmentManager(), new DialogDisplay()
                        .setTitle(item.getUsername())
                        .setItems(listItems)
                        .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (item1, position1) -> {
                            // These positions follow the order of listItems: 0 deletes the chat
                            // and 1 blocks the user.
                            switch (position1) {
                                case 0:
                                    messageViewModel.markMessageRead(getFragmentManager(), item.getUserId(), false);
                                    break;
                                case 1:
                                    friendsViewModel.blockFriend(getFragmentManager(), item.getUserId());
                                    break;
                            }
                        })
                );
            }
        });

        headerAdapter = new HeaderAdapter(messageAdapter);
        // Always inflated so refreshNetworkHeader can insert it later, even when the app starts
        // online.
        networkErrorHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.header_network_error, null, false);
        networkErrorHeaderBinding.rootLayout.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));

        // add notification header
        notificationHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.header_notification, null, false);
        notificationHeaderBinding.setUser(HiNowDbChatUserRepository.instance().getNotification());
        notificationHeaderBinding.rootLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ARouter.getInstance().build("/message/notification").navigation();
            }
        });

        // add friend request header
        friendRequestHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.header_friend_request, null, false);
        friendRequestHeaderBinding.rootLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FragmentContainer.launchPath("/me/friend_request");
            }
        });

        // the network error header is shown only while offline
        List<View> headerViews = new ArrayList<>();
        // Added first so that, when present, it is always at index 0, which refreshNetworkHeader
        // relies on.
        if (!NetworkUtil.isConnected(getContext())) {
            headerViews.add(networkErrorHeaderBinding.getRoot());
        }
        headerViews.add(notificationHeaderBinding.getRoot());
        headerViews.add(friendRequestHeaderBinding.getRoot());

        setAdapter(headerAdapter);

        // add default header
        headerAdapter.addHeaders(headerViews);

        super.initRecyclerView();
        // disable RecyclerView animation
        getRecyclerView().setItemAnimator(null);
    }

    @Override
    public void onRefreshRequested(int offset, int limit) {
        // Offset and limit go only to super. Both loads below always fetch their full data.
        super.onRefreshRequested(offset, limit);

        messageViewModel.loadUnreadMessages();

        messageViewModel.loadFriendRequestCount();
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_message;
    }

    @Override
    public boolean isVisibleForLoad() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "MessageFragment";
    }
}
