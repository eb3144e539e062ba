package com.evtebex.main.ui.fragment.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.NetworkStateManager;

import app.util2.AppNavigator;

import app.util3.GsonUtil;
import app.util3.OnSingleClickListener;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.event.ChatUserEvent;
import com.evtebex.main.event.UnreadNumberEvent;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ContactsViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the chat users of type 2 from ChatUserRepository. Paging is off, so the list is always
 * refilled from the repository. The title and the clear-unread menu follow that type's unread
 * count.
 */
public class StrangerFragment extends RefreshFragment<HiNowDbChatUser> {
    private MessageViewModel messageViewModel;
    private BaseAdapter<HiNowDbChatUser> chatUserAdapter;
    private LinearLayoutManager layoutManager;
    private ContactsViewModel contactsViewModel;
    private long lastRefreshTime;
    private boolean firstResumeDone = false;

    private void initContactsViewModel() {
        contactsViewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
    }

    private void observeViewModels() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        messageViewModel.getReadUid().observe(this, StrangerFragment::removeChatUser);

        messageViewModel.getStrangerReadUid().observe(this, StrangerFragment::clearStrangerUnread);
    }

    /**
     * These handlers only touch the repository singleton, so they need no instance and can be
     * static.
     */
    private static void removeChatUser(String uid) {
        ChatUserRepository.getInstance().deleteChatUser(2, uid);
    }

    private static void clearStrangerUnread(Object ignored) {
        ChatUserRepository.getInstance().clearUnreadNumberByType(2);
    }

    private void onItemLongClick(View ignored, HiNowDbChatUser item, int ignore) {
        showItemMenu(item);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.message_empty_2);
    }

    @Override
    public void initRecyclerView() {
        chatUserAdapter = new BaseAdapter<>(R.layout.item_stranger_message);
        chatUserAdapter.setOnItemLongClickListener(this::onItemLongClick);
        chatUserAdapter.setOnItemClickListener(this::onItemClick);

        super.setAdapter(chatUserAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        super.setLayoutManager(layoutManager);
        super.initRecyclerView();
    }

    private void onItemClick(HiNowDbChatUser item, int ignore) {
        AppNavigator.openTextChat(getContext(), item.createTextChatUser());
    }

    /**
     * which is the index into the two-item array built in showItemMenu: 0 deletes the chat and 1
     * blocks the user. Keep both places in the same order.
     */
    private void onMenuItemClick(HiNowDbChatUser chatUser, DialogInterface ignored, int which) {
        switch (which) {
            case 0:
                // A chat with unread messages goes through the view model to be marked read. Only
                // a chat with no unread messages is deleted directly from the repository.
                if (chatUser.getUnreadCount() > 0) {
                    messageViewModel.setMessageReadByUid(getContext(), 2, chatUser.getUserId(), false);
                } else {
                    ChatUserRepository.getInstance().deleteChatUser(2, chatUser.getUserId());
                }

                break;
            case 1:
                contactsViewModel.showBlockDialog(getContext(), 2, chatUser.getUserId());
                break;
        }
    }

    private void showItemMenu(HiNowDbChatUser chatUser) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(chatUser.getUsername());
        builder.setItems(new CharSequence[] {getString(R.string.message_delete_chat), getString(R.string.message_block)},
                (DialogInterface dialog, int which) -> onMenuItemClick(chatUser, dialog, which));
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes right after onViewCreated has already loaded the list, so
        // refreshing here would only repeat that load.
        if (!firstResumeDone) {
            firstResumeDone = true;
            return;
        }

        // Auto-refresh at most once per 3 * 60 * 1000 = 180000 ms since the last full load. It
        // also waits until no unread fetch is running and the network is connected.
        if (System.currentTimeMillis() - lastRefreshTime > 3 * 60 * 1000 &&
                !messageViewModel.isUnreadFetching() &&
                NetworkStateManager.getInstance().isConnected()) {
            logError("auto refresh message list, last refresh time " + lastRefreshTime + ", current refresh time " + System.currentTimeMillis());
            refresh(1, getPageSize());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMainTitle(getString(R.string.message_stranger));
        observeViewModels();
        initContactsViewModel();
        setMenu(R.drawable.selector_topbar_clear_unread, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                List<String> uidList = new ArrayList<>();
                for (HiNowDbChatUser chatUser : chatUserAdapter.getItems()) {
                    if (chatUser.getUnreadCount() > 0) {
                        uidList.add(chatUser.getUserId());
                    }
                }

                if (!uidList.isEmpty()) {
                    messageViewModel.confirmSetStrangerAllRead(getContext(), GsonUtil.getInstance().getGson().toJson(uidList));
                }

            }
        });

        // load stranger message list
        receiveChatUserEvent(new ChatUserEvent().setChatUserType(-1));
    }

    /**
     * The base class does not load a first page. The list comes from the local repository through
     * the type -1 event sent in onViewCreated.
     */
    @Override
    public boolean shouldLoadFirstPage() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatUserEvent(ChatUserEvent chatUserEvent) {
        logInfo("receiveChatUserEvent -> " + chatUserEvent.toString());
        // While unread messages are being fetched, every list event is dropped, including the -1
        // full reload.
        if (messageViewModel.isUnreadFetching()) {
            logError("message list is refreshing now, ignore ChatUserEvent");
            return;
        }

        int chatUserType = chatUserEvent.getChatUserType();
        // -1 reloads the whole list and resets the auto-refresh clock. 2 is an incremental change
        // to this list. Any other type is ignored.
        if (chatUserType == -1) {
            lastRefreshTime = System.currentTimeMillis();
            loadChatUsers();
            postUnreadNumber();
        } else if (chatUserType == 2) {
            // An incremental event can arrive before initRecyclerView has created the adapter.
            if (chatUserAdapter == null) {
                return;
            }

            switch (chatUserEvent.getAction()) {
                case 1:
                    if (chatUserEvent.getInsertPosition() >= 0 &&
                            chatUserEvent.getInsertPosition() < chatUserAdapter.getItemCount()) {
                        chatUserAdapter.notifyItemInserted(chatUserEvent.getInsertPosition());
                    }
                    hideEmpty();

                    // The list follows a new top row only when the user is already at the top, so
                    // a list that has been scrolled down does not jump.
                    if (layoutManager != null &&
                            layoutManager.findFirstVisibleItemPosition() == 0) {
                        getRecyclerView().smoothScrollToPosition(0);
                    }
                    break;
                case 2:
                    if (chatUserEvent.getDeletePosition() >= 0
                            && chatUserEvent.getDeletePosition() <= chatUserAdapter.getItemCount()) {
                        chatUserAdapter.notifyItemRemoved(chatUserEvent.getDeletePosition());
                    }

                    // The empty view appears only once the last row is gone.
                    if (!chatUserAdapter.isEmpty()) {
                        return;
                    }
                    showEmpty();
                    break;
                case 5:
                    chatUserAdapter.notifyDataSetChanged();
                    if (!chatUserAdapter.isEmpty()) {
                        hideEmpty();
                    } else {
                        showEmpty();
                    }
                    break;
                case 4:
                    if (chatUserEvent.getUpdatePosition() >= 0
                            && chatUserEvent.getUpdatePosition() < chatUserAdapter.getItemCount()) {
                        chatUserAdapter.notifyItemChanged(chatUserEvent.getUpdatePosition());
                    }
                    break;
                case 3:
                    int deletePosition = chatUserEvent.getDeletePosition();
                    int insertPosition = chatUserEvent.getInsertPosition();
                    if (deletePosition >= 0 && deletePosition < chatUserAdapter.getItemCount()
                            && insertPosition >= 0 && insertPosition < chatUserAdapter.getItemCount()) {
                        chatUserAdapter.notifyItemMoved(deletePosition, insertPosition);
                        // Every row between the two positions shifts by one, so all of them are
                        // rebound. Moving 5 to 2 refreshes 4 rows, starting at 2.
                        chatUserAdapter.notifyItemRangeChanged(Math.min(deletePosition, insertPosition), Math.abs(deletePosition - insertPosition) + 1);
                    }
                    break;
            }
        }
    }

    private void loadChatUsers() {
        List<HiNowDbChatUser> chatUserList = ChatUserRepository.getInstance().getChatUserList(2);
        onDataLoaded(chatUserList);
    }

    /**
     * The count goes through the same handler as bus events, so the title and menu update the same
     * way for both.
     */
    private void postUnreadNumber() {
        int unreadNumber = ChatUserRepository.getInstance().getUnreadNumber(2);
        receiveUnreadNumberEvent(new UnreadNumberEvent(2, unreadNumber));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnreadNumberEvent(UnreadNumberEvent unreadNumberEvent) {
        logInfo("receiveUnreadNumberEvent -> " + unreadNumberEvent.toString());
        if (unreadNumberEvent.getChatUserType() == 2) {
            // A count of zero shows the plain title and hides the clear-unread menu. Any other
            // count is formatted into the title.
            String title = unreadNumberEvent.getUnreadNumber() == 0 ?
                    getString(R.string.message_stranger) :
                    getString(R.string.message_stranger_num, unreadNumberEvent.getUnreadNumber());
            setMainTitle(title);
            setMenuVisible(unreadNumberEvent.getUnreadNumber() != 0);
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "StrangerFragment";
    }

    @Override
    public void refresh(int page, int size) {
        // Also starts loadUnreadMessages. While that is running, receiveChatUserEvent and the
        // auto-refresh in onResume both stand down.
        super.refresh(page, size);
        messageViewModel.loadUnreadMessages();
    }
}
