/*
 * Shows the stored message list for the notification conversation (user id "0") in a
 * bottom-anchored RecyclerView and keeps it current from EventBus events. onCreate flags the page
 * as open in ChatPermissionManager, fills the unread badge, and marks notification messages read
 * when the chat user reports unread ones. setupMessages then fills the adapter from the
 * repository's in-memory list or, if that is empty, from the database. checkMessages decides
 * whether MessageViewModel must load the 50 most recent messages. Text-chat events for the same id
 * insert or reload items, and release marks messages read again if the adapter saw inserts or
 * changes, then clears the open flag.
 */
package com.evtebex.hinow.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.ClipboardUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.slideback.SlideBack;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.ToolbarActivity;
import com.evtebex.hinow.main.adapter.TextMessageAdapter;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.chat.ChatPermissionManager;
import com.evtebex.hinow.main.databinding.ActivityNotificationBinding;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.event.IncomingCallEvent;
import com.evtebex.hinow.main.event.TextChatEvent;
import com.evtebex.hinow.main.event.UnreadMessageCountEvent;
import com.evtebex.hinow.main.impl.OnDbMessageAdapter;
import com.evtebex.hinow.main.viewModel.message.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * Registered with ARouter under the path "/message/notification".
 */
@Route(path = "/message/notification")
public class NotificationActivity extends ToolbarActivity {

    private ActivityNotificationBinding binding2;
    private MessageViewModel viewModel;
    private HiNowBasicUser currentUser;
    private RecyclerView recyclerView;
    private TextMessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Copied in onCreate before marking read and compared with the list size in checkMessages, so
     * it must be set before setupMessages runs.
     */
    private int unreadCount = 0;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Set by the adapter observer on any range insert or change; release uses it to decide whether
     * a second mark-read call is needed.
     */
    private boolean hasNewItems;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else and cleared at the end of release, so the flag is on for the
        // whole time this page exists.
        ChatPermissionManager.getInstance().setNotificationPageOpen(true);
        injectARouter();
        if (AppSettings.isSlideBackEnabled()) {
            SlideBack.create().attachToActivity(this);
        }
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);
        binding2 = (ActivityNotificationBinding) getViewDataBinding();
        setTitleText(getString(R.string.message_notification));
        currentUser=new HiNowBasicUser("0");
        // Calls the event handler directly so the unread badge is filled from the repository
        // before any UnreadMessageCountEvent arrives; binding2 must already be set at this point.
        receiveUnreadMessageCountEvent(new UnreadMessageCountEvent(HiNowDbChatUserRepository.instance().getUnreadMessageCount()));
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        HiNowDbChatUser chatUser = HiNowDbChatUserRepository.instance().getNotification();
        // unreadCount is copied before marking read and stays 0 when there is no notification chat
        // user or nothing unread, which makes the size check in checkMessages never trigger.
        if (chatUser != null && chatUser.getUnreadCount() > 0) {
            unreadCount = chatUser.getUnreadCount();
            viewModel.markMessageRead(null, currentUser.getUserId(), true);
        }
        setupMessages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs when the new intent carries the same uid; the current list is left as it is.
        String uid = intent.getStringExtra("uid");
        if (!TextUtils.isEmpty(uid) && uid.equals(currentUser.getUserId())) {
            logInfo("ignore same uid " + currentUser.getUserId());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewCallEvent(IncomingCallEvent event) {
        logInfo("receiveNewCallEvent");
        // Leave this page when a call comes in
        finish();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextChatEvent(TextChatEvent event) {
        logInfo("receiveTextChatEvent -> " + event.toString());
        // Events for any other uid are ignored, as are events that arrive before setupMessages has
        // built the adapter.
        if (!event.getUid().equals(currentUser.getUserId())) {
            return;
        }
        if (messageAdapter == null) {
            return;
        }
        // Action 1 is handled as a single insert at the event's position and action 5 as a full
        // reload from the repository; every other action is ignored.
        switch (event.getAction()) {
            case 1:
                boolean needScrollToBottom = false;
                // Auto-scroll happens only if the user was viewing the end: with 10 items,
                // position 8 must be the last completely visible one. Otherwise the list stays
                // where the user left it.
                if (layoutManager != null) {
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItem == layoutManager.getItemCount() - 2) {
                        needScrollToBottom = true;
                    }
                }
                logInfo("TextChatEvent.INSERT -> needScrollToBottom " + needScrollToBottom);
                messageAdapter.notifyItemInserted(event.getInsertPosition());
                if (needScrollToBottom) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
                break;
            case 5:
                // Replaces the items with the repository's list for this uid, then jumps to the
                // last item.
                messageAdapter.setItems(HiNowDbMessageRepository.instance().getMessageListByUid(event.getUid()));
                messageAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnreadMessageCountEvent(UnreadMessageCountEvent event) {
        binding2.setUnreadCount(event.getUnreadCount());
    }

    @Override
    public void release() {
        super.release();
        // Needs a non-empty adapter and at least one insert or change seen by the observer; false
        // is passed here, unlike the true used in onCreate.
        if (messageAdapter != null && !messageAdapter.isEmpty() && hasNewItems) {
            viewModel.markMessageRead(null, currentUser.getUserId(), false);
        }
        ChatPermissionManager.getInstance().setNotificationPageOpen(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_notification;
    }

    @NonNull
    @Override
    public String myTag() {
        return "NotificationActivity";
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    /**
     * Creates the adapter and registers the observer before any items are set, so later inserts
     * and changes are recorded in hasNewItems. Messages come from the repository's in-memory list
     * first. Only when that list is null or empty is the database read through a callback. Both
     * paths end in checkMessages with a refresh size of 50.
     */
    private void setupMessages() {
        messageAdapter = new TextMessageAdapter();
        messageAdapter.setMessageActionListener(new TextMessageAdapter.EmptyMessageActionListener() {

            @Override
            public void onMessageClick(int position, HiNowDbMessage message) {
                // Only text notifications open the dialog; its single item copies the parsed
                // content to the clipboard and shows a toast.
                if (message.isTextNotification()){
                    List<String> stringList = new ArrayList<>();
                    stringList.add(getString(R.string.text_chat_copy));
                    DialogUtil.showListDialog(
                            getSupportFragmentManager(),
                            new DialogDisplay()
                                    .setTitle(getString(R.string.contacts_management))
                                    .setItems(stringList)
                                    .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (v, pos) -> {
                                        switch (pos) {
                                            case 0:
                                                ClipboardUtil.copy(NotificationActivity.this, message.getParseContent());
                                                toast(getString(R.string.common_copy_success));
                                                break;
                                            default:
                                                break;
                                        }
                                    }));
                }
            }
        });
        messageAdapter.setActivity(this);
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasNewItems = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasNewItems = true;
            }
        };
        messageAdapter.registerAdapterDataObserver(adapterDataObserver);
        // The layout manager and RecyclerView setup run only on the first call, and item
        // animations are turned off.
        if (recyclerView == null) {
            recyclerView = binding2.messageList;
            layoutManager = new LinearLayoutManager(this);
            // 支持滚动事件开始于底部
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(null);
        }
        recyclerView.setAdapter(messageAdapter);
        List<HiNowDbMessage> messages = HiNowDbMessageRepository.instance().getMessageListByUid(currentUser.getUserId());
        if (messages == null || messages.isEmpty()) {
            HiNowDbMessageRepository.instance().getMessageListFromDb(currentUser.getUserId(), new OnDbMessageAdapter() {
                @Override
                public void getMessagesFromDbSuccess(List<HiNowDbMessage> messages) {
                    checkMessages(messages, 50);
                }
            });
        } else {
            checkMessages(messages, 50);
        }
    }

    /**
     * Sets the adapter items, then asks MessageViewModel to load the newest refreshSize messages
     * in any of these cases: the list is empty, or no message in it was sent successfully. If a
     * successful message exists but the chat user or its last message is missing or unsent, it
     * returns without loading. Otherwise it loads when that last message is newer than latestMsg,
     * or when the list is shorter than unreadCount. Example: with unreadCount 60 and 40 messages,
     * a load of 50 is requested.
     */
    private void checkMessages(List<HiNowDbMessage> messages, int refreshSize) {
        messageAdapter.setItems(messages);
        if (!messages.isEmpty()) {
            HiNowDbMessage latestMsg = null;
            // Scans from the last element backward and stops at the first message with
            // isSendSuccess, so failed messages after it are skipped.
            for (int i=messages.size()-1; i>=0; --i) {
                HiNowDbMessage msg = messages.get(i);
                if (msg.isSendSuccess()) {
                    latestMsg = msg;
                    break;
                }
            }
            if (latestMsg == null) {
                logInfo("not find send success messages from Db, refresh size " + refreshSize);
                viewModel.loadRecentMessages(currentUser, refreshSize);
                return;
            }
            HiNowDbChatUser chatUser = HiNowDbChatUserRepository.instance().getChatUser(currentUser.getUserId());
            if (chatUser == null || chatUser.getLastMessage() == null || !chatUser.getLastMessage().isSendSuccess()) {
                return;
            }
            // If the chat user's last message was created after latestMsg, the list is behind and
            // is reloaded.
            if (chatUser.getLastMessage().getCreatedTime() > latestMsg.getCreatedTime()) {
                logInfo("find latest message need to refresh, refresh size " + refreshSize);
                viewModel.loadRecentMessages(currentUser, refreshSize);
                return;
            }
            if (messages.size() < unreadCount) {
                logInfo("find list.size" + messages.size() + " < unreadCount " + chatUser.getUnreadCount() + ", refresh size " + refreshSize);
                viewModel.loadRecentMessages(currentUser, refreshSize);
                return;
            }
            logInfo("not need refresh message");
        } else {
            logInfo("not find messages from Db, refresh size " + refreshSize);
            viewModel.loadRecentMessages(currentUser, refreshSize);
        }
    }

}
