package com.evtebex.main.ui.fragment.message;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import analytics.NetworkStateManager;

import app.util2.AppNavigator;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.adapter.HeaderAdapter;
import app.util3.OnSingleClickListener;


import com.evtebex.main.databinding.FragmentMessageBinding;
import com.evtebex.main.databinding.MessageHeaderFriendRequestBinding;
import com.evtebex.main.databinding.MessageHeaderNotificationBinding;
import com.evtebex.main.databinding.MessageHeaderStrangerBinding;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.event.ChatUserEvent;
import com.evtebex.main.event.NetworkStateEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.event.UnreadNumberEvent;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * Private chats (type HiNowDbMessage.NORMAL) shown under three headers, in this order:
 * notification, strangers, and friend request. A tip above the list shows while offline.
 */
public class MessageFragment extends RefreshFragment<HiNowDbChatUser> {
    private BaseAdapter messageAdapter;
    private HeaderAdapter headerAdapter;
    private MessageHeaderNotificationBinding notificationHeaderBinding;
    private MessageHeaderStrangerBinding strangerHeaderBinding;
    private MessageHeaderFriendRequestBinding friendRequestHeaderBinding;
    private FragmentMessageBinding binding;
    private MessageViewModel messageViewModel;
    private ContactsViewModel friendsViewModel;

    /**
     * The visible tip doubles as the offline marker: hiding it on reconnect also reloads the list.
     */
    private void refreshNetworkHeader() {
        // Still null until onFirstUserVisible has run.
        if (binding == null) {
            return;
        }

        if (NetworkStateManager.isNetworkAvailable(getContext())) {
            if (binding.networkErrorTipView.getVisibility() == View.VISIBLE) {
                binding.networkErrorTipView.setVisibility(View.GONE);

                // On reconnect the list is reloaded, unless a sync is already running.
                if (messageViewModel != null && !messageViewModel.isUnreadFetching()) {
                    refresh(1, getPageSize());
                }
            }
        } else {
            binding.networkErrorTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the repository's live list of private chats, which its ChatUserEvents index into. Ends
     * the loading and refresh states.
     */
    private void loadChatUsers() {
        hideLoading();
        finishRefreshing();
        setRefreshEnabled(true);
        updateItems(ChatUserRepository.getInstance().getChatUserList(HiNowDbMessage.NORMAL));
    }

    /**
     * The notification and stranger headers show the newest chat user of their type, or none.
     */
    private void refreshHeaders() {
        List<HiNowDbChatUser> notifications = ChatUserRepository.getInstance().getChatUserList(HiNowDbMessage.NOTIFICATION);
        notificationHeaderBinding.setChatUser(notifications.isEmpty() ? null : notifications.get(0));
        List<HiNowDbChatUser> strangers = ChatUserRepository.getInstance().getChatUserList(HiNowDbMessage.STRANGER);
        strangerHeaderBinding.setChatUser(strangers.isEmpty() ? null : strangers.get(0));
    }

    private void initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);

        // A user whose messages were marked read is removed from the local chat list.
        messageViewModel.getReadUid().observe(this, userId -> ChatUserRepository.getInstance().deleteChatUser(HiNowDbMessage.NORMAL, userId));

        messageViewModel.getAllRead().observe(this, unused -> {
            toast(getString(R.string.message_clear_success));
            for (int type : new int[] {HiNowDbMessage.NOTIFICATION, HiNowDbMessage.STRANGER, HiNowDbMessage.NORMAL, HiNowDbMessage.CUSTOMER_SERVICE}) {
                ChatUserRepository.getInstance().clearUnreadNumberByType(type);
            }
        });

        friendsViewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);

        // The newest friend request is shown in its header.
        friendsViewModel.getFriendRequestList().observe(this, friendRequests
                -> friendRequestHeaderBinding.setFriendRequest(friendRequests.isEmpty() ? null : friendRequests.get(0)));

        // Blocking a friend (which toasts and deletes the chat itself) also marks the chat read,
        // through the same call used by "delete chat".
        friendsViewModel.getBlockedUser().observe(this, friendId -> {
            messageViewModel.setMessageReadByUid(getContext(), HiNowDbMessage.NORMAL, friendId, false);
        });
    }

    /**
     * View models are created before super's setup, because refresh dereferences
     * messageViewModel.
     */
    @Override
    public void onFirstUserVisible() {
        initViewModel();
        super.onFirstUserVisible();

        binding = (FragmentMessageBinding) getViewDataBinding();
        // The binding opens customer service from its clickable layout.
        binding.setFragment(this);

        binding.friendImage.setImageResource(R.drawable.ic_contacts);
        binding.friendImage.setOnClickListener(v -> AppNavigator.openContacts(getContext(), 0));

        binding.clearImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogUtil.showConfirmDialog(getContext(), new DialogDisplay()
                        .setTitle(getString(R.string.common_tips))
                        .setContent(getString(R.string.message_clear_all_unread))
                        .setNegativeText(getString(R.string.common_cancel))
                        .setPositiveText(getString(R.string.common_clear))
                        .setPositiveListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                messageViewModel.setAllMessagesRead(getContext(), false);
                            }
                        }));
            }
        });

        // Sets the title and badge from the stored unread counts right away instead of waiting for
        // the next event.
        receiveUnreadMessageCountEvent(new TotalUnreadNumberEvent(ChatUserRepository.getInstance().getTotalUnreadNumber()));
        receiveUnreadNumberEvent(new UnreadNumberEvent(HiNowDbMessage.CUSTOMER_SERVICE, ChatUserRepository.getInstance().getUnreadNumber(HiNowDbMessage.CUSTOMER_SERVICE)));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the first visible pass the headers are not set up, so there is nothing to
        // refresh.
        if (hasLazyLoaded()) {
            refreshNetworkHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessageEvent(ChatUserEvent event) {
        logInfo("receiveMessageEvent -> " + event.toString());
        // Events that arrive before the first visible pass are dropped, since the adapter may not
        // exist yet.
        if (!hasLazyLoaded())
            return;
        // While unread messages are being fetched the lists are being refilled; the fetch ends
        // with a type -1 event.
        if (messageViewModel.isUnreadFetching()) {
            return;
        }
        // -1 reloads the list, NORMAL changes it; every event may change the headers.
        refreshHeaders();
        if (event.getChatUserType() == -1) {
            loadChatUsers();
            return;
        } else if (event.getChatUserType() != HiNowDbMessage.NORMAL) {
            return;
        }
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
    public void receiveNetworkEvent(NetworkStateEvent event) {
        if (hasLazyLoaded()) {
            logInfo("receiveNetworkEvent -> " + event.toString());
            refreshNetworkHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnreadMessageCountEvent(TotalUnreadNumberEvent event) {
        if (hasLazyLoaded()) {
            // A zero count shows the plain title and hides the clear-all button.
            if (event.getUnreadNumber() == 0) {
                binding.titleText.setText(getString(R.string.message_title));
                binding.clearImage.setVisibility(View.GONE);
            } else {
                binding.titleText.setText(getString(R.string.message_num, event.getUnreadNumber()));
                binding.clearImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The customer service button shows its unread count as a badge, hidden at zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnreadNumberEvent(UnreadNumberEvent event) {
        if (hasLazyLoaded() && event.getChatUserType() == HiNowDbMessage.CUSTOMER_SERVICE) {
            binding.customerServiceUnreadText.setText(String.valueOf(event.getUnreadNumber()));
            binding.customerServiceUnreadText.setVisibility(event.getUnreadNumber() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void initRecyclerView() {
        messageAdapter = new BaseAdapter<>(R.layout.item_message);
        messageAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<HiNowDbChatUser>) (item, position)
                -> AppNavigator.openTextChat(getContext(), item.createTextChatUser()));

        messageAdapter.setOnItemLongClickListener((BaseAdapter.OnItemLongClickListener<HiNowDbChatUser>) (view, item, position) -> {
            // The notification entry has no long-press menu.
            if (!item.isNotification()) {
                List<String> listItems = new ArrayList<>();
                listItems.add(getString(R.string.message_delete_chat));
                listItems.add(getString(R.string.contacts_block));
                DialogUtil.showListDialog(getContext(), new DialogDisplay()
                        .setTitle(item.getUsername())
                        .setItems(listItems)
                        .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (menuItem, menuPosition) -> {
                            // These positions follow the order of listItems: 0 deletes the chat
                            // and 1 blocks the user.
                            switch (menuPosition) {
                                case 0:
                                    messageViewModel.setMessageReadByUid(getContext(), HiNowDbMessage.NORMAL, item.getUserId(), false);
                                    break;
                                case 1:
                                    friendsViewModel.showBlockDialog(getContext(), HiNowDbMessage.NORMAL, item.getUserId());
                                    break;
                            }
                        })
                );
            }
        });

        headerAdapter = new HeaderAdapter(messageAdapter);

        // add notification header
        notificationHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.message_header_notification, null, false);
        notificationHeaderBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openNotifications(getContext());
            }
        });

        // add stranger header
        strangerHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.message_header_stranger, null, false);
        strangerHeaderBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "message_stranger");
            }
        });
        refreshHeaders();

        // add friend request header
        friendRequestHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.message_header_friend_request, null, false);
        friendRequestHeaderBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "friend_request");
            }
        });

        List<View> headerViews = new ArrayList<>();
        headerViews.add(notificationHeaderBinding.getRoot());
        headerViews.add(strangerHeaderBinding.getRoot());
        headerViews.add(friendRequestHeaderBinding.getRoot());

        setAdapter(headerAdapter);

        // add default header
        headerAdapter.addHeaderViews(headerViews);

        super.initRecyclerView();
        // disable RecyclerView animation
        getRecyclerView().setItemAnimator(null);
    }

    @Override
    public void refresh(int page, int size) {
        // Page and size go only to super. The unread load always fetches its full data; the
        // friend request load fetches the newest one and the total.
        super.refresh(page, size);

        messageViewModel.loadUnreadMessages();

        friendsViewModel.queryFriendRequestList(1, 1);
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
    public boolean requireLazyLoad() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "MessageFragment";
    }
}
