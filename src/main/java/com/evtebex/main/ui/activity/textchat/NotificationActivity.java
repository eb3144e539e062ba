/*
 * Shows the system notification conversation as a chat screen, modelled as a fixed chat user with
 * id "0" and type 1. onCreate stops for logged-out sessions, records this chat as the open one,
 * posts an action-6 TextChatEvent so other chat screens close, then builds the adapter, recycler
 * view and view model in that order before marking unread items read and loading messages. Later
 * list changes arrive as TextChatEvents on the main thread and become adapter notifications. Long
 * presses open copy or translate dialogs that change translation state through MessageRepository.
 * release clears the open-chat preference and, if the adapter saw inserts or changes, marks the
 * conversation read again.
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
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.databinding.ActivityNotificationBinding;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.NewCallEvent;
import com.evtebex.main.event.TextChatEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.ui.activity.SplashActivity;
import com.evtebex.main.ui.adapter.TextMessageAdapter;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.viewmodel.MessageViewModel;

import app.account.AccountSession;

import common.LanguageUtil;
import app.util2.ViewUtil;

import prefs.PreferenceManager;

import analytics.NetworkStateManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceHelper;

import tv.hinow.mobile.R;

import app.util3.ActivityUtil;
import app.util3.ClipboardHelper;
import app.util3.NotificationUtil;
import app.util3.OnSingleClickListener;

/**
 * 通知中心
 */
public class NotificationActivity extends PermissionActivity {

    private ActivityNotificationBinding binding;
    private TextMessageAdapter messageAdapter;
    private MessageViewModel viewModel;
    /**
     * Created once in initRecyclerView and null before that, so the scroll checks in
     * receiveTextChatEvent test it first.
     */
    private LinearLayoutManager layoutManager;

    private TextChatUser chatUser;
    /**
     * Lets showMessageList swap the empty view for the list only once; later calls do nothing, so
     * the empty view never returns while this screen lives.
     */
    private boolean isFirstLoad = true;
    /**
     * Reset in initAdapter and set by adapterDataObserver on any insert or range change; release
     * reads it to decide whether to mark messages read again.
     */
    private boolean needRefresh;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AccountSession.getInstance().isLoggedIn()) {
            logError("User is not login ,finish NotificationActivity");
            finish();
            return;
        }
        //构建model对象
        chatUser = new TextChatUser();
        chatUser.setUserId("0");
        chatUser.setChatUserType(1);
        chatUser.setUsername(getString(R.string.message_header_notification_title));
        NotificationUtil.cancelNotification(Integer.parseInt(chatUser.getUserId()));
        // The same preference key is reset to "-1" in release, so it holds "0" only while this
        // screen is open.
        PreferenceHelper.getInstance().putString("in_text_chat_activity_uid", chatUser.getUserId());//设置正在与某人文本聊天
        //通知其他聊天页面关闭,避免同时开启多个聊天窗口
        EventBus.getDefault().post(new TextChatEvent().setUid(chatUser.getUserId()).setAction(6));
        //状态栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        //沉浸式状态栏-Icon颜色-亮色
        StatusBarCompat.changeToLightStatusBar(this);
        // Slide-back is attached only when the "slide_back" preference is true (its default) and
        // the layout is not right-to-left.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(NotificationActivity.this);
        }
        binding = (ActivityNotificationBinding) getViewDataBinding();
        binding.setActivity(this);
        binding.setUser(chatUser);
        binding.iconIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        // Seeds the unread badge by calling the event handler directly with the repository total;
        // binding must already be set because the handler writes binding.setCount.
        receiveTotalUnreadNumberEvent(new TotalUnreadNumberEvent(ChatUserRepository.getInstance().getTotalUnreadNumber()));
        initEmptyView();
        // initAdapter must run before initRecyclerView, which attaches messageAdapter, and
        // initViewModel before markUnreadAsRead and loadMessages, which both use viewModel.
        initAdapter();
        initRecyclerView();
        initViewModel();
        markUnreadAsRead();
        loadMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewCallEvent(NewCallEvent event) {
        // Any incoming call closes this screen.
        logInfo("receiveNewCallEvent");
        finish();
    }

    /**
     * 处理接收到的新消息
     *
     * @param textChatEvent 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextChatEvent(TextChatEvent textChatEvent) {
        logInfo("receiveTextChatEvent -> " + textChatEvent.toString());
        // Events for other uids are dropped, except action 6, which has to reach the close check
        // further down whatever its uid.
        if (textChatEvent.getAction() != 6 && !textChatEvent.getUid().equals(chatUser.getUserId())) {
            return;
        }

        // Guards against events that arrive before initAdapter has run, for example after onCreate
        // returned early for a logged-out user.
        if (null == messageAdapter) {
            return;
        }

        boolean needScrollToBottom;
        // Only actions 5 and 1 break out of the switch to showMessageList, which makes the list
        // visible; actions 3, 4, 6 and unknown actions return without touching visibility.
        switch (textChatEvent.getAction()) {
            case 5: //重新加载列表
                // A reload replaces the whole list with the repository cache for the event's uid
                // and jumps to the last row.
                messageAdapter.updateList(MessageRepository.getInstance().getCachedMessageList(textChatEvent.getUid()));
                messageAdapter.notifyDataSetChanged();
                binding.recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;
            case 1: //插入
                // Compares against count minus 2: the count is the adapter's own, so a reader
                // parked on the previous last row counts as "at the bottom". For example, with 10
                // items and row 8 fully visible, 8 == 10 - 2, so the list scrolls to row 9.
                needScrollToBottom = layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 2;
                logDebug("TextChatEvent.INSERT -> needScrollToBottom " + needScrollToBottom);
                // Out-of-range insert positions are ignored, so no notification is sent for a row
                // the adapter does not hold.
                if (textChatEvent.getInsertPosition() >= 0 && textChatEvent.getInsertPosition() < messageAdapter.getItemCount()) {
                    messageAdapter.notifyItemInserted(textChatEvent.getInsertPosition());
                }
                if (needScrollToBottom && binding.recyclerView != null) {
                    binding.recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
            case 3: //删除并插入
                int from = textChatEvent.getDeletePosition();
                int to = textChatEvent.getInsertPosition();
                // Both indices must lie inside the adapter. After the move, every row between them
                // is rebound; moving from 2 to 5 rebinds 4 rows starting at 2.
                if (from >= 0 && from < messageAdapter.getItemCount() && to >= 0 && to < messageAdapter.getItemCount()) {
                    messageAdapter.notifyItemMoved(from, to);
                    messageAdapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
                }
                // Unlike the insert case this compares with count minus 1, because a move leaves
                // the item count unchanged.
                needScrollToBottom = layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
                logDebug("TextChatEvent.DELETE_AND_INSERT -> needScrollToBottom " + needScrollToBottom);
                if (needScrollToBottom && binding.recyclerView != null) {
                    binding.recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                return;
            case 4: //更新
                if (textChatEvent.getUpdatePosition() >= 0 && textChatEvent.getUpdatePosition() < messageAdapter.getItemCount()) {
                    messageAdapter.notifyItemChanged(textChatEvent.getUpdatePosition());
                }
                return;
            case 6: //其他聊天页面打开时关闭本页面
                // Action 6 means another chat screen opened. If its uid equals ours it is this
                // screen's own broadcast from onCreate, so only a different uid closes it.
                if (!isAvailable()) {
                    return;
                }
                if (textChatEvent.getUid().equals(chatUser.getUserId())) {
                    return;
                }
                finish();
                return;
            default:
                return;
        }
        showMessageList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTotalUnreadNumberEvent(TotalUnreadNumberEvent totalUnreadNumberEvent) {
        logInfo("receiveTotalUnreadNumberEvent -> " + totalUnreadNumberEvent.toString());
        binding.setCount(totalUnreadNumberEvent.getUnreadNumber());
    }

    private void initAdapter() {
        needRefresh = false;
        messageAdapter = new TextMessageAdapter();
        messageAdapter.setActivityRef(this);
        messageAdapter.setMessageListener(new TextMessageAdapter.MessageActionListener() {
            @Override
            public void onMessageLongClick(int position, HiNowDbMessage item) {
                showMessageMenu(position, item);
            }

            @Override
            public void onTextLongClick(int position, HiNowDbMessage item) {
                showTranslationMenu(item);
            }

            @Override
            public void onTranslationToggle(int position, HiNowDbMessage item, boolean show) {
                if (show) {
                    // A translation that is already stored is reused by just turning on its
                    // display flag; otherwise the view model is asked to translate into
                    // LanguageUtil's target language.
                    if (!TextUtils.isEmpty(item.getTranslation())) {
                        MessageRepository.getInstance().updateTranslationState(item.getOwnerId(), item.getLocalId(),
                                true, "");
                        // For the last row the scroll keeps the newly shown translation from being
                        // left below the visible area.
                        if (position == messageAdapter.getItemCount() - 1) {
                            logInfo("the message is in the end, may be translation will be hide, scroll to the end");
                            layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                        }
                    } else {
                        viewModel.translateMessage(NotificationActivity.this, item, LanguageUtil.getTranslateLanguage());
                    }
                } else {
                    MessageRepository.getInstance().updateTranslationState(item.getOwnerId(), item.getLocalId(), false, "");
                }
            }
        });
        // The observer only sets needRefresh; release unregisters it.
        messageAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    private void initRecyclerView() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            // Stacking from the end keeps short lists at the bottom of the screen, as in a chat.
            layoutManager.setStackFromEnd(true);
            binding.recyclerView.setLayoutManager(layoutManager);
            //禁用动画
            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setItemViewCacheSize(1000);
        }
        binding.recyclerView.setAdapter(messageAdapter);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    private void initEmptyView() {
        binding.pageStateView.register(new EmptyView(this)
                .setTextColor(getResources().getColor(R.color.color_content))
                .setTip(getString(R.string.text_chat_notification_empty)));
        // The empty state shows at first; showMessageList hides it the first time there is data.
        binding.pageStateView.showEmpty();
    }

    private void handleCopyOrTranslate(CharSequence[] menuItems, HiNowDbMessage item, int position, DialogInterface dialog, int which) {
        // The choice is matched by its label text rather than its index, so it works with both the
        // one-item and two-item menus from showMessageMenu.
        if (menuItems[which].equals(getString(R.string.text_chat_copy))) {
            ClipboardHelper.copyText(this, item.getContent());
        } else if (menuItems[which].equals(getString(R.string.text_chat_translate))) {
            if (!TextUtils.isEmpty(item.getTranslation())) {
                MessageRepository.getInstance().updateTranslationState(item.getOwnerId(), item.getLocalId(),
                        true, "");
                if (position == messageAdapter.getItemCount() - 1) {
                    logInfo("the message is in the end, may be translation will be hide, scroll to the end");
                    layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                }
            } else {
                viewModel.translateMessage(NotificationActivity.this, item, LanguageUtil.getTranslateLanguage());
            }
        }
    }

    private void handleTranslationMenu(CharSequence[] menuItems, HiNowDbMessage item, DialogInterface dialog, int which) {
        if (menuItems[which].equals(getString(R.string.text_chat_copy))) {
            // In this menu, copy takes the translation, not the original content.
            ClipboardHelper.copyText(this, item.getTranslation());
        } else if (menuItems[which].equals(getString(R.string.text_chat_hide_translation))) {
            MessageRepository.getInstance().updateTranslationState(item.getOwnerId(), item.getLocalId(), false, "");
        }
    }

    private void showMessageMenu(final int position, HiNowDbMessage item) {
        CharSequence[] menuItems;
        // When the translation is already shown, the translate option is left out and only copy
        // remains.
        if (item.isShowTranslation()) {
            menuItems = new CharSequence[]{getString(R.string.text_chat_copy)};
        } else {
            menuItems = new CharSequence[]{getString(R.string.text_chat_copy), getString(R.string.text_chat_translate)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(item.getContent());
        builder.setItems(menuItems, (dialog, which) -> handleCopyOrTranslate(menuItems, item, position, dialog, which));
        builder.show();
    }

    private void loadMessages() {
        List<HiNowDbMessage> messages = MessageRepository.getInstance().getCachedMessageList(chatUser.getUserId());
        // With cached messages the list is shown and filled at once, then the view model is called
        // with 1 and 50. Without a cache the repository loads the list asynchronously.
        if (messages != null && !messages.isEmpty()) {
            showMessageList();
            messageAdapter.updateList(messages);
            viewModel.loadRecentMessages(chatUser, 1, 50);
        } else {
            MessageRepository.getInstance().loadMessageList(chatUser.getUserId(), new MessageRepository.MessageListener() {
                @Override
                public void onListLoaded(String uid, List<HiNowDbMessage> messages) {
                    // The callback may run after this screen has closed or for another uid; in
                    // that case the adapter is left alone, but loadRecentMessages still runs.
                    if (NotificationActivity.this.isAvailable() && uid.equals(chatUser.getUserId())) {
                        messageAdapter.updateList(messages);
                        messageAdapter.notifyDataSetChanged();
                        if (messages != null && !messages.isEmpty()) {
                            showMessageList();
                        }
                    }
                    viewModel.loadRecentMessages(chatUser, 1, 50);
                }
            });
        }
    }

    private void markUnreadAsRead() {
        HiNowDbChatUser storedChatUser = ChatUserRepository.getInstance().findChatUser(chatUser.getChatUserType(), chatUser.getUserId());
        // A read request is made only when a stored record exists and its unread count is above
        // zero.
        if (storedChatUser != null && storedChatUser.getUnreadCount() > 0) {
            viewModel.setMessageReadByUid(null, chatUser.getChatUserType(), chatUser.getUserId(), true);
        }
    }

    private void showMessageList() {
        if (isFirstLoad) {
            isFirstLoad = false;
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.pageStateView.hideEmpty();
            binding.pageStateView.setVisibility(View.GONE);
        }
    }

    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            needRefresh = true;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            needRefresh = true;
        }
    };

    @Override
    public void release() {
        // When ActivityUtil reports a size of 1, SplashActivity is started before teardown.
        if (ActivityUtil.getInstance().size() == 1) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        super.release();
        // The observer is unregistered and nulled, so a second release call skips this block.
        if (messageAdapter != null) {
            if (adapterDataObserver != null) {
                messageAdapter.unregisterAdapterDataObserver(adapterDataObserver);
                adapterDataObserver = null;
            }
        }
        PreferenceHelper.getInstance().putString("in_text_chat_activity_uid", "-1");
        // 置为已读状态
        if (NetworkStateManager.getInstance().isConnected() && needRefresh) {
            viewModel.setMessageReadByUid(null, chatUser.getChatUserType(), chatUser.getUserId(), true);
        }
    }

    public void showTranslationMenu(HiNowDbMessage item) {
        CharSequence[] menuItems = new CharSequence[]{getString(R.string.text_chat_copy),
                getString(R.string.text_chat_hide_translation)};
        String translation = item.getTranslation();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog title shows the translation text, while showMessageMenu titles its dialog
        // with the original content.
        builder.setTitle(translation);
        builder.setItems(menuItems, (dialog, which) -> handleTranslationMenu(menuItems, item, dialog, which));
        builder.show();
    }

    @Override
    public boolean requireEventBus() {
        // Returning true makes the base activity use EventBus, which the three Subscribe handlers
        // need to receive events.
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "NotificationActivity";
    }
}
