package com.evtebex.hinow.main.viewModel.message;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.TranslateResult;
import com.evtebex.hinow.main.bean.contact.FriendRequestCount;
import com.evtebex.hinow.main.bean.message.CheckGiftReceivedResult;
import com.evtebex.hinow.main.bean.message.RecentMessageList;
import com.evtebex.hinow.main.bean.message.UnreadMessageList;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Holds the message-list screen state. Every write below uses setValue, which LiveData accepts
 * only on the main thread, so these callbacks must run there.
 */
public class MessageViewModel extends ViewModel {

    private MutableLiveData<List<HiNowDbChatUser>> chatUsers = new MutableLiveData<>();
    private MutableLiveData<String> readUserId = new MutableLiveData<>();
    private MutableLiveData<Object> markAllReadSignal = new MutableLiveData<>();
    private MutableLiveData<Integer> translatedPosition = new MutableLiveData<>();
    private MutableLiveData<FriendRequestCount> friendRequestCount = new MutableLiveData<>();

    /**
     * Set only by loadUnreadMessages. It stays true from the request until one of its two
     * callbacks finishes.
     */
    private boolean syncing = false;

    public boolean isSyncing() {
        return syncing;
    }

    public void loadFriendRequestCount() {
        HiNowApi.instance
                .queryFriendRequestCount()
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<FriendRequestCount>() {
                    @Override
                    protected void onSuccess(FriendRequestCount requestCount) {
                        MessageViewModel.this.friendRequestCount.setValue(requestCount);
                    }
                });
    }

    /**
     * Fetches the users with unread messages, merges them with the cached chat-user list, persists
     * the result and publishes it. Every path publishes a list, so observers always get a value,
     * even when nothing new arrived.
     */
    public void loadUnreadMessages() {
        syncing = true;
        HiNowApi.instance
                .queryUnreadMessageList()
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<UnreadMessageList>() {
                    @Override
                    protected void onSuccess(UnreadMessageList list) {
                        // A null response, a null user list and an empty one are all treated
                        // alike: the cached list is shown unchanged.
                        if (list == null
                                || list.getSendUserList() == null
                                || list.getSendUserList().isEmpty()) {
                            MessageViewModel.this.chatUsers.setValue(HiNowDbChatUserRepository.instance().getChatUserList());
                        } else {
                            List<HiNowDbChatUser> serverList = list.getSendUserList();
                            HiNowDbChatUser notification = null;
                            int originalUnreadCount = 0;

                            // Stamps each last message with its owner and send status 1. Unread
                            // counts are summed only for users that have a last message, and the
                            // total is only logged.
                            for (HiNowDbChatUser user : serverList) {
                                if (user.getLastMessage() != null) {
                                    user.getLastMessage().setOwnerId(user.getUserId());
                                    user.getLastMessage().setSendStatus(1);
                                    int unreadCount = user.getUnreadCount();
                                    originalUnreadCount += unreadCount;
                                }

                                // If several entries are notifications, the last one wins and the
                                // earlier ones are merged as ordinary users.
                                if (user.isNotification()) {
                                    notification = user;
                                }
                            }

                            Logger.debug("MessageViewModel", "originalUnreadCount " + originalUnreadCount);

                            //通知消息单独存储
                            if (notification != null) {
                                Logger.debug("MessageViewModel", "get notification from server -> " + notification.toString());
                                // Taken out before the merge so the notification entry is never
                                // saved or shown as a chat user.
                                serverList.remove(notification);
                                HiNowDbChatUserRepository.instance().updateNotification(notification);
                            }

                            // This happens when the response held only the notification entry.
                            if (serverList.isEmpty()) {
                                MessageViewModel.this.chatUsers.setValue(HiNowDbChatUserRepository.instance().getChatUserList());
                            } else {
                                List<HiNowDbChatUser> cacheList = HiNowDbChatUserRepository.instance().getChatUserList();

                                if (cacheList.isEmpty()) {
                                    Logger.debug("MessageViewModel", "cacheList is empty");
                                    // 逆序存入数据库
                                    Collections.reverse(serverList);
                                    HiNowDbChatUserRepository.instance().saveChatUserList(serverList);

                                    // 再逆序一次，恢复原来的顺序
                                    Collections.reverse(serverList);

                                    // Appends to the repository's own list object, so that object,
                                    // not serverList, is what gets published below.
                                    HiNowDbChatUserRepository.instance().getChatUserList().addAll(serverList);
                                    // Recounted after the list is filled so the total includes the
                                    // new entries.
                                    HiNowDbChatUserRepository.instance().caculateUnreadMessageCount();
                                    MessageViewModel.this.chatUsers.setValue(HiNowDbChatUserRepository.instance().getChatUserList());
                                } else {
                                    // Locks the repository's list so other code synchronizing on
                                    // it cannot change it mid-merge.
                                    synchronized (HiNowDbChatUserRepository.instance().getChatUserList()) {
                                        long startTime = System.currentTimeMillis();

                                        // Re-read inside the lock, in case the repository's list
                                        // changed since it was first read.
                                        cacheList = HiNowDbChatUserRepository.instance().getChatUserList();
                                        List<Integer> toRemoveFromCacheList = new ArrayList<>();
                                        List<Integer> toRemoveFromServerList = new ArrayList<>();

                                        // 同一用户只保留最后一条消息较新的一方
                                        int clientSize = serverList.size();
                                        // When a cached entry matches, the server entry wins only
                                        // if the cached entry has a last message and that message
                                        // is strictly older. A tie keeps the cached entry, and so
                                        // does a cached entry with no last message. Only the first
                                        // cached match is checked.
                                        for (int i = 0; i < clientSize; i++) {
                                            HiNowDbChatUser clientUser = serverList.get(i);

                                            int cacheSize = cacheList.size();
                                            for (int j = 0; j < cacheSize; j++) {
                                                HiNowDbChatUser dbUser = cacheList.get(j);
                                                if (dbUser.getUserId().equals(clientUser.getUserId())) {
                                                    if (dbUser.getLastMessage() != null
                                                            && dbUser.getLastMessage().getCreatedTime() < clientUser.getLastMessage().getCreatedTime()) {
                                                        toRemoveFromCacheList.add(j);
                                                    } else {
                                                        toRemoveFromServerList.add(i);
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // Indices are removed from highest to lowest so that
                                        // earlier removals don't shift later ones. For example,
                                        // removing 3 and then 1 from [a,b,c,d] leaves [a,c];
                                        // removing 1 first would put index 3 out of range.
                                        Collections.sort(toRemoveFromCacheList, Collections.reverseOrder());
                                        Collections.sort(toRemoveFromServerList, Collections.reverseOrder());

                                        for (Integer position : toRemoveFromServerList) {
                                            // intValue() selects remove(int) by position; passing
                                            // the Integer would call remove(Object) and search for
                                            // an equal element instead.
                                            serverList.remove(position.intValue());
                                        }

                                        for (Integer position : toRemoveFromCacheList) {
                                            cacheList.remove(position.intValue());
                                        }

                                        // A user found on both sides now survives on only one
                                        // side, so the union holds that user once.
                                        serverList.addAll(cacheList);
                                        // Sorted by HiNowDbChatUser's natural order, then reversed
                                        // and saved in that reversed order. It is reversed back
                                        // before publishing, so memory and LiveData hold ascending
                                        // order while the database gets descending, as on the
                                        // empty-cache path.
                                        Collections.sort(serverList);
                                        Collections.reverse(serverList);

                                        // Replacing all stored users also drops cached entries
                                        // removed during the merge.
                                        HiNowDbChatUserRepository.instance().deleteAllChatUsersAndSaveNew(serverList);
                                        Collections.reverse(serverList);
                                        // The repository now holds serverList itself, the same
                                        // object published on the next line.
                                        HiNowDbChatUserRepository.instance().setChatUserList(serverList);
                                        MessageViewModel.this.chatUsers.setValue(serverList);
                                        HiNowDbChatUserRepository.instance().caculateUnreadMessageCount();
                                        Logger.debug("MessageViewModel", "combine list size " + serverList.size());
                                        Logger.debug("MessageViewModel", "combine list took " + (System.currentTimeMillis() - startTime) + "ms");
                                    }
                                }
                            }
                        }
                        // Cleared only after whichever branch ran has published its list.
                        syncing = false;
                    }

                    // Republishes the cached list and clears syncing, so the screen still shows
                    // cached chats.
                    @Override
                    public void a(Throwable t) {
                        super.a(t);
                        MessageViewModel.this.chatUsers.setValue(HiNowDbChatUserRepository.instance().getChatUserList());
                        syncing = false;
                    }
                });
    }

    public MutableLiveData<FriendRequestCount> getFriendRequestCount() {
        return friendRequestCount;
    }

    public MutableLiveData<List<HiNowDbChatUser>> getChatUsers() {
        return chatUsers;
    }

    public MutableLiveData<String> getReadUserId() {
        return readUserId;
    }

    public MutableLiveData<Integer> getTranslatedPosition() {
        return translatedPosition;
    }

    public MutableLiveData<Object> getMarkAllReadSignal() {
        return markAllReadSignal;
    }

    /**
     * The userId is published only on success. The local unread count is cleared only when
     * deleteToDatabase is true.
     */
    public void markMessageRead(FragmentManager fm, final String userId, final boolean deleteToDatabase) {
        HiNowApi.instance
                .setMessageRead(userId)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object o) {
                        MessageViewModel.this.readUserId.setValue(userId);
                        if (deleteToDatabase) {
                            HiNowDbChatUserRepository.instance().clearUnreadCount(userId);
                        }
                    }
                });
    }

    /**
     * Publishes null as a bare signal; observers should react to the emission itself, not its
     * value.
     */
    public void markAllRead(FragmentManager fm) {
        HiNowApi.instance
                .setMessageRead()
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object o) {
                        MessageViewModel.this.markAllReadSignal.setValue(null);
                    }
                });
    }

    /**
     * The message object is updated in place, then stored, then its position is published. The
     * refreshed row therefore already holds the translation.
     */
    public void translateMessage(FragmentManager fm, final int position, final HiNowDbMessage message, String language) {
        HiNowApi.instance
                .translate(message.getOwnerId(), message.getParseContent(), language)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<TranslateResult>(fm, AppContextHolder.getInstance().getString(R.string.chat_translating)) {
                    @Override
                    protected void onSuccess(TranslateResult translateResult) {
                        message.setTranslation(translateResult.getTranslation());
                        message.setShowTranslation(true);

                        HiNowDbMessageRepository.instance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, translateResult.getTranslation());
                        MessageViewModel.this.translatedPosition.setValue(position);
                    }
                });
    }

    /**
     * 加载最近的消息，并与本地缓存合并后保存
     * @param user 用户详情
     * @param size 消息个数
     */
    public void loadRecentMessages(final HiNowBasicUser user, int size) {
        // Only page 1 with the given size is requested. Server messages get their owner and sender
        // fields from user, since each is stamped before merging.
        HiNowApi.instance
                .getRecentMessageList(user.getUserId(), 1, size)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<RecentMessageList>() {
                    @Override
                    protected void onSuccess(RecentMessageList recentMessageList) {
                        List<HiNowDbMessage> data = recentMessageList.getMessagePage().getList();
                        if (!data.isEmpty()) {
                            for (HiNowDbMessage message : data) {
                                message.setSendStatus(1);
                                message.setOwnerId(user.getUserId());
                                message.setSendUsername(user.getUsername());
                                message.setSendUserAvatar(user.getAvatar());
                            }

                            List<HiNowDbMessage> cacheList = HiNowDbMessageRepository.instance().getMessageListByUid(user.getUserId());

                            // Server messages whose id matches a cached one are dropped, so the
                            // cached copy is the one saved.
                            if (!cacheList.isEmpty()) {
                                for (HiNowDbMessage cacheMessage : cacheList) {
                                    HiNowDbMessage toRemove = null;
                                    for (HiNowDbMessage apiMessage : data) {
                                        if (apiMessage.getId().equals(cacheMessage.getId())) {
                                            toRemove = apiMessage;
                                            break;
                                        }
                                    }

                                    if (toRemove != null) {
                                        data.remove(toRemove);
                                    }
                                }

                                data.addAll(cacheList);
                            }

                            if (!data.isEmpty()) {
                                // Natural order, then reversed: messages are saved newest-first if
                                // that order is by creation time.
                                Collections.sort(data);
                                Collections.reverse(data);

                                // The full merged list is passed, with cached messages included.
                                HiNowDbMessageRepository.instance().saveMessages(user.getUserId(), data);
                            }
                        }
                    }
                });
    }

    /**
     * Only accepted gifts are written; other entries and a null list leave stored messages
     * unchanged.
     */
    public void syncGiftReceived(final String userId, final String messageKey) {
        HiNowApi.instance
                .checkGiftReceived(messageKey)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<CheckGiftReceivedResult>() {
                    @Override
                    protected void onSuccess(CheckGiftReceivedResult giftReceivedResult) {
                        List<CheckGiftReceivedResult.GiftReceived> giftList = giftReceivedResult.getList();
                        if (giftList != null) {
                            for (CheckGiftReceivedResult.GiftReceived gift : giftList) {
                                if (gift.isAccepted()) {
                                    HiNowDbMessageRepository.instance().updateGiftReceived(userId, gift.getMessageId());
                                }
                            }
                        }
                    }
                });
    }
}
