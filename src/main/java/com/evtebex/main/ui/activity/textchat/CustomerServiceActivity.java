/*
 * Shows a text chat screen for one fixed customer-service contact. onCreate builds that contact,
 * cancels its notification and posts an event that closes other chat screens. It then restores the
 * saved draft, fills a RecyclerView from the message cache or local store, and decides whether to
 * request recent messages from the server. Sending, translation and list changes come back as
 * TextChatEvent posts, which receiveTextChatEvent turns into adapter notifications and scroll
 * decisions. The shared state is the stored chat-user record (online status and unread count), the
 * hasNewItems flag set by an adapter observer, and a draft stored under "drafts_" plus the user
 * id. release removes listeners, saves the draft and marks messages read when new items arrived
 * while connected.
 */
package com.evtebex.main.ui.activity.textchat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.adapter.TextWatchAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.databinding.ActivityCustomerServiceBinding;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.NewCallEvent;
import com.evtebex.main.event.TextChatEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.ui.activity.SplashActivity;
import com.evtebex.main.ui.adapter.TextMessageAdapter;
import com.evtebex.main.ui.view.KeyboardWatcher;
import com.evtebex.main.viewmodel.CustomerServiceViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;

import app.account.AccountSession;
import prefs.PreferenceHelper;
import app.util3.ActivityUtil;
import app.util3.ClipboardHelper;
import app.util3.NotificationUtil;
import app.util3.OnSingleClickListener;
import image.ImageLoader;
import app.im.ApiMessageSender;
import analytics.NetworkStateManager;
import prefs.PreferenceManager;
import app.util2.DeviceInfo;
import app.util2.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

public class CustomerServiceActivity extends PermissionActivity {
    
    /**
     * Stays null when onCreate finishes early for a logged-out user, which is why release checks
     * it before touching views.
     */
    private ActivityCustomerServiceBinding binding;
    /**
     * Built in onCreate with a fixed id and type. Its id keys the notification, the draft
     * preference, the cache lookups and the event filter in receiveTextChatEvent.
     */
    private TextChatUser chatUser;
    private CustomerServiceViewModel customerServiceViewModel;
    private MessageViewModel messageViewModel;
    private TextMessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    
    /**
     * Only switches the send icon between the enabled and disabled drawables. The send click
     * handler trims the text again and ignores blank input on its own. It is attached once in
     * initInputBox and removed in release.
     */
    private final TextWatchAdapter inputTextWatcher = new TextWatchAdapter() {
        
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Note: text is empty but does not mean that the input box is empty, eg: enters spaces
            boolean isEnabled = sequence.toString().trim().length() > 0;
            binding.sendButton.setImageResource(isEnabled ? R.drawable.ic_message_send : R.drawable.ic_chat_send_disable);
        }
    };
    
    /**
     * Looked up once in onCreate and never refreshed here, so it may be null. When present it
     * supplies the online status for the offline tip and the starting unread count.
     */
    private HiNowDbChatUser chatUserRecord;
    /**
     * Set to true by adapterDataObserver on any insert or range change. release reads it to decide
     * whether to mark the conversation read again.
     */
    private boolean hasNewItems;
    /**
     * Keeps initInputBox from adding a second KeyboardWatcher and a second text listener if it
     * runs again. Only the draft restore repeats.
     */
    private boolean keyboardInitialized;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Stays 0 unless loadUnreadMessages finds unread messages. At 0 the size check in
     * decideServerLoad always passes.
     */
    private int unreadCount;
    
    /**
     * Registered in initMessageAdapter. release unregisters it and sets it to null, so it is only
     * unregistered once.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            hasNewItems = true;
        }
        
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            hasNewItems = true;
        }
    };
    /**
     * Records that this listener already paused image loading during the current drag or settle,
     * so the pause runs once per gesture until the list is idle again.
     */
    private boolean requestsPaused = false;
    
    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer_service;
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Returning here leaves binding, chatUser and the adapter null. release relies on those
        // null checks.
        if (!AccountSession.getInstance().isLoggedIn()) {
            logError("User is not login ,finish NotificationActivity");
            finish();
            return;
        }
        
        chatUser = new TextChatUser();
        chatUser.setUserId("5086");
        chatUser.setChatUserType(5);
        chatUser.setUsername(getString(R.string.message_customer_service));
        // The notification id is the user id parsed as an int, so the id must stay a numeric
        // string or parseInt throws.
        NotificationUtil.cancelNotification(Integer.parseInt(chatUser.getUserId()));
        
        // Marks which chat is currently open. release writes "-1" back under the same key.
        PreferenceHelper.getInstance().putString("in_text_chat_activity_uid", chatUser.getUserId());
        
        // close other text chat pages
        org.greenrobot.eventbus.EventBus.getDefault().post(new TextChatEvent().setUid(chatUser.getUserId()).setAction(6));
        
        // set status bar
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);
        
        // slide back
        boolean slideBackEnabled = PreferenceManager.getInstance().getBoolean("slide_back", true);
        if (slideBackEnabled && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }
        
        binding = (ActivityCustomerServiceBinding) getViewDataBinding();
        binding.setActivity(this);
        binding.setUser(chatUser);
        
        // When no record exists, the online flag is never set, so the binding keeps its default.
        // The offline tip is then also left empty when sending.
        HiNowDbChatUser chatUserRecord = ChatUserRepository.getInstance().findChatUser(chatUser.getChatUserType(), chatUser.getUserId());
        this.chatUserRecord = chatUserRecord;
        if (chatUserRecord != null) {
            binding.setOnline(chatUserRecord.isOnlineStatus());
        }
        
        binding.navigationIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        
        // Calls the event handler directly so the unread badge shows the repository total before
        // any event arrives.
        receiveTotalUnreadNumberEvent(new TotalUnreadNumberEvent(ChatUserRepository.getInstance().getTotalUnreadNumber()));
        // The order matters. The adapter must exist before initRecyclerView sets it and before the
        // keyboard listener reads it. customerServiceViewModel must exist before
        // loadUnreadMessages and loadMessages call it.
        initMessageAdapter();
        initRecyclerView();
        initInputBox();
        initSendButton();
        initCustomerServiceViewModel();
        initMessageViewModel();
        loadUnreadMessages();
        loadMessages();
    }
    
    /**
     * Copies the unread count before marking the conversation read, so decideServerLoad can still
     * compare the local list size against the count as it was at open.
     */
    private void loadUnreadMessages() {
        HiNowDbChatUser chatUserRecord = this.chatUserRecord;
        if (chatUserRecord != null && chatUserRecord.getUnreadCount() > 0) {
            unreadCount = chatUserRecord.getUnreadCount();
            customerServiceViewModel.markCustomerServiceRead();
        }
    }

    /**
     * Returns without a request only when two things hold. First, the newest successfully sent
     * local message has the same created time as the stored last message, or no last message is
     * stored. Second, the local list holds at least unreadCount messages. Every other path logs
     * its reason and asks the view model for recent messages.
     */
    private void decideServerLoad(List<HiNowDbMessage> localMessageList) {
        String errorMessage;
        // 要考虑发送失败的消息
        HiNowDbMessage lastMessage = null;
        // Walks backward from the newest entry and skips unsent or failed messages, so a failed
        // local send is never compared with the server-side last message.
        for (int i = localMessageList.size() - 1; i >= 0; i--) {
            HiNowDbMessage message = localMessageList.get(i);
            if (message.isSendSuccess()) {
                lastMessage = message;
                break;
            }
        }

        if (lastMessage == null) {
            errorMessage = "not find latestMessage, load message list from server";
        } else {
            // Queries the repository again instead of using chatUserRecord, so the comparison sees
            // the last message as currently stored.
            HiNowDbChatUser chatUser = ChatUserRepository.getInstance().findChatUser(this.chatUser.getChatUserType(), this.chatUser.getUserId());
            if (chatUser == null) {
                errorMessage = "not find ChatUser chatUserType(" + this.chatUser.getChatUserType() + ") uid(" + this.chatUser.getUserId() + "), load message list from server";
            } else if (chatUser.getLastMessage() == null || chatUser.getLastMessage().getCreatedTime() == lastMessage.getCreatedTime()) {
                if (localMessageList.size() >= unreadCount) {
                    logInfo("not need load message list from server");
                    return;
                }
                errorMessage = "localMessageList size(" + localMessageList.size() + ")< unreadCount(" + unreadCount + "), load message list from server";
            } else {
                errorMessage = "createTime is different, load message list from server";
            }
        }
        logError(errorMessage);
        // Makes the same request loadMessages makes when the local list is empty.
        customerServiceViewModel.loadRecentMessages(chatUser, 1, 50);
    }
    
    private void initCustomerServiceViewModel() {
        customerServiceViewModel = new ViewModelProvider(this).get(CustomerServiceViewModel.class);
    }
    
    /**
     * Resets hasNewItems so the flag only reflects changes to this new adapter. The listener
     * routes translation long-press, message tap, message long-press and the translation toggle to
     * the methods below.
     */
    private void initMessageAdapter() {
        hasNewItems = false;
        messageAdapter = new TextMessageAdapter();
        messageAdapter.setActivityRef(this);
        messageAdapter.setMessageListener(new TextMessageAdapter.MessageActionListener() {
            @Override
            public void onTextLongClick(int position, HiNowDbMessage message) {
                showTranslationMenu(message);
            }
            
            @Override
            public void onMessageClick(int position, HiNowDbMessage message) {
                resendMessage(message);
            }
            
            @Override
            public void onMessageLongClick(int position, HiNowDbMessage message) {
                showBubbleMenu(position, message);
            }
            
            @Override
            public void onTranslationToggle(int position, HiNowDbMessage message, boolean newVisibility) {
                // Turning the translation on reuses a stored translation by flipping its state.
                // Without one, it asks messageViewModel to translate into the system language.
                // Turning it off only flips the stored state.
                if (newVisibility) {
                    if (!TextUtils.isEmpty(message.getTranslation())) {
                        MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, "");
                        if (position == messageAdapter.getItemCount() - 1) {
                            logInfo("the message is in the end, may be translation will be hide, scroll to the end");
                            // The same branch appears in onBubbleMenuClick for the translate item,
                            // so keep the two in step.
                            layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                        }
                    } else {
                        messageViewModel.translateMessage(CustomerServiceActivity.this, message, DeviceInfo.getSystemLanguage());
                    }
                } else {
                    MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), false, "");
                }
            }
        });
        messageAdapter.registerAdapterDataObserver(adapterDataObserver);
    }
    
    private void initInputBox() {
        // clear input content
        binding.messageEdt.setText("");
        // On the first run the draft is cleared before the text watcher is attached. The later
        // setText of the draft then triggers the watcher, so the send icon matches the restored
        // text.
        if (!keyboardInitialized) {
            keyboardInitialized = true;
            // Listening to keyboard action
            keyboardWatcher = new KeyboardWatcher(this);
            keyboardWatcher.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
                @Override
                public void onKeyboardClosed() {
                    logInfo("onKeyboardClosed");
                }
                
                @Override
                public void onKeyboardShown(int keyboardSize) {
                    logInfo("onKeyboardShown keyboardHeight(" + keyboardSize + ")");
                    // The isEmpty check avoids scrolling to position -1 when there are no
                    // messages.
                    if (binding.messageRv != null && !messageAdapter.isEmpty()) {
                        binding.messageRv.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
            });
            
            binding.messageEdt.addTextChangedListener(inputTextWatcher);
        }
        // Reads the draft release saved under the same "drafts_" key. The default is an empty
        // string when none was saved.
        binding.messageEdt.setText(PreferenceManager.getInstance().getString("drafts_" + chatUser.getUserId(), ""));
    }
    
    /**
     * The layout manager and scroll listener are created only once, while the adapter is attached
     * on every call.
     */
    private void initRecyclerView() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            
            // show the latest messages at the bottom
            layoutManager.setStackFromEnd(true);
            
            binding.messageRv.setLayoutManager(layoutManager);
            // remove RecyclerView animation
            binding.messageRv.setItemAnimator(null);
            // should set a larger cache size
            binding.messageRv.setItemViewCacheSize(1000);
            
            // Image requests are paused while the list is dragged or settling and resumed when it
            // is idle. The isPaused checks skip calls that would not change the loader's state.
            binding.messageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        
                        // Make sure that pauseRequests is called only once
                        if (!requestsPaused) {
                            requestsPaused = true;
                            logDebug("pauseRequests()");
                            if (!ImageLoader.getInstance().isPaused()) {
                                ImageLoader.getInstance().pauseRequests();
                            }
                        }
                        
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        requestsPaused = false;
                        logDebug("resumeRequests()");
                        if (ImageLoader.getInstance().isPaused()) {
                            ImageLoader.getInstance().resumeRequests();
                        }
                    }
                }
            });
        }
        
        binding.messageRv.setAdapter(messageAdapter);
    }
    
    private void initMessageViewModel() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }
    
    private void initSendButton() {
        binding.sendButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The text is trimmed before sending, so leading and trailing spaces are never
                // sent, and all-blank input sends nothing.
                String messageText = binding.messageEdt.getText().toString().trim();
                if (TextUtils.isEmpty(messageText)) {
                    return;
                }
                
                // offline tip
                String offlineTip = "";
                // The offline tip is filled only when the record is known and marks the contact
                // offline. An unknown record sends an empty tip.
                if (chatUserRecord != null) {
                    // offline status
                    offlineTip = chatUserRecord.isOnlineStatus() ? "" : getString(R.string.message_offline_tip);
                }
                
                // send a text message
                ApiMessageSender.sendCustomerServiceText(-1L, chatUser.getUserId(), messageText, offlineTip, new MessageRepository.MessageListener() {
                    @Override
                    public void onMessageSaved(HiNowDbMessage message, int position) {
                        // The save callback is moved onto the UI thread, and only if the activity
                        // is still available. It is then turned into an action-1 insert event with
                        // the saved position.
                        if (isAvailable()) {
                            runOnUiThread(() -> postInsertEvent(message, position));
                        }
                    }
                    
                    private void postInsertEvent(HiNowDbMessage message, int position) {
                        receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId()).setAction(1).setInsertPosition(position));
                    }
                });
                
                // The input is cleared as soon as the send is requested, without waiting for the
                // save result, so release stores an empty draft after a send.
                binding.messageEdt.setText("");
            }
        });
    }
    
    /**
     * Any incoming call event closes this chat screen.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewCallEvent(NewCallEvent newCallEvent) {
        logInfo("receiveNewCallEvent");
        finish();
    }

    /**
     * Events for other uids are dropped except action 6. All events are also dropped before the
     * adapter exists, which covers the early-finish path in onCreate.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextChatEvent(TextChatEvent textChatEvent) {
        logInfo("receiveTextChatEvent -> " + textChatEvent.toString());
        // make sure message is for this user
        if (textChatEvent.getAction() != 6
                && !textChatEvent.getUid().equals(chatUser.getUserId())) {
            return;
        }
        if (messageAdapter == null) {
            return;
        }
        
        switch (textChatEvent.getAction()) {
            case 6:
                // If there is a message activity that is not the same as the currently receiving message id
                // close the current activity
                if (isAvailable() && !textChatEvent.getUid().equals(chatUser.getUserId())) {
                    finish();
                }
                break;
            case 5:
                // replace all messages
                messageAdapter.updateList(MessageRepository.getInstance().getCachedMessageList(textChatEvent.getUid()));
                messageAdapter.notifyDataSetChanged();
                
                binding.messageRv.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;

            case 1:
                // scroll to bottom if
                // 1. is my text message
                // 2. is new text message, and I am at the bottom of the chatting screen
                boolean needScrollToBottom = false;
                if (!messageAdapter.isEmpty()) {
                    if (messageAdapter.getItem(messageAdapter.getItemCount() - 1).isMySend()) {
                        needScrollToBottom = true;
                    } else if (layoutManager != null
                            && layoutManager.findLastCompletelyVisibleItemPosition() == messageAdapter.getItemCount() - 2) {
                        needScrollToBottom = true;
                    }
                }
                logDebug("TextChatEvent.INSERT -> needScrollToBottom " + needScrollToBottom);
                
                // make sure TextMessage position is in range
                if (textChatEvent.getInsertPosition() >= 0 && textChatEvent.getInsertPosition() < messageAdapter.getItemCount()) {
                    messageAdapter.notifyItemInserted(textChatEvent.getInsertPosition());
                }
                if (!needScrollToBottom) {
                    return;
                }
                if (binding.messageRv == null) {
                    return;
                }
                binding.messageRv.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;
            case 4:
                // make sure TextMessage position is in range
                if (textChatEvent.getUpdatePosition() >= 0 && textChatEvent.getUpdatePosition() < messageAdapter.getItemCount()) {
                    messageAdapter.notifyItemChanged(textChatEvent.getUpdatePosition());
                }
                break;
            case 3:
                // make sure TextMessage position is in range
                if (textChatEvent.getDeletePosition() >= 0 && textChatEvent.getDeletePosition() < messageAdapter.getItemCount()
                        && textChatEvent.getInsertPosition() >= 0 && textChatEvent.getInsertPosition() < messageAdapter.getItemCount()) {
                    
                    // Worked example: moving from position 5 to 2 notifies the move, then
                    // refreshes from position 2 for 4 items (2 to 5), since every row between the
                    // two positions has shifted.
                    messageAdapter.notifyItemMoved(textChatEvent.getDeletePosition(), textChatEvent.getInsertPosition());
                    // For example, move data from 1 to 3
                    // Then the positions of 1, 2, 3 will change,
                    // so refresh the positions of these items
                    messageAdapter.notifyItemRangeChanged(Math.min(textChatEvent.getDeletePosition(), textChatEvent.getInsertPosition()),
                            Math.abs(textChatEvent.getDeletePosition() - textChatEvent.getInsertPosition()) + 1);
                }
                
                // should scroll to bottom if
                // I am at the bottom of the chatting screen
                boolean needScrollAfterMove = layoutManager != null
                        && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
                logDebug("TextChatEvent.DELETE_AND_INSERT -> needScrollToBottom " + needScrollAfterMove);
                if (!needScrollAfterMove) {
                    return;
                }
                
                if (binding.messageRv == null) {
                    return;
                }
                binding.messageRv.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;
        }
    }
    
    private void loadMessages() {
        List<HiNowDbMessage> localMessageList = MessageRepository.getInstance().getCachedMessageList(chatUser.getUserId());
        if (localMessageList != null && !localMessageList.isEmpty()) {
            messageAdapter.updateList(localMessageList);
            decideServerLoad(localMessageList);
        } else {
            MessageRepository.getInstance().loadMessageList(chatUser.getUserId(), new MessageRepository.MessageListener() {
                @Override
                public void onListLoaded(String uid, List<HiNowDbMessage> list) {
                    if (isAvailable() && uid.equals(chatUser.getUserId())) {
                        // should replace all messages
                        messageAdapter.updateList(list);
                    }
                    if (list.isEmpty()) {
                        logInfo("local message list is empty, load from server");
                        customerServiceViewModel.loadRecentMessages(chatUser, 1, 50);
                    } else {
                        decideServerLoad(list);
                    }
                }
            });
        }
    }
    
    /**
     * Also called directly from onCreate to seed the badge. It writes the count straight into the
     * binding.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTotalUnreadNumberEvent(TotalUnreadNumberEvent unreadNumberEvent) {
        logInfo("receiveTotalUnreadNumberEvent -> " + unreadNumberEvent.toString());
        binding.setUnreadCount(unreadNumberEvent.getUnreadNumber());
    }
    
    @Override
    public void release() {
        // When ActivityUtil reports a single tracked activity, SplashActivity is started before
        // this screen's resources are released.
        if (ActivityUtil.getInstance().size() == 1) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        super.release();
        PreferenceHelper.getInstance().putString("in_text_chat_activity_uid", "-1");
        // binding is null after the logged-out early finish, and chatUser is then null too, so
        // this guard also protects the draft key.
        if (binding != null && binding.messageEdt != null) {
            binding.messageEdt.removeTextChangedListener(inputTextWatcher);
            // Stores the current input untrimmed as the draft, including an empty string after a
            // send.
            PreferenceManager.getInstance().putString("drafts_" + chatUser.getUserId(), binding.messageEdt.getText().toString());
        }
        if (keyboardWatcher != null) {
            keyboardWatcher.destroy();
            keyboardWatcher = null;
        }
        // Unregistering and setting the observer to null makes a second release call skip this
        // step.
        if (messageAdapter != null && adapterDataObserver != null) {
            messageAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            adapterDataObserver = null;
        }
        // hasNewItems is also set by range changes, not only inserts, so a status update to an
        // existing message is enough to trigger this read call while connected.
        if (NetworkStateManager.getInstance().isConnected() && hasNewItems) {
            customerServiceViewModel.markCustomerServiceRead();
        }
    }
    
    private void onBubbleMenuClick(CharSequence[] menus, HiNowDbMessage message, int position, DialogInterface dialogInterface, int which) {
        // The chosen item is matched by its label text instead of its index, because
        // showBubbleMenu builds arrays of different lengths and orders.
        if (menus[which].equals(getString(R.string.text_chat_copy))) {
            ClipboardHelper.copyText(this, message.getContent());
        } else if (menus[which].equals(getString(R.string.text_chat_translate))) {
            if (!TextUtils.isEmpty(message.getTranslation())) {
                MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, "");
                if (position == messageAdapter.getItemCount() - 1) {
                    logInfo("the message is in the end, may be translation will be hide, scroll to the end");
                    layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                }
            } else {
                messageViewModel.translateMessage(CustomerServiceActivity.this, message, DeviceInfo.getSystemLanguage());
            }
        } else if (menus[which].equals(getString(R.string.text_chat_resend))) {
            resendMessage(message);
        }
    }
    
    /**
     * Copies the translation text rather than the original content, or turns the translation
     * display off.
     */
    private void onTranslationMenuClick(CharSequence[] menus, HiNowDbMessage message, DialogInterface dialogInterface, int which) {
        if (menus[which].equals(getString(R.string.text_chat_copy))) {
            ClipboardHelper.copyText(this, message.getTranslation());
        } else if (menus[which].equals(getString(R.string.text_chat_hide_translation))) {
            MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), false, "");
        }
    }
    
    /**
     * The dialog title shows the translation text, and the items come from onTranslationMenuClick.
     */
    public void showTranslationMenu(HiNowDbMessage message) {
        CharSequence menus[] = new CharSequence[]{
                getString(R.string.text_chat_copy),
                getString(R.string.text_chat_hide_translation)};
        
        String translation = message.getTranslation();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(translation);
        builder.setItems(menus, (dialogInterface, i) -> onTranslationMenuClick(menus, message, dialogInterface, i));
        builder.show();
    }
    
    /**
     * Only customer-service text messages are resent. It reuses the message's local id and passes
     * no listener, so no insert event is posted from here.
     */
    private void resendMessage(HiNowDbMessage message) {
        if (message.isCustomerServiceText()) {
            // offline tip
            String offlineTip = "";
            if (chatUserRecord != null) {
                // offline status
                offlineTip = chatUserRecord.isOnlineStatus() ? "" : getString(R.string.message_offline_tip);
            }
            
            // resend a text message
            ApiMessageSender.sendCustomerServiceText(message.getLocalId(), message.getOwnerId(), message.getContent(), offlineTip, null);
        }
    }
    
    /**
     * Menu items depend on the message. Own messages offer copy, plus resend when sending failed.
     * Received messages offer copy, plus translate unless a translation is already shown.
     */
    private void showBubbleMenu(int position, HiNowDbMessage message) {
        CharSequence[] menus;
        if (message.isMySend()) {
            if (message.isSendFailed()) {
                menus = new CharSequence[]{
                        getString(R.string.text_chat_copy),
                        getString(R.string.text_chat_resend)};
            } else {
                menus = new CharSequence[]{
                        getString(R.string.text_chat_copy)};
            }
        } else {
            if (message.isShowTranslation()) {
                menus = new CharSequence[]{
                        getString(R.string.text_chat_copy)};
            } else {
                menus = new CharSequence[]{
                        getString(R.string.text_chat_copy),
                        getString(R.string.text_chat_translate)};
            }
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message.getContent());
        // The menu array is captured by the lambda, so onBubbleMenuClick resolves the chosen index
        // against the same array that was shown.
        builder.setItems(menus, (dialogInterface, i) -> onBubbleMenuClick(menus, message, position, dialogInterface, i));
        builder.show();
    }
    
    @NonNull
    @Override
    public String tag() {
        return "CustomerServiceActivity";
    }
    
    @Override
    public boolean requireEventBus() {
        return true;
    }
}
