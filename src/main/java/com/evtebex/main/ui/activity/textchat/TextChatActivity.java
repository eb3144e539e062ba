/*
 * Runs a one-to-one chat screen with a single user, where the local user can send text, audio,
 * pictures, videos and gifts, start calls, and recall, resend, copy or translate messages.
 * onCreate works out who the chat partner is, sets up five view models and the input controls, and
 * then initChat loads the messages. They come from the repository cache or the database, and
 * checkMessageSync then decides whether to pull recent messages from the server. Outgoing messages
 * go through ApiMessageSender. Its save callbacks, together with EventBus TextChatEvents, drive
 * the adapter notifications and scrolling on the main thread. A CountDownTimer and a shared
 * java.util.Timer take turns on the title text to show a typing indicator, and release() stops
 * both, saves the draft and marks messages read.
 */
package com.evtebex.main.ui.activity.textchat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.ui.adapter.TextWatchAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.base.util.permission.PermissionUtil;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.message.text.AudioMessage;
import com.evtebex.main.bean.message.text.GiftMessage;
import com.evtebex.main.bean.message.text.NormalPicture;
import com.evtebex.main.bean.message.text.NormalVideo;
import com.evtebex.main.bean.message.text.ResponseInputMessage;
import com.evtebex.main.bean.message.text.SayHiSendInterval;
import com.evtebex.main.bean.message.transmission.ReceiptDataContent;
import com.evtebex.main.bean.message.transmission.ReceiptMessage;
import com.evtebex.main.bean.message.transmission.TypingDataContent;
import com.evtebex.main.bean.message.transmission.TypingMessage;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.ActivityTextChatBinding;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.FaqEvent;
import com.evtebex.main.event.FreeMessageNumberEvent;
import com.evtebex.main.event.FriendEvent;
import com.evtebex.main.event.RecallMessageEvent;
import com.evtebex.main.event.TextChatEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.event.TypingMessageEvent;
import com.evtebex.main.ui.activity.SplashActivity;
import com.evtebex.main.ui.activity.base.MediaActivity;
import com.evtebex.main.ui.adapter.TextMessageAdapter;
import com.evtebex.main.ui.view.AudioRecorder;
import com.evtebex.main.ui.view.GiftView;
import com.evtebex.main.ui.view.KeyboardWatcher;
import com.evtebex.main.viewmodel.CallViewModel;
import com.evtebex.main.viewmodel.FaqViewModel;
import com.evtebex.main.viewmodel.GiftViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;
import com.evtebex.main.viewmodel.UserInfoViewModel;

import analytics.MediaManager;
import analytics.NetworkStateManager;

import app.account.AccountSession;
import app.im.ApiMessageSender;
import app.im.IMMessageSender;
import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.ViewUtil;
import app.util3.ActivityUtil;
import app.util3.ClipboardHelper;
import app.util3.FileUtil;
import app.util3.GsonUtil;
import app.util3.ImageUtil;
import app.util3.NotificationUtil;
import app.util3.OnSingleClickListener;
import app.util3.VideoUtil;

import permission.PermissionGroup;
import image.ImageLoader;
import prefs.PreferenceHelper;
import prefs.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * Hooks into MediaActivity through handleCropResult, handleVideo and onPermissionsGranted, which
 * return picked media and granted permissions to this screen.
 */
public class TextChatActivity extends MediaActivity {

    /**
     * Set in onCreate after the login and chat-user checks; if onCreate finishes early it stays
     * null, which is why release() checks it.
     */
    private ActivityTextChatBinding binding;
    private UserInfoViewModel userInfoViewModel;
    private MessageViewModel messageViewModel;
    private CallViewModel callViewModel;
    private GiftViewModel giftViewModel;
    private FaqViewModel faqViewModel;

    //聊天用户的信息
    private TextChatUser chatUser;
    /**
     * Null until UserInfoViewModel delivers the detail. The send paths fall back to chatUser's
     * name and avatar, and the call, photo and video buttons do nothing until it arrives.
     */
    private UserDetail userDetail;

    //是否从通知里打开的该页面
    private boolean fromPushNotification;

    private KeyboardWatcher keyboardWatcher;
    /**
     * Makes sure the KeyboardWatcher and the text listener are attached only once, even if
     * initInputBox runs again.
     */
    private boolean keyboardWatcherAttached;
    /**
     * Updated by the KeyboardWatcher callbacks; the gift toggle reads it to decide whether to hide
     * the soft keyboard.
     */
    private boolean keyboardShown;

    // 礼物面板
    private boolean giftPanelShown;
    /**
     * Stays null until showGiftPanel first inflates the view stub; hideGiftPanel and showGiftPanel
     * both check it.
     */
    private LinearLayout giftLayout;
    private GiftView giftView;

    /**
     * Replaced by initMessageAdapter; dataObserver is moved from the old instance to the new one.
     */
    private TextMessageAdapter messageAdapter;
    /**
     * Created once in initMessageList and kept. The event handlers use it to decide whether the
     * user was at the bottom before scrolling.
     */
    private LinearLayoutManager layoutManager;

    /**
     * A recent incoming message that asks for a response. checkResponseInputMessage sets it, and
     * the first text change afterwards consumes it to send one typing notice to the peer.
     */
    private HiNowDbMessage pendingResponseInputMessage;

    // 聊天界面的 typing 和 等待机器人消息
    private CountDownTimer typingTimer;
    /**
     * The delayed job that starts the typing indicator shortly before a scheduled robot message;
     * it is scheduled on timer.
     */
    private TimerTask robotReplyTask;

    /**
     * Runs on every edit of the input box, including the draft text that initInputBox restores.
     */
    private TextWatchAdapter inputTextWatcher = new TextWatchAdapter() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Trims the text, so input made only of whitespace keeps the disabled send icon,
            // matching the send button's own empty check.
            boolean enableSend = sequence.toString().trim().length() > 0;
            binding.sendButton.setImageResource(enableSend
                    ? R.drawable.ic_message_send : R.drawable.ic_chat_send_disable);

            // Called on every keystroke, but it only acts while pendingResponseInputMessage is
            // set.
            sendResponseInputTyping();
        }
    };

    /**
     * Flags that the list gained or changed rows while the screen was open; release() reads this
     * to decide whether to mark messages read.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            hasNewItems = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            hasNewItems = true;
        }
    };

    // 消息列表是否有新增或更新
    private boolean hasNewItems;
    /**
     * Set by friend events 1 and 4; it stops release() from marking messages read after a friend
     * state change.
     */
    private boolean friendStateChanged;
    /**
     * Unread count for this chat, taken in markUnreadAsRead. onUserDetailChanged uses it to decide
     * on a read receipt, and checkMessageSync compares it with the local message count.
     */
    private int unreadCount;
    /**
     * Keeps the scroll listener from pausing image requests again on every drag or settle state
     * change.
     */
    private boolean requestsPaused = false;
    /**
     * One Timer for the whole screen. release() cancels it, and after that it cannot schedule
     * robot-reply waits again.
     */
    private Timer timer = new Timer();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_text_chat;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in session nothing below can run, so the screen closes before it reads
        // any extras or touches the binding.
        if (!AccountSession.getInstance().isLoggedIn()) {
            logError("User is not login ,finish TextChatActivity");
            finish();
            return;
        }

        // The chat user is looked up in this order: the serialized extra, then saved state, then
        // loose uid, name, avatar and type extras.
        chatUser = (TextChatUser) getIntent().getSerializableExtra("text_chat_user");
        fromPushNotification = getIntent().getBooleanExtra("from_push_notification", false);
        if (chatUser == null && savedInstanceState != null)
            chatUser = (TextChatUser) savedInstanceState.getSerializable("text_chat_user");
        // If there is no serialized user and no uid, the screen has no one to chat with and
        // closes.
        if (chatUser == null) {
            String chatUid = getIntent().getStringExtra("text_chat_uid");
            if (TextUtils.isEmpty(chatUid)) {
                finish();
                return;
            }
            chatUser = new TextChatUser();
            chatUser.setUserId(chatUid);
            chatUser.setUsername(getIntent().getStringExtra("text_chat_username"));
            chatUser.setAvatar(getIntent().getStringExtra("text_chat_avatar"));
            // When the type extra is missing, the chat user type defaults to 2.
            chatUser.setChatUserType(getIntent().getIntExtra("text_chat_user_type", 2));
        }

        // 清理通知栏上的通知
        NotificationUtil.cancelNotification(Integer.parseInt(chatUser.getUserId()));

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);
        // Swipe-back is attached only when the preference allows it (true if unset) and the layout
        // is left-to-right.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true)
                && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        binding = (ActivityTextChatBinding) getViewDataBinding();
        binding.setActivity(this);
        binding.navigationIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // The view models must exist before initChat, because it calls
        // userInfoViewModel.queryUserDetail and markUnreadAsRead uses messageViewModel.
        initUserInfoViewModel();
        initMessageViewModel();
        initCallViewModel();
        initGiftViewModel();
        initFaqViewModel();
        initChat();
        initAudioRecorder();
        initGiftToggle();
        initSendButton();
        initCallButton();
        initPhotoButton();
        initVideoButton();
    }

    private void initChat() {
        // Records which uid is open on screen. onResume writes it again, and release() resets it
        // to "-1".
        PreferenceHelper.getInstance().putObject("in_text_chat_activity_uid", chatUser.getUserId());

        // Broadcasts action 6 with this uid; receiveTextChatEvent finishes any other open chat
        // screen whose uid differs.
        EventBus.getDefault().post(new TextChatEvent().setUid(chatUser.getUserId()).setAction(6));

        // Clears the per-chat state so the header shows the alias (or username) until the fresh
        // user detail arrives.
        userDetail = null;
        binding.setUsername(TextUtils.isEmpty(chatUser.getAlias()) ? chatUser.getUsername() : chatUser.getAlias());
        binding.setUser(null);
        unreadCount = 0;

        // The adapter must exist before initMessageList attaches it and before initInputBox's
        // keyboard callback reads it.
        initMessageAdapter();
        initMessageList();
        initInputBox();

        // Fills the unread badge straight away from the repository total, without waiting for the
        // next TotalUnreadNumberEvent.
        receiveTotalUnreadNumberEvent(new TotalUnreadNumberEvent(
                ChatUserRepository.getInstance().getTotalUnreadNumber()));
        // Must run before queryUserDetail and loadMessages, because both onUserDetailChanged and
        // checkMessageSync read the unreadCount it sets.
        markUnreadAsRead();

        userInfoViewModel.queryUserDetail(chatUser.getUserId());
        loadMessages();
    }

    private void initUserInfoViewModel() {
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.getErrorState().observe(this, new Observer<ApiErrorState>() {
            @Override
            public void onChanged(ApiErrorState errorState) {

            }
        });
        // Every new user detail goes to onUserDetailChanged, which syncs alias and avatar and
        // refreshes the header and input hint.
        userInfoViewModel.getUserDetail().observe(this, userDetail -> onUserDetailChanged(userDetail));
    }

    private void initMessageViewModel() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    private void initCallViewModel() {
        callViewModel = new ViewModelProvider(this).get(CallViewModel.class);
    }

    private void initGiftViewModel() {
        giftViewModel = new ViewModelProvider(this).get(GiftViewModel.class);
    }

    private void initFaqViewModel() {
        faqViewModel = new ViewModelProvider(this).get(FaqViewModel.class);
    }

    private void initAudioRecorder() {
        binding.audioRecorder.init(getActivityRef(), new AudioRecorder.OnAudioRecordListener() {
            @Override
            public void onRecordFinished(String recordSecond, String recordPath) {
                logInfo("onRecordFinished time(" + recordSecond + "s) filePath(" + recordPath + ")");

                // The peer's display name: the friend alias if it is set, otherwise the username,
                // and chatUser's name while the detail is still loading.
                final String nickname = userDetail == null ? chatUser.getUsername()
                    : !TextUtils.isEmpty(userDetail.getFriendAlias()) ? userDetail.getFriendAlias() : userDetail.getUsername();
                final String avatar = userDetail == null ? chatUser.getAvatar() : userDetail.getAvatar();
                // New sends pass -1 as the local id, while resendMessage passes the stored one.
                // The record length is parsed from the recorder's seconds string.
                ApiMessageSender.sendAudioMessage(-1, chatUser.getUserId(), nickname, avatar,
                        recordPath, "", Integer.parseInt(recordSecond), 0, new MessageRepository.MessageListener() {
                    @Override
                    public void onMessageSaved(HiNowDbMessage message, int messageIndex) {
                        // The callback may arrive after the screen is gone, so it checks
                        // isAvailable, and it moves to the main thread before touching the
                        // adapter.
                        if (isAvailable())
                            runOnUiThread(() -> postInsertEvent(message, messageIndex));
                    }
                });
            }

            @Override
            public void onRecordCancel() {
                logInfo("onRecordCancel");
                toast(R.string.common_user_canceled);
            }

            @Override
            public void onRecordError(String errorTip) {
                logError("onRecordError -> " + errorTip);
                toast(errorTip);
            }

            private void postInsertEvent(HiNowDbMessage message, int messageIndex) {
                // Sends action 1 straight to receiveTextChatEvent instead of through EventBus, so
                // the new row is inserted and scrolled to at once.
                receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId())
                        .setAction(1).setInsertPosition(messageIndex));
            }
        });
        binding.audioRecorder.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With the permission already held, the tip dialog shows now. Otherwise request
                // code 2002 brings the user back through onPermissionsGranted, which shows the
                // same tip.
                if (PermissionUtil.hasPermissions(TextChatActivity.this, PermissionGroup.RECORD_AUDIO))
                    showAudioRecordTip();
                else
                    PermissionUtil.requestPermissions(TextChatActivity.this,
                            2002, PermissionGroup.RECORD_AUDIO);
            }
        });
    }

    /**
     * 初始化MessageList
     */
    private void initMessageList() {
        // The layout manager and scroll listener are set up only once; later calls only reattach
        // the current adapter.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            // Stacks rows from the bottom, so a short conversation sits next to the input box.
            layoutManager.setStackFromEnd(true);
            binding.messageList.setLayoutManager(layoutManager);
            // Turns off item animations and keeps up to 1000 views cached, so notify calls rebind
            // without moving animations.
            binding.messageList.setItemAnimator(null);
            binding.messageList.setItemViewCacheSize(1000);
            binding.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Pauses image loading while the list is dragged or settling and resumes it
                    // when the list goes idle; the flag stops repeated pause calls during one
                    // gesture.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (!requestsPaused) {
                            requestsPaused = true;
                            logDebug("pauseRequests()");
                            if (!ImageLoader.getInstance().isPaused())
                                ImageLoader.getInstance().pauseRequests();
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        requestsPaused = false;
                        logDebug("resumeRequests()");
                        if (ImageLoader.getInstance().isPaused())
                            ImageLoader.getInstance().resumeRequests();
                    }
                }
            });
        }
        binding.messageList.setAdapter(messageAdapter);
    }

    /**
     * 初始化MessageAdapter
     */
    private void initMessageAdapter() {
        // A new adapter means a fresh list, so earlier insert and change flags no longer count.
        hasNewItems = false;

        // Moves dataObserver from the old adapter so only the current adapter reports changes.
        if (messageAdapter != null)
            messageAdapter.unregisterAdapterDataObserver(dataObserver);

        messageAdapter = new TextMessageAdapter();
        messageAdapter.setActivityRef(this);
        messageAdapter.setMessageListener(new TextMessageAdapter.MessageActionListener() {
            @Override
            public void onAudioPlay(boolean isText, String localPath) {
                // Playback errors and completion both clear the audio animation on the main
                // thread, and errors also show a toast.
                MediaManager.getInstance().playAudio(TextChatActivity.this, localPath, new MediaManager.MediaCallback() {
                    @Override
                    public void onError(String errorTip) {
                        logError("playAudio failed -> " + errorTip);
                        runOnUiThread(() -> showPlayError());
                    }

                    @Override
                    public void onComplete(String localPath) {
                        runOnUiThread(() -> clearAudio());
                    }

                    private void clearAudio() {
                        messageAdapter.clearAudioAnim();
                    }

                    private void showPlayError() {
                        toast(getString(R.string.text_chat_play_audio_failed));
                        messageAdapter.clearAudioAnim();
                    }
                });
            }

            @Override
            public void onMessageClick(int position, HiNowDbMessage message) {
                // A tap on a message goes straight to resendMessage.
                resendMessage(message);
            }

            @Override
            public void onMessageLongClick(int position, HiNowDbMessage message) {
                showMessageMenu(position, message);
            }

            @Override
            public void onTextLongClick(int position, HiNowDbMessage message) {
                showTranslationMenu(message);
            }

            @Override
            public void onTranslationToggle(int position, HiNowDbMessage message, boolean isShow) {
                // A translation that is already stored is shown at once. Otherwise the view model
                // fetches one in the system language.
                if (isShow) {
                    if (!TextUtils.isEmpty(message.getTranslation())) {
                        MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, "");
                        if (position == messageAdapter.getItemCount() - 1) {
                            logInfo("the message is in the end, may be translation will be hide, scroll to the end");
                            // If the expanded message is the last row, scrolls so the added
                            // translation does not end up below the visible area.
                            layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                        }
                    } else {
                        messageViewModel.translateMessage(TextChatActivity.this, message, DeviceInfo.getSystemLanguage());
                    }
                } else {
                    MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), false, "");
                }
            }

            @Override
            public void onGiftAccept(int position, HiNowDbMessage message) {
                // Accepts the gift by its server message id for this chat's uid.
                giftViewModel.acceptGift(TextChatActivity.this, chatUser.getUserId(), message.getId());
            }
        });
        messageAdapter.registerAdapterDataObserver(dataObserver);
    }

    private void onUserDetailChanged(@NonNull UserDetail userDetailData) {
        userDetail = userDetailData;

        // Sends a read receipt only when the peer is online on IM and this chat had unread
        // messages when it opened.
        if (userDetail.isImOnline() && unreadCount > 0) {
            ReceiptMessage message = new ReceiptMessage(303, AccountSession.getInstance().getUserIdString());
            ReceiptDataContent content = new ReceiptDataContent(new ReceiptDataContent.Content(
                    30, message));
            IMMessageSender.sendInstantMessage(userDetail.getUserId(), content);
        }

        // Updates the stored alias when the friend alias, or the username if there is no alias,
        // differs from the name this screen was opened with.
        if (!TextUtils.isEmpty(userDetail.getFriendAlias())) {
            if (!userDetail.getFriendAlias().equals(chatUser.getUsername()))
                ChatUserRepository.getInstance().updateAlias(userDetail.getUserId(), userDetail.getFriendAlias());
        } else {
            if (!userDetail.getUsername().equals(chatUser.getUsername()))
                ChatUserRepository.getInstance().updateAlias(userDetail.getUserId(), userDetail.getUsername());
        }
        // A changed avatar is written to both the chat-user table and the messages from that user,
        // so the list and the conversation list agree.
        if (!userDetail.getAvatar().equals(chatUser.getAvatar())) {
            ChatUserRepository.getInstance().updateAvatar(chatUser.getChatUserType(),
                    userDetail.getUserId(), userDetail.getAvatar());
            MessageRepository.getInstance().updateAvatar(userDetail.getUserId(), userDetail.getAvatar());
        }

        binding.setUser(userDetail);
        // Refreshes the hint with the stored free-message count, because friend status may have
        // changed with the new detail.
        updateInputHint(PreferenceManager.getInstance().getInt("free_message_number", 0));
    }

    private void markUnreadAsRead() {
        // Only a stored chat user with unread messages is marked read, and its count is kept in
        // unreadCount before the reset.
        HiNowDbChatUser localChatUser = ChatUserRepository.getInstance().findChatUser(chatUser.getChatUserType(), chatUser.getUserId());
        if (localChatUser != null && localChatUser.getUnreadCount() > 0) {
            unreadCount = localChatUser.getUnreadCount();
            messageViewModel.setMessageReadByUid(null, chatUser.getChatUserType(), chatUser.getUserId(), true);
        }
    }

    private void loadMessages() {
        // If the repository already holds this chat in its cache, the list fills at once.
        // Otherwise the database load replies through onListLoaded.
        List<HiNowDbMessage> cachedMessages = MessageRepository.getInstance().getCachedMessageList(chatUser.getUserId());
        if (cachedMessages == null || cachedMessages.isEmpty()) {
            MessageRepository.getInstance().loadMessageList(chatUser.getUserId(), new MessageRepository.MessageListener() {
                @Override
                public void onListLoaded(String ownerId, List<HiNowDbMessage> messages) {
                    // The load is asynchronous, so the result is used only if the screen is still
                    // available and the ownerId matches this chat.
                    if (isAvailable() && ownerId.equals(chatUser.getUserId()) && messages != null) {
                        messageAdapter.updateList(messages);

                        // An empty local history means nothing to compare, so the first page of 50
                        // recent messages is requested from the server.
                        if (messages.isEmpty()) {
                            logInfo("local message list is empty, load from server");
                            messageViewModel.loadRecentMessages(chatUser, 1, 50);
                        } else {
                            // Both branches run the same three follow-ups on the loaded list:
                            // server sync check, pending gift acceptance and response-input
                            // detection.
                            checkMessageSync(messages);
                            acceptPendingGifts(messages);
                            checkResponseInputMessage(messages);
                        }
                    }
                }
            });
        } else {
            messageAdapter.updateList(cachedMessages);
            checkMessageSync(cachedMessages);
            acceptPendingGifts(cachedMessages);
            checkResponseInputMessage(cachedMessages);
        }
    }

    /**
     * 判断本地数据库的消息列表是否需要从服务器拉取
     *
     * 1. 从通知打开：直接拉取
     * 2. 最新一条发送成功的消息与 ChatUser 表中 lastMessage 的 createdTime 相同
     *      (1)本地消息数不小于此chatUser未读数: 不需要拉取
     *      (2)本地消息数小于此chatUser未读数: 需要拉取
     * 3. createdTime 不同且 lastMessage 未发送成功：不需要拉取
     * 4. 其他情况都拉取消息列表数据
     *
     * @param localMessageList 本地数据库中的消息列表
     */
    private void checkMessageSync(List<HiNowDbMessage> localMessageList) {
        // Opening from a notification always pulls the first page of 50 from the server and skips
        // the timestamp comparison.
        if (fromPushNotification) {
            logInfo("mFromPushNotification true, queryMessageList now");
            messageViewModel.loadRecentMessages(chatUser, 1, 50);
            return;
        }

        // 获取最新一条发送成功的消息
        HiNowDbMessage latestMessage = null;
        // Walks from the end of the list back to the newest message that was sent successfully;
        // failed or pending sends are skipped.
        for (int i = localMessageList.size() - 1; i >= 0; i--) {
            HiNowDbMessage message = localMessageList.get(i);
            if (message.isSendSuccess()) {
                latestMessage = message;
                break;
            }
        }

        String messageFilterLog = null;
        boolean syncMessages = false;
        if (latestMessage == null) {
            // 未找到最新一条发送成功的消息
            messageFilterLog = "not find latestMessage, load message list from server";
            logError(messageFilterLog);
            syncMessages = true;
        }

        if (!syncMessages) {
            final HiNowDbChatUser dbChatUser = ChatUserRepository.getInstance().findChatUser(chatUser.getChatUserType(), chatUser.getUserId());
            if (dbChatUser == null) {
                messageFilterLog = "not find ChatUser chatUserType(" + chatUser.getChatUserType()
                        + ") uid(" + chatUser.getUserId() + "), load message list from server";
                logError(messageFilterLog);
                syncMessages = true;
            } else {
                // Compares the created time of that message with the chat user's stored last
                // message to tell whether the local list is behind.
                final long localCreatedTime = latestMessage.getCreatedTime();
                final long remoteCreatedTime = dbChatUser.getLastMessage().getCreatedTime();
                if (remoteCreatedTime != localCreatedTime) {
                    messageFilterLog = "createTime is different, load message list from server";
                    logError(messageFilterLog);
                    syncMessages = true;

                    // If the stored last message was not sent successfully, the differing time is
                    // not treated as missing data. Receipts and robot waits are synced instead of
                    // pulling from the server.
                    if (!dbChatUser.getLastMessage().isSendSuccess()) {
                        syncReceipts();
                        scheduleRobotReply();
                        syncMessages = false;
                    }
                } else {
                    // With matching times, having enough local messages ends the check. Example:
                    // unreadCount 5 and 8 local messages skips the pull, while 3 local messages
                    // falls through and loads from the server.
                    if (localMessageList.size() >= unreadCount) {
                        logInfo("not need load message list from server");
                        syncReceipts();
                        scheduleRobotReply();
                        return;
                    }

                    messageFilterLog = "localMessageList size(" + localMessageList.size()
                            + ")< unreadCount(" + unreadCount + "), load message list from server";
                    logError(messageFilterLog);
                    syncMessages = true;
                }
            }
        }

        // A single server request covers every case above that set syncMessages.
        if (syncMessages) {
            messageViewModel.loadRecentMessages(chatUser, 1, 50);
        }
    }

    //读取错过的已读信息
    private void syncReceipts() {
        // Collects my successfully sent messages that allow receipts and whose receipt state is
        // not 1, and sends their ids to the view model as one JSON array.
        final List<HiNowDbMessage> messages = messageAdapter.getItems();
        if (messages == null || messages.isEmpty())
            return;

        List<String> needSyncMessageIdList = new ArrayList<>();
        for (HiNowDbMessage message : messages) {
            if (message.isMySend() && message.isSendSuccess()
                    && message.getReceiptState() != 1
                    && message.isEnableReceipt())
                needSyncMessageIdList.add(message.getId());
        }
        if (!needSyncMessageIdList.isEmpty()) {
            messageViewModel.syncReadStatus(chatUser.getUserId(), GsonUtil.getInstance().getGson().toJson(needSyncMessageIdList));
        }
    }

    /**
     * Resends use the message's stored local id instead of -1 and pass no listener, so no insert
     * event is raised from here.
     */
    private void resendMessage(HiNowDbMessage message) {
        if (message.isText()) {
            ApiMessageSender.sendTextMessage(message.getLocalId(), message.getOwnerId(),
                    message.getSendUsername(), message.getSendUserAvatar(), message.getContent(), null);
        } else if (message.isAudio()) {
            AudioMessage audioMessage = message.getAudioMessage();
            // Audio resends reuse both the local and server paths and the recorded seconds from
            // the stored AudioMessage.
            ApiMessageSender.sendAudioMessage(message.getLocalId(), message.getOwnerId(), message.getSendUsername(), message.getSendUserAvatar(),
                    message.getLocalSavePath(), message.getServerSavePath(), audioMessage.getSecond(), message.getSendFailedReason(), null);
        } else {
            long localId;
            String ownerId;
            String sendUsername;
            String sendUserAvatar;
            int fileType;
            String localSavePath;
            String serverSavePath;
            double imageRatio;
            int duration;
            if (message.isNormalPicture()) {
                NormalPicture normalPicture = message.getNormalPicture();
                localId = message.getLocalId();
                ownerId = message.getOwnerId();
                sendUsername = message.getSendUsername();
                sendUserAvatar = message.getSendUserAvatar();
                // The picture branch passes file type -60 and duration 0, and the video branch
                // passes -70 with the video's duration.
                fileType = -60;
                localSavePath = message.getLocalSavePath();
                serverSavePath = message.getServerSavePath();
                imageRatio = normalPicture.getImageRatio();
                duration = 0;
            } else if (message.isNormalVideo()) {
                NormalVideo normalVideo = message.getNormalVideo();
                localId = message.getLocalId();
                ownerId = message.getOwnerId();
                sendUsername = message.getSendUsername();
                sendUserAvatar = message.getSendUserAvatar();
                fileType = -70;
                localSavePath = message.getLocalSavePath();
                serverSavePath = message.getServerSavePath();
                imageRatio = normalVideo.getImageRatio();
                duration = normalVideo.getDuration();
            } else {
                return;
            }

            ApiMessageSender.sendFileMessage(localId, ownerId, sendUsername, sendUserAvatar,
                    fileType, localSavePath, serverSavePath, imageRatio, duration, message.getSendFailedReason(), null);
        }
    }

    private void initInputBox() {
        // Cleared before the text listener is attached, so this reset does not trigger the watcher
        // the first time.
        binding.messageEdit.setText("");

        if (!keyboardWatcherAttached) {
            keyboardWatcherAttached = true;
            // 监听键盘的显示隐藏
            keyboardWatcher = new KeyboardWatcher(this);
            keyboardWatcher.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    logInfo("onKeyboardShown keyboardHeight(" + keyboardHeight + ")");
                    keyboardShown = true;

                    // When the keyboard opens, scrolls to the last message and closes the gift
                    // panel so the two never show together.
                    if (binding.messageList != null && !messageAdapter.isEmpty()) {
                        binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }

                    if (giftPanelShown) {
                        giftPanelShown = false;
                        hideGiftPanel();
                    }
                }

                @Override
                public void onKeyboardClosed() {
                    keyboardShown = false;
                    logInfo("onKeyboardClosed");
                }
            });

            binding.messageEdit.addTextChangedListener(inputTextWatcher);
        }

        // The draft for this uid, saved by release(), is put back after the watcher is attached,
        // so a non-empty draft turns the send icon on.
        String drafts = PreferenceManager.getInstance().getString(
                "drafts_" + chatUser.getUserId(), "");
        binding.messageEdit.setText(drafts);
    }

    private void initSendButton() {
        binding.sendButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Trimmed text is sent, and text that is empty after trimming is ignored.
                final String textMessage = binding.messageEdit.getText().toString().trim();
                if (TextUtils.isEmpty(textMessage))
                    return;

                final String nickname = userDetail == null ? chatUser.getUsername()
                        : !TextUtils.isEmpty(userDetail.getFriendAlias()) ? userDetail.getFriendAlias() : userDetail.getUsername();
                final String avatar = userDetail == null ? chatUser.getAvatar() : userDetail.getAvatar();
                ApiMessageSender.sendTextMessage(-1, chatUser.getUserId(), nickname, avatar, textMessage, new MessageRepository.MessageListener() {
                    @Override
                    public void onMessageSaved(HiNowDbMessage message, int messageIndex) {
                        if (isAvailable())
                            runOnUiThread(() -> postInsertEvent(message, messageIndex));
                    }

                    private void postInsertEvent(HiNowDbMessage message, int messageIndex) {
                        receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId())
                                .setAction(1).setInsertPosition(messageIndex));
                    }
                });
                // Clears the box right after the send call, without waiting for the save callback.
                binding.messageEdit.setText("");
            }
        });
    }

    private void initCallButton() {
        binding.callButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Calls need the user detail for the chat type, so taps are ignored until it has
                // loaded.
                if (userDetail == null)
                    return;

                // Users from a match who carry a chat error message get a dialog with that message
                // instead of a call.
                if (userDetail.isFromMatch()) {
                    if (!TextUtils.isEmpty(userDetail.getChatErrorInfo())) {
                        showErrorDialog(userDetail.getChatErrorInfo());
                        return;
                    }
                }

                // Voice-only users need the audio-only permission group (request 2011), while
                // others need camera and audio (2012). Both codes are handled again in
                // onPermissionsGranted.
                String[] permissionGroup = userDetail.isOnlyVoice() ? PermissionGroup.AUDIO_ONLY
                        : PermissionGroup.CAMERA_AUDIO;
                int requestCode = userDetail.isOnlyVoice() ? 2011 : 2012;
                checkPermission(permissionGroup, requestCode, () -> startCall());
            }

            private void startCall() {
                callViewModel.createChatRoom(TextChatActivity.this, chatUser.getUserId(),
                        userDetail.getChatType());
            }
        });
    }

    private void initPhotoButton() {
        binding.pictureButton.setOnClickListener(view -> onPhotoClick(view));
    }

    private void onPhotoClick(View view) {
        // Photos and videos both need the user detail. If the detail does not allow sending them,
        // a dialog offers to open the VIP center.
        if (userDetail != null) {
            if (userDetail.enableSendPhotoAndVideo()) {
                takePhoto();
            } else {
                showPictureVideoTip();
            }
        }
    }

    private void initVideoButton() {
        binding.videoButton.setOnClickListener(view -> onVideoClick(view));
    }

    private void onVideoClick(View view) {
        if (userDetail != null) {
            if (userDetail.enableSendPhotoAndVideo()) {
                pickVideoFromGallery();
            } else {
                showPictureVideoTip();
            }
        }
    }

    private void initGiftToggle() {
        binding.moreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Toggles the gift panel; opening it also hides the soft keyboard if it is
                // showing.
                giftPanelShown = !giftPanelShown;
                if (giftPanelShown) {
                    showGiftPanel();

                    if (keyboardShown) {
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } else {
                    hideGiftPanel();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen stops audio playback and clears the playing animation, so neither
        // carries over to the next screen.
        MediaManager.getInstance().stop();
        if (messageAdapter != null)
            messageAdapter.clearAudioAnim();

        if (giftView != null)
            giftView.release();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift panel first, and only a second back leaves the screen.
        if (giftPanelShown) {
            giftPanelShown = false;
            hideGiftPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the chat user so onCreate can restore it from saved state when the screen is
        // recreated.
        outState.putSerializable("text_chat_user", chatUser);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Writes the open-chat uid again when returning, since release() of another chat screen
        // may have reset it to "-1".
        if (chatUser != null)
            PreferenceHelper.getInstance().putObject("in_text_chat_activity_uid", chatUser.getUserId());
    }

    @Override
    public void release() {
        // If this is the only activity tracked, SplashActivity is started so closing the chat does
        // not leave the app with no screen.
        int count = ActivityUtil.getInstance().size();
        if (count == 1) {
            // 仅剩当前页面时打开 SplashActivity
            startActivity(new Intent(this, SplashActivity.class));
        }

        super.release();

        // Tells the rest of the app that no chat screen is open, then stops the typing timer, the
        // robot wait and the shared Timer.
        PreferenceHelper.getInstance().putObject("in_text_chat_activity_uid", "-1");
        cancelTypingTask();
        cancelRobotReplyWait();
        timer.cancel();

        // The observer is set to null after it is removed, so this block runs only once.
        if (messageAdapter != null && dataObserver != null) {
            messageAdapter.unregisterAdapterDataObserver(dataObserver);
            dataObserver = null;
        }

        if (binding != null && binding.messageEdit != null) {
            binding.messageEdit.removeTextChangedListener(inputTextWatcher);

            // drafts
            if (!TextUtils.isEmpty(binding.messageEdit.getText().toString())) {
                PreferenceManager.getInstance().putString(
                        "drafts_" + chatUser.getUserId(), binding.messageEdit.getText().toString());
            } else {
                PreferenceManager.getInstance().putString(
                        "drafts_" + chatUser.getUserId(), "");
            }
        }

        if (keyboardWatcher != null) {
            keyboardWatcher.destroy();
            keyboardWatcher = null;
        }

        // Marks the chat read on exit only when online, when rows were added or changed during the
        // visit, and when no friend event 1 or 4 arrived.
        if (NetworkStateManager.getInstance().isConnected()) {
            if (hasNewItems && !friendStateChanged) {
                messageViewModel.setMessageReadByUid(null, chatUser.getChatUserType(), chatUser.getUserId(), true);
            }
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "TextChatActivity";
    }

    private void hideGiftPanel() {
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
    }

    private void showGiftPanel() {
        // The stub is inflated only once, on first open, and GiftView is set up to send the
        // selected gift and its position.
        if (giftLayout == null && binding.giftViewStub.getViewStub() != null) {
            giftLayout = (LinearLayout) binding.giftViewStub.getViewStub().inflate();
            giftView = giftLayout.findViewById(R.id.gift_view);
            giftView.init(TextChatActivity.this, giftViewModel, (position, gift) -> sendGift(position, gift));
        }
        if (giftLayout != null)
            giftLayout.setVisibility(View.VISIBLE);
    }

    private void sendGift(int position, Gift gift) {
        // Passes the whole user detail, which can still be null if the panel is opened before it
        // loads.
        giftViewModel.sendGiftToUser(TextChatActivity.this, userDetail, gift.getId(), position);
    }

    /**
     * 消息长按菜单
     *
     * @param position 被长按的消息列表中的位置
     * @param message 被长按的消息
     */
    private void showMessageMenu(final int position, final HiNowDbMessage message) {
        // Builds the long-press options from the message type, direction, send state and age; if
        // no option applies, no dialog is shown.
        String title = null;
        CharSequence[] items = null;
        if (message.isText()) {
            title = message.getContent();
            if (message.isMySend()) {
                if (message.isSendFailed()) {
                    items = new CharSequence[] {
                            getString(R.string.text_chat_copy),
                            getString(R.string.text_chat_resend)};
                } else {
                    // Recall is offered only for successful sends less than 120000 ms (two
                    // minutes) old. Older sent text only gets copy.
                    if ((System.currentTimeMillis() - message.getCreatedTime()) <= 120000L && message.isSendSuccess()) {
                        items = new CharSequence[]{
                                getString(R.string.text_chat_copy),
                                getString(R.string.text_chat_recall)};
                    } else {
                        items = new CharSequence[]{
                                getString(R.string.text_chat_copy)};
                    }
                }
            } else {
                // Incoming text offers translate only while its translation is hidden.
                if (message.isShowTranslation()) {
                    items = new CharSequence[] {
                            getString(R.string.text_chat_copy)};
                } else {
                    items = new CharSequence[] {
                            getString(R.string.text_chat_copy),
                            getString(R.string.text_chat_translate)};
                }
            }
        } else if (message.isAudio()) {
            title = getString(R.string.text_chat_audio);
            if (message.isMySend()) {
                if (message.isSendFailed()) {
                    items = new CharSequence[] {getString(R.string.text_chat_resend)};
                } else {
                    if ((System.currentTimeMillis() - message.getCreatedTime()) <= 120000L && message.isSendSuccess())
                        items = new CharSequence[] {getString(R.string.text_chat_recall)};
                }
            }
        } else if (message.isNormalVideo()) {
            title = getString(R.string.text_chat_video);
            if (message.isMySend()) {
                if (message.isSendFailed()) {
                    items = new CharSequence[] {getString(R.string.text_chat_resend)};
                } else {
                    if ((System.currentTimeMillis() - message.getCreatedTime()) <= 120000L && message.isSendSuccess())
                        items = new CharSequence[] {getString(R.string.text_chat_recall)};
                }
            }
        } else if (message.isNormalPicture()) {
            title = getString(R.string.text_chat_picture);
            if (message.isMySend()) {
                if (message.isSendFailed()) {
                    items = new CharSequence[] {getString(R.string.text_chat_resend)};
                } else {
                    if ((System.currentTimeMillis() - message.getCreatedTime()) <= 120000L && message.isSendSuccess())
                        items = new CharSequence[] {getString(R.string.text_chat_recall)};
                }
            }
        }

        // Incoming audio, video and pictures, and old sent media, leave items null, so a long
        // press does nothing.
        if (items != null) {
            final CharSequence[] menuItems = items;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            // The chosen entry is identified by comparing its label with the string resources, so
            // labels must stay distinct.
            builder.setItems(menuItems, (dialog, which) -> onMessageActionSelected(menuItems, message, position, dialog, which));
            builder.show();
        }
    }

    private void onMessageActionSelected(CharSequence[] items, HiNowDbMessage message, int position,
                                         DialogInterface dialog, int which) {
        if (items[which].equals(getString(R.string.text_chat_copy))) {
            ClipboardHelper.copyText(TextChatActivity.this, message.getContent());
        } else if (items[which].equals(getString(R.string.text_chat_translate))) {
            if (!TextUtils.isEmpty(message.getTranslation())) {
                MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, "");
                if (position == messageAdapter.getItemCount() - 1) {
                    logInfo("the message is in the end, may be translation will be hide, scroll to the end");
                    layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                }
            } else {
                messageViewModel.translateMessage(TextChatActivity.this, message, DeviceInfo.getSystemLanguage());
            }
        } else if (items[which].equals(getString(R.string.text_chat_resend))) {
            resendMessage(message);
        } else if (items[which].equals(getString(R.string.text_chat_recall))) {
            // The two-minute limit is checked again at selection time, since the menu may stay
            // open past it. Only new-VIP accounts recall; others get a buy prompt.
            if ((System.currentTimeMillis() - message.getCreatedTime()) <= 120000L) {
                if (AccountSession.getInstance().getAccount().isNewVip())
                    messageViewModel.recallMessageLocally(TextChatActivity.this, message.getId(), chatUser.getUserId());
                else
                    showRecallPrivilegeTip();
            } else {
                showRecallFailedTip();
            }
        }
    }

    /**
     * The translation's own long-press menu, titled with the translated text, offers copy of the
     * translation and hiding it.
     */
    public void showTranslationMenu(final HiNowDbMessage message) {
        final CharSequence[] items = new CharSequence[] {
                getString(R.string.text_chat_copy),
                getString(R.string.text_chat_hide_translation)
        };

        final String title = message.getTranslation();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(items, (dialog, which) -> onTranslationActionSelected(items, message, dialog, which));
        builder.show();
    }

    private void onTranslationActionSelected(CharSequence[] items, HiNowDbMessage message,
                                             DialogInterface dialog, int which) {
        if (items[which].equals(getString(R.string.text_chat_copy))) {
            ClipboardHelper.copyText(TextChatActivity.this, message.getTranslation());
        } else if (items[which].equals(getString(R.string.text_chat_hide_translation))) {
            MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), false, "");
        }
    }

    private void showErrorDialog(String errorInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(errorInfo);
        builder.setPositiveButton(R.string.common_get_it, (dialog, which) -> dismissErrorTip(dialog, which));
        builder.show();
    }

    private static void dismissErrorTip(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showAudioRecordTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.text_chat_audio_record_tip);
        builder.setPositiveButton(R.string.common_get_it, (dialog, which) -> dismissAudioTip(dialog, which));
        builder.show();
    }

    private static void dismissAudioTip(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showRecallFailedTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.text_chat_recall_failed_tip);
        builder.setPositiveButton(R.string.common_get_it, (dialog, which) -> dismissRecallFailedTip(dialog, which));
        builder.show();
    }

    private static void dismissRecallFailedTip(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showRecallPrivilegeTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.text_chat_recall_privilege_tip);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissRecallPrivilegeTip(dialog, which));
        builder.setPositiveButton(R.string.common_buy, (dialog, which) -> openVipCenterFromRecall(dialog, which));
        builder.show();
    }

    private static void dismissRecallPrivilegeTip(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openVipCenterFromRecall(DialogInterface dialog, int which) {
        AppNavigator.openPage(this, "vip_center");
    }

    private void showPictureVideoTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.text_chat_enable_picture_video_tip);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissPictureTip(dialog, which));
        builder.setPositiveButton(R.string.common_ok, (dialog, which) -> openVipCenter(dialog, which));
        builder.show();
    }

    private static void dismissPictureTip(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openVipCenter(DialogInterface dialog, int which) {
        AppNavigator.openPage(this, "vip_center");
    }

    /**
     * 显示 6s 的 typing 提示，每 0.5s 更新一次 aliasText 的文本
     *
     * @param waitRobotAfterFinish 结束后是否继续计算等待机器人消息
     */
    private void startTypingTask(boolean waitRobotAfterFinish) {
        // Stops any running indicator first, so only one typing countdown exists at a time.
        cancelTypingTask();
        logInfo("startTypingTask");

        final String[] typings = new String[] {"Typing...", "Typing..", "Typing."};
        typingTimer = new CountDownTimer(6000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is divided into 500 ms steps and the step picks a string by
                // modulo 3. For example, 5500 ms left gives step 11, and 11 % 3 = 2 shows
                // "Typing.". The dots cycle as the time drops.
                int typingIndex = (int) (millisUntilFinished / 500L);
                binding.aliasText.setText(typings[typingIndex % typings.length]);
            }

            @Override
            public void onFinish() {
                // Puts the name back in the title. For robot waits it then looks for the next
                // scheduled send, so indicators follow one another.
                cancelTypingTask();
                if (waitRobotAfterFinish)
                    scheduleRobotReply();
            }
        }.start();
    }

    /**
     * 计算等待机器人消息
     *
     * 以自己发送的机器人消息的创建时间为起点，按 interval 列表依次累加得到各次发送时间，
     * 找到下一个未到的发送时间：
     * 距今不超过 6s 则直接开始 typing，否则在其前 6s 开始等待任务
     */
    private void scheduleRobotReply() {
        // Takes the first robot message sent by me, in list order, as the start time for the
        // interval schedule.
        HiNowDbMessage latestServerMessage = null;
        final List<HiNowDbMessage> messages = messageAdapter.getItems();
        for (HiNowDbMessage message : messages) {
            if (message.isRobot() && message.isMySend()) {
                latestServerMessage = message;
                break;
            }
        }
        if (latestServerMessage == null)
            return;

        // The interval list is stored per uid, and a missing object or list means nothing is
        // scheduled.
        SayHiSendInterval interval = PreferenceManager.getInstance().getObject(
                "send_interval_" + chatUser.getUserId(), SayHiSendInterval.class, null);
        if (interval == null)
            return;

        List<Integer> intervalList = interval.getIntervalList();
        if (intervalList == null)
            return;

        int sum = 0;
        for (int second : intervalList) {
            sum += second;
        }

        long toTime = System.currentTimeMillis();
        // If the start time plus the sum of all intervals has already passed, no robot message is
        // still due.
        if (toTime - latestServerMessage.getCreatedTime() >= sum * 1000) {
            return;
        }

        // Builds the send times by running sum. Example: created at T with intervals [10, 20, 30]
        // gives T+10 s, T+30 s and T+60 s.
        long[] sendTimes = new long[intervalList.size()];
        for (int i = 0; i < intervalList.size(); i++) {
            if (i == 0) {
                sendTimes[0] = latestServerMessage.getCreatedTime() + intervalList.get(0) * 1000;
            } else {
                sendTimes[i] = sendTimes[i - 1] + intervalList.get(i) * 1000;
            }
        }

        long nextTime = 0;
        for (long sendTime : sendTimes) {
            if (toTime < sendTime) {
                nextTime = sendTime;
                break;
            }
        }
        // Continuing the example, at T+25 s the next time is T+30 s and the delay is 5 s, so
        // typing starts now. At T+12 s the delay is 18 s, so a 12 s wait comes first.
        if (nextTime != 0) {
            long delay = nextTime - toTime;
            if (delay <= 6000L) {
                startTypingTask(true);
            } else {
                startRobotReplyWait(delay - 6000L);
            }
        }
    }

    /**
     * 等待机器人消息
     * @param delay 延迟时间（毫秒）
     */
    private void startRobotReplyWait(final long delay) {
        // Replaces any earlier wait so only one robot task is pending.
        cancelRobotReplyWait();
        logInfo("startWaitRobotMessageTask -> delay " + delay + " ms");
        robotReplyTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so the indicator is started on the main
                // thread.
                runOnUiThread(() -> startTypingTask(true));
            }
        };
        timer.schedule(robotReplyTask, delay);
    }

    /**
     * Cancelling puts the title back to the friend alias, the username, or chatUser's name, in
     * that order of preference.
     */
    private void cancelTypingTask() {
        if (typingTimer != null) {
            logInfo("cancelTypingTask");
            typingTimer.cancel();
            if (binding.aliasText != null) {
                if (userDetail != null) {
                    if (!TextUtils.isEmpty(userDetail.getFriendAlias()))
                        binding.aliasText.setText(userDetail.getFriendAlias());
                    else
                        binding.aliasText.setText(userDetail.getUsername());
                } else {
                    binding.aliasText.setText(chatUser.getUsername());
                }
            }
            typingTimer = null;
        }
    }

    private void cancelRobotReplyWait() {
        if (robotReplyTask != null) {
            logInfo("cancelWaitRobotMessageTask");
            robotReplyTask.cancel();
            robotReplyTask = null;
        }
    }

    /**
     * Collects my sent gifts that are not yet accepted and whose accept deadline has not passed,
     * and asks the server about them in one JSON call.
     */
    private void acceptPendingGifts(List<HiNowDbMessage> messageList) {
        List<String> acceptableGiftIds = new ArrayList<>();
        for (HiNowDbMessage message : messageList) {
            if (message.isGift() && message.isMySend()) {
                GiftMessage giftMessage = message.getGiftMessage();
                if (giftMessage == null)
                    continue;

                if (!giftMessage.isGiftAccepted() && giftMessage.getGiftAcceptExpiredTime() >= System.currentTimeMillis())
                    acceptableGiftIds.add(message.getId());
            }
        }

        if (!acceptableGiftIds.isEmpty())
            messageViewModel.checkGiftReceived(chatUser.getUserId(), GsonUtil.getInstance().getGson().toJson(acceptableGiftIds));
    }

    /**
     * 查找 12s 内尚未回应的需要回应输入的消息，记为 pendingResponseInputMessage
     * @param messageList 消息列表
     */
    private void checkResponseInputMessage(List<HiNowDbMessage> messageList) {
        // Scans from the newest message backwards and stops at the first one more than 12000 ms
        // (12 s) old, since older messages can no longer be answered.
        if (messageList == null || messageList.isEmpty()) return;

        for (int i = messageList.size() -1; i >= 0; i--) {
            HiNowDbMessage message = messageList.get(i);
            if (System.currentTimeMillis() - message.getCreatedTime() > 12000L) return;

            // Messages already recorded in the stored response list were answered before and are
            // skipped.
            if (message.needResponseInput()) {
                List<ResponseInputMessage> responseInputMessages = PreferenceHelper.getInstance().getList(
                        "response_input_message_list", ResponseInputMessage.class);
                if (responseInputMessages != null && !responseInputMessages.isEmpty()) {
                    boolean find = false;
                    for (ResponseInputMessage responseInputMessage : responseInputMessages) {
                        if (responseInputMessage.getMessageServerId().equals(message.getId())) {
                            find = true;
                            break;
                        }
                    }
                    if (find)
                        continue;
                }

                // The first unanswered message found becomes pending, and any typing indicator
                // stops so the title shows the name.
                pendingResponseInputMessage = message;
                cancelTypingTask();
                break;
            }
        }
    }

    private void sendResponseInputTyping() {
        if (pendingResponseInputMessage != null) {
            // A pending message older than 12 s is dropped without sending anything.
            if (System.currentTimeMillis() - pendingResponseInputMessage.getCreatedTime() > 12000L) {
                pendingResponseInputMessage = null;
                return;
            }

            String messageId = pendingResponseInputMessage.getId();
            // The pending message is cleared before sending, so only the first keystroke after it
            // sends a typing notice.
            pendingResponseInputMessage = null;
            List<ResponseInputMessage> responseInputMessages = PreferenceHelper.getInstance().getList(
                    "response_input_message_list", ResponseInputMessage.class);
            if (responseInputMessages == null) {
                responseInputMessages = new ArrayList<>();
            }
            // Adds the id to the stored list, so later scans of the same messages do not mark it
            // pending again.
            responseInputMessages.add(new ResponseInputMessage(messageId));
            PreferenceHelper.getInstance().putObject("response_input_message_list", responseInputMessages);

            TypingMessage message = new TypingMessage(305, AccountSession.getInstance().getUserIdString());
            TypingDataContent content = new TypingDataContent(new TypingDataContent.Content(
                    30, message));
            // Sends the typing notice to the peer over the instant channel, with the last argument
            // set to false.
            IMMessageSender.sendInstantMessageWithQos(chatUser.getUserId(), content, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextChatEvent(TextChatEvent event) {
        logInfo("receiveTextChatEvent -> " + event.toString());

        // Events for other uids are ignored, except action 6, which concerns every open chat
        // screen.
        if (event.getAction() != 6 && !event.getUid().equals(chatUser.getUserId()))
            return;
        if (messageAdapter == null)
            return;

        // Action 6 from a different uid closes this screen; this screen's own broadcast from
        // initChat matches its uid and is ignored.
        if (event.getAction() == 6) {
            if (isAvailable() && !event.getUid().equals(chatUser.getUserId())) {
                logError("FINISH_ACTIVITY uid(" + chatUser.getUserId() + ")");
                finish();
            }
            return;
        }

        switch (event.getAction()) {
        case 1:
            // Action 1: scrolls to the bottom if the newest row is mine or if the row at count − 2
            // was fully visible. Example: 10 rows, last visible index 8, so it scrolls to row 9.
            boolean needScrollToBottom = false;
            if (!messageAdapter.isEmpty()) {
                HiNowDbMessage last = messageAdapter.getItem(messageAdapter.getItemCount() - 1);
                if (last.isMySend()) {
                    needScrollToBottom = true;
                } else if (layoutManager != null) {
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisible == messageAdapter.getItemCount() - 2)
                        needScrollToBottom = true;
                }
            }

            logDebug("TextChatEvent.INSERT -> needScrollToBottom(" + needScrollToBottom + ")");
            // The insert position is checked against the adapter's range before notifying;
            // out-of-range positions only trigger the scroll.
            if (event.getInsertPosition() >= 0 && event.getInsertPosition() < messageAdapter.getItemCount())
                messageAdapter.notifyItemInserted(event.getInsertPosition());
            if (needScrollToBottom)
                if (binding.messageList != null)
                    binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);

            // A newly inserted message may need a response, so the pending check runs again.
            checkResponseInputMessage(messageAdapter.getItems());
            break;

        case 4:
            // Action 4 rebinds one row, only if its position is in range.
            if (event.getUpdatePosition() >= 0
                    && event.getUpdatePosition() < messageAdapter.getItemCount())
                messageAdapter.notifyItemChanged(event.getUpdatePosition());
            break;

        // Action 3 moves a row and rebinds everything between the two positions. Example: moving
        // from 7 to 4 rebinds 4 rows starting at 4.
        case 3:
            int deletePosition = event.getDeletePosition();
            int insertPosition = event.getInsertPosition();
            if (deletePosition >= 0 && deletePosition < messageAdapter.getItemCount() &&
                    insertPosition >= 0 && insertPosition < messageAdapter.getItemCount()) {
                messageAdapter.notifyItemMoved(deletePosition, insertPosition);
                messageAdapter.notifyItemRangeChanged(Math.min(deletePosition, insertPosition),
                        Math.abs(deletePosition - insertPosition) + 1);
            }

            needScrollToBottom = false;
            if (layoutManager != null) {
                // After the move, scrolls to the end only if the last row is fully visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1))
                    needScrollToBottom = true;
            }
            logDebug("TextChatEvent.DELETE_AND_INSERT -> needScrollToBottom " + needScrollToBottom);
            if (needScrollToBottom)
                if (binding.messageList != null)
                    binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
            break;

        // Action 5 reloads the whole cached list for the uid, scrolls to the bottom and runs the
        // response-input and receipt checks again.
        case 5:
            messageAdapter.updateList(MessageRepository.getInstance().getCachedMessageList(event.getUid()));
            messageAdapter.notifyDataSetChanged();
            binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
            checkResponseInputMessage(messageAdapter.getItems());
            syncReceipts();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRecallMessageEvent(RecallMessageEvent event) {
        logInfo("receiveRecallMessageEvent -> " + event.toString());

        // For a recall in this chat, shows a toast with the name and stops playback if the
        // recalled message's audio is playing.
        if (messageAdapter == null)
            return;

        if (event.getUid().equals(chatUser.getUserId())) {
            toast(getString(R.string.text_chat_message_recalled, chatUser.getUsername()));

            if (event.getServerMessageId().equals(messageAdapter.getPlayingAudioMessageId())) {
                messageAdapter.clearAudioAnim();
                MediaManager.getInstance().stop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFreeMessageNumberEvent(FreeMessageNumberEvent event) {
        logInfo("receiveFreeMessageNumberEvent -> " + event.toString());

        updateInputHint(event.getNumber());
    }

    /**
     * Friends see the plain hint. Others see the price hint when no free messages are left, or the
     * remaining free count.
     */
    private void updateInputHint(int freeMessageNumber) {
        if (userDetail != null && userDetail.isFriend()) {
            binding.messageEdit.setHint(getString(R.string.text_chat_enter_message));
        } else if (freeMessageNumber == 0) {
            binding.messageEdit.setHint(getString(R.string.text_chat_message_price));
        } else {
            binding.messageEdit.setHint(getString(R.string.text_chat_free_message_number, freeMessageNumber));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTotalUnreadNumberEvent(TotalUnreadNumberEvent event) {
        logInfo("receiveTotalUnreadNumberEvent -> " + event.toString());

        // Shows the app-wide unread total in the header badge.
        binding.setUnreadCount(event.getUnreadNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTypingMessageEvent(TypingMessageEvent event) {
        logInfo("receiveTypingMessageEvent -> " + event.toString());

        // A typing notice from this peer shows the 6 s indicator without scheduling a robot wait
        // afterwards.
        if (event.getUid().equals(chatUser.getUserId()))
            startTypingTask(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFriendEvent(FriendEvent event) {
        logInfo("receiveFriendEvent -> " + event.toString());

        // Ignored until the user detail has loaded and when the event is for another uid.
        if (userDetail == null || !chatUser.getUserId().equals(event.getUid()))
            return;

        switch (event.getAction()) {
        // Cases 1 and 4 break out to the code below the switch; every other case changes the
        // detail and returns.
        case 1:
            friendStateChanged = true;
            break;

        case 3:
            userDetail.setFriendAlias(event.getAlias());
            return;

        case 4:
            friendStateChanged = true;
            userDetail.setBlockToTarget(true);
            break;

        case 5:
            userDetail.setFreeToTarget(true);
            return;

        case 6:
            userDetail.setFreeToTarget(false);
            return;

        case 7:
            userDetail.setMuted(true);
            return;

        case 8:
            userDetail.setMuted(false);
            return;

        default:
            return;
        }

        // After case 1 or 4 the peer is no longer treated as a friend, and messages are loaded
        // again.
        userDetail.setFriend(false);
        //保证跟服务器的消息记录同步
        loadMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFaqEvent(FaqEvent event) {
        // A non-empty FAQ key is passed to the FAQ view model.
        if (!TextUtils.isEmpty(event.getFaq()))
            faqViewModel.loadFaq(this, event.getFaq());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
        switch (requestCode) {
        // For the voice call, only record-audio is needed; the call is created if it was granted
        // and the detail is present.
        case 2011: {
            if (grantedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                logError("user granted permissions (record_audio)");
            } else {
                logError("user denied permissions (record_audio)");
                return;
            }
            if (userDetail == null)
                return;
            callViewModel.createChatRoom(this, chatUser.getUserId(), userDetail.getChatType());
            break;
        }
        // For the video call, both camera and audio must be in the granted list, or nothing
        // happens.
        case 2012: {
            boolean cameraGranted = false;
            boolean audioGranted = false;
            if (grantedPermissions.contains(Manifest.permission.CAMERA)) {
                cameraGranted = true;
                logError("user granted permissions (camera)");
            }
            if (grantedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                audioGranted = true;
                logError("user granted permissions (record_audio)");
            }
            if (!cameraGranted || !audioGranted)
                return;
            if (userDetail == null)
                return;
            callViewModel.createChatRoom(this, chatUser.getUserId(), userDetail.getChatType());
            break;
        }
        // Granting the record permission shows the same tip as an immediate tap on the recorder.
        case 2002:
            showAudioRecordTip();
            break;
        default: {
            super.onPermissionsGranted(requestCode, grantedPermissions);
            break;
        }
        }
    }

    @Override
    public void handleCropResult(Uri resultUri) {
        super.handleCropResult(resultUri);

        // Path lookup, ratio reading and sending run on a background thread; the save callback
        // moves to the main thread for the insert.
        ThreadExecutor.getInstance().execute(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                String savePath = FileUtil.getRealPathFromUri(TextChatActivity.this, resultUri);
                double imageRatio = ImageUtil.getImageRatio(savePath);
                logInfo("handleCropResult -> imageRatio(" + imageRatio + ")");
                // Sends as file type -60 with no server path, duration 0 and -1 as the failure
                // reason, addressed with the fields from the user detail.
                ApiMessageSender.sendFileMessage(-1, userDetail.getUserId(), userDetail.getUsername(), userDetail.getAvatar(),
                        -60, savePath, null, imageRatio, 0, -1, new MessageRepository.MessageListener() {
                            @Override
                            public void onMessageSaved(HiNowDbMessage message, int messageIndex) {
                                if (isAvailable())
                                    runOnUiThread(() -> postInsertEvent(message, messageIndex));
                            }

                            private void postInsertEvent(HiNowDbMessage message, int messageIndex) {
                                receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId())
                                        .setAction(1).setInsertPosition(messageIndex));
                            }
                        });
                return null;
            }
        });
    }

    @Override
    public void handleVideo(boolean normalVideo, Uri videoUri) {
        super.handleVideo(normalVideo, videoUri);

        ThreadExecutor.getInstance().execute(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                String videoPath = FileUtil.getRealPathFromUri(TextChatActivity.this, videoUri);
                // Only when normalVideo is false is a file larger than 10485760 bytes (10 MiB)
                // rejected with a toast before any send.
                if (!normalVideo && new File(videoPath).length() > 10485760L) {
                    toast(getString(R.string.edit_profile_video_limit));
                    return null;
                }
                // The video's aspect ratio and its local duration go with the -70 file send.
                double videoRatio = VideoUtil.getVideoRatio(videoPath);
                logInfo("handleVideo -> videoRatio(" + videoRatio + ")");
                ApiMessageSender.sendFileMessage(-1, userDetail.getUserId(), userDetail.getUsername(), userDetail.getAvatar(),
                        -70, videoPath, null, videoRatio, VideoUtil.getLocalVideoDuration(videoPath), -1, new MessageRepository.MessageListener() {
                    @Override
                    public void onMessageSaved(HiNowDbMessage message, int messageIndex) {
                        if (isAvailable())
                            runOnUiThread(() -> postInsertEvent(message, messageIndex));
                    }

                    private void postInsertEvent(HiNowDbMessage message, int messageIndex) {
                        receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId())
                                .setAction(1).setInsertPosition(messageIndex));
                    }
                });
                return null;
            }
        });
    }
}
