package com.evtebex.main.db.repository;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.AccountSession;
import app.util3.SingletonHolder;
import chat.db.ChatUserDao;
import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.event.ChatUserEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.event.UnreadNumberEvent;
import database.DatabaseManager;
import logging.Logger;

/**
 * The chat list: one live list of chat users per chat-user type (HiNowDbMessage.NOTIFICATION,
 * STRANGER, NORMAL, FRIEND_REQUEST, CUSTOMER_SERVICE), each sorted by HiNowDbChatUser.compareTo.
 * The screens show these lists as they are; every change is posted as a ChatUserEvent with the
 * positions it touched, and the database write is queued on the "db" executor.
 */
public class ChatUserRepository extends BaseRepository {
    private static final String TAG = "ChatUserRepository";

    private static final SingletonHolder<ChatUserRepository> holder = new SingletonHolder<ChatUserRepository>() {
        @Override
        protected ChatUserRepository instance() {
            return new ChatUserRepository();
        }
    };

    public static ChatUserRepository getInstance() {
        return holder.getInstance();
    }

    /** Either step may be left out; both run on the main thread. */
    public abstract static class ChatUserCallback {
        public void onLoaded() {
        }

        public void onSaved() {
        }
    }

    private final SparseArray<List<HiNowDbChatUser>> chatUsers = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ChatUserDao dao;
    private int totalUnreadNumber;
    private int friendRequestNumber;

    private ChatUserRepository() {
        createChatUserTypes();
    }

    public synchronized ChatUserDao getDao() {
        if (dao == null) dao = DatabaseManager.getInstance().getDatabase().getChatUserDao();
        return dao;
    }

    /** Gives every chat-user type an empty list where it has none. */
    public synchronized void createChatUserTypes() {
        int[] types = {HiNowDbMessage.NOTIFICATION, HiNowDbMessage.STRANGER, HiNowDbMessage.NORMAL,
                HiNowDbMessage.FRIEND_REQUEST, HiNowDbMessage.CUSTOMER_SERVICE};
        for (int type : types) {
            if (chatUsers.get(type) == null) chatUsers.put(type, new ArrayList<>());
        }
    }

    /** The live list of one type; empty for a type that has none. */
    public synchronized List<HiNowDbChatUser> getChatUserList(int chatUserType) {
        List<HiNowDbChatUser> list = chatUsers.get(chatUserType);
        if (list == null) {
            list = new ArrayList<>();
            chatUsers.put(chatUserType, list);
        }
        return list;
    }

    public synchronized HiNowDbChatUser findChatUser(int chatUserType, String uid) {
        int index = indexOf(getChatUserList(chatUserType), uid);
        return index < 0 ? null : getChatUserList(chatUserType).get(index);
    }

    private static int indexOf(List<HiNowDbChatUser> list, String uid) {
        if (uid == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (uid.equals(list.get(i).getUserId())) return i;
        }
        return -1;
    }

    /** Reads the stored chat users into the lists; sync reads on the calling thread. */
    public void loadChatUsersFromDb(ChatUserCallback callback, boolean sync) {
        if (sync) {
            fillLists(getDao().getAllByCreatedTimeDesc());
            if (callback != null) mainHandler.post(callback::onLoaded);
            return;
        }
        submitRunnable(new ThreadExecutor.Task<List<HiNowDbChatUser>>() {
            @Override
            protected List<HiNowDbChatUser> doInBackground() {
                return getDao().getAllByCreatedTimeDesc();
            }

            @Override
            protected void onPostExecute(List<HiNowDbChatUser> result) {
                fillLists(result);
                if (callback != null) callback.onLoaded();
            }
        });
    }

    private synchronized void fillLists(List<HiNowDbChatUser> stored) {
        for (int i = 0; i < chatUsers.size(); i++) chatUsers.valueAt(i).clear();
        createChatUserTypes();
        int unread = 0;
        if (stored != null) {
            for (HiNowDbChatUser chatUser : stored) {
                // compareTo needs the last message, so a row without one has no place in a list.
                if (chatUser.getLastMessage() == null) continue;
                getChatUserList(chatUser.getLastMessage().getChatUserType()).add(chatUser);
                unread += chatUser.getUnreadCount();
            }
        }
        for (int i = 0; i < chatUsers.size(); i++) sort(chatUsers.valueAt(i));
        totalUnreadNumber = unread;
        Logger.i(TAG, "loadChatUsersFromDb -> " + (stored == null ? 0 : stored.size()) + " chat users, unread " + unread);
    }

    @SuppressWarnings("unchecked")
    private static void sort(List<HiNowDbChatUser> list) {
        Collections.sort(list);
    }

    /** Stores the given chat users; the lists are read again with loadChatUsersFromDb. */
    public void saveChatUserList(List<HiNowDbChatUser> list, ChatUserCallback callback) {
        final List<HiNowDbChatUser> copy = new ArrayList<>(list);
        submitRunnable(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().insertAll(copy);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) callback.onSaved();
            }
        });
    }

    /**
     * Makes the message the last message of its conversation. A new conversation is inserted, a
     * newer message moves the row to its place, and a message from the other side that isn't read
     * on screen counts as unread.
     */
    public void refreshChatUser(final HiNowDbMessage message) {
        if (message == null || TextUtils.isEmpty(message.getOwnerId())) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> refreshChatUser(message));
            return;
        }
        int type = message.getChatUserType();
        String uid = message.getOwnerId();
        HiNowDbChatUser chatUser;
        synchronized (this) {
            // A conversation that changed type (a stranger who became a friend) leaves its old list.
            for (int i = 0; i < chatUsers.size(); i++) {
                int otherType = chatUsers.keyAt(i);
                if (otherType != type && indexOf(chatUsers.valueAt(i), uid) >= 0) {
                    removeAt(otherType, indexOf(chatUsers.valueAt(i), uid));
                }
            }
            List<HiNowDbChatUser> list = getChatUserList(type);
            int oldPosition = indexOf(list, uid);
            if (oldPosition < 0) {
                chatUser = message.createChatUser();
                totalUnreadNumber += chatUser.getUnreadCount();
                int insertPosition = insertSorted(list, chatUser);
                post(new ChatUserEvent().setChatUserType(type).setAction(ChatUserEvent.INSERT).setInsertPosition(insertPosition));
            } else {
                chatUser = list.get(oldPosition);
                HiNowDbMessage last = chatUser.getLastMessage();
                boolean sameMessage = last == message || (last != null && last.getLocalId() != 0 && last.getLocalId() == message.getLocalId());
                if (!sameMessage && last != null && last.getCreatedTime() > message.getCreatedTime()) {
                    return; // an older message doesn't replace the last one
                }
                if (!sameMessage && !message.isMySend() && !message.isChatWithTheUser()) {
                    chatUser.setUnreadCount(chatUser.getUnreadCount() + 1);
                    totalUnreadNumber++;
                }
                if (!message.isNotification() && !message.isCustomerService() && !message.isMySend()) {
                    if (!TextUtils.isEmpty(message.getSendUserAvatar())) chatUser.setAvatar(message.getSendUserAvatar());
                }
                chatUser.setLastMessage(message);
                list.remove(oldPosition);
                int newPosition = insertSorted(list, chatUser);
                if (newPosition == oldPosition) {
                    post(new ChatUserEvent().setChatUserType(type).setAction(ChatUserEvent.UPDATE).setUpdatePosition(newPosition));
                } else {
                    post(new ChatUserEvent().setChatUserType(type).setAction(ChatUserEvent.DELETE_AND_INSERT)
                            .setDeletePosition(oldPosition).setInsertPosition(newPosition));
                }
            }
        }
        postUnreadNumbers(type);
        final HiNowDbChatUser toSave = chatUser;
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().insert(toSave);
                return null;
            }
        });
    }

    private static int insertSorted(List<HiNowDbChatUser> list, HiNowDbChatUser chatUser) {
        int position = 0;
        while (position < list.size() && list.get(position).compareTo(chatUser) <= 0) position++;
        list.add(position, chatUser);
        return position;
    }

    private void removeAt(int type, int position) {
        HiNowDbChatUser removed = getChatUserList(type).remove(position);
        totalUnreadNumber = Math.max(0, totalUnreadNumber - removed.getUnreadCount());
        post(new ChatUserEvent().setChatUserType(type).setAction(ChatUserEvent.DELETE).setDeletePosition(position));
    }

    public void deleteChatUser(int chatUserType, final String uid) {
        synchronized (this) {
            int position = indexOf(getChatUserList(chatUserType), uid);
            if (position < 0) return;
            removeAt(chatUserType, position);
        }
        postUnreadNumbers(chatUserType);
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().deleteByUserId(uid);
                return null;
            }
        });
    }

    /** Empties every list and the table. */
    public void deleteAll() {
        synchronized (this) {
            chatUsers.clear();
            totalUnreadNumber = 0;
            friendRequestNumber = 0;
        }
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().deleteAll();
                return null;
            }
        });
    }

    public void pinChatUser(HiNowDbChatUser chatUser) {
        setSticky(chatUser, true);
    }

    public void unpinChatUser(HiNowDbChatUser chatUser) {
        setSticky(chatUser, false);
    }

    private void setSticky(final HiNowDbChatUser chatUser, boolean sticky) {
        int type = chatUser.getLastMessage() == null ? HiNowDbMessage.NORMAL : chatUser.getLastMessage().getChatUserType();
        synchronized (this) {
            List<HiNowDbChatUser> list = getChatUserList(type);
            int position = indexOf(list, chatUser.getUserId());
            if (position >= 0) list.remove(position);
            chatUser.setStickyOnTop(sticky);
            insertSorted(list, chatUser);
        }
        post(new ChatUserEvent().setChatUserType(type).setAction(ChatUserEvent.REFRESH_ALL));
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().insert(chatUser);
                return null;
            }
        });
    }

    /** Shows the alias (or name) the user gave a friend in place of the friend's name. */
    public void updateAlias(final String uid, final String alias) {
        synchronized (this) {
            for (int i = 0; i < chatUsers.size(); i++) {
                List<HiNowDbChatUser> list = chatUsers.valueAt(i);
                int position = indexOf(list, uid);
                if (position >= 0) {
                    list.get(position).setUsername(alias);
                    post(new ChatUserEvent().setChatUserType(chatUsers.keyAt(i)).setAction(ChatUserEvent.UPDATE).setUpdatePosition(position));
                }
            }
        }
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateUsername(alias, uid);
                return null;
            }
        });
    }

    public void updateAvatar(int chatUserType, final String uid, final String avatar) {
        synchronized (this) {
            List<HiNowDbChatUser> list = getChatUserList(chatUserType);
            int position = indexOf(list, uid);
            if (position >= 0) {
                list.get(position).setAvatar(avatar);
                post(new ChatUserEvent().setChatUserType(chatUserType).setAction(ChatUserEvent.UPDATE).setUpdatePosition(position));
            }
        }
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateAvatar(avatar, uid);
                return null;
            }
        });
    }

    /** Replaces the customer-service conversation with the one the server sent. */
    public void updateCustomerServiceUser(final HiNowDbChatUser chatUser) {
        if (chatUser == null || chatUser.getLastMessage() == null) return;
        int type = HiNowDbMessage.CUSTOMER_SERVICE;
        chatUser.getLastMessage().setChatUserType(type);
        synchronized (this) {
            List<HiNowDbChatUser> list = getChatUserList(type);
            int position = indexOf(list, chatUser.getUserId());
            if (position >= 0) {
                totalUnreadNumber -= list.get(position).getUnreadCount();
                list.remove(position);
            }
            totalUnreadNumber = Math.max(0, totalUnreadNumber + chatUser.getUnreadCount());
            insertSorted(list, chatUser);
        }
        postUnreadNumbers(type);
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().insert(chatUser);
                return null;
            }
        });
    }

    public void clearUnreadNumberByUser(int chatUserType, final String uid) {
        synchronized (this) {
            List<HiNowDbChatUser> list = getChatUserList(chatUserType);
            int position = indexOf(list, uid);
            if (position < 0 || list.get(position).getUnreadCount() == 0) return;
            totalUnreadNumber = Math.max(0, totalUnreadNumber - list.get(position).getUnreadCount());
            list.get(position).setUnreadCount(0);
            post(new ChatUserEvent().setChatUserType(chatUserType).setAction(ChatUserEvent.UPDATE).setUpdatePosition(position));
        }
        postUnreadNumbers(chatUserType);
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateUnreadCount(uid, 0);
                return null;
            }
        });
    }

    public void clearUnreadNumberByType(final int chatUserType) {
        synchronized (this) {
            for (HiNowDbChatUser chatUser : getChatUserList(chatUserType)) {
                totalUnreadNumber -= chatUser.getUnreadCount();
                chatUser.setUnreadCount(0);
            }
            totalUnreadNumber = Math.max(0, totalUnreadNumber);
        }
        post(new ChatUserEvent().setChatUserType(chatUserType).setAction(ChatUserEvent.REFRESH_ALL));
        postUnreadNumbers(chatUserType);
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateUnreadCountByType(0, chatUserType);
                return null;
            }
        });
    }

    /** A recalled last message shows as recalled (type 999) at the time of the recall. */
    public void recallMessage(String uid, final String serverMessageId, final long createdTime) {
        synchronized (this) {
            for (int i = 0; i < chatUsers.size(); i++) {
                List<HiNowDbChatUser> list = chatUsers.valueAt(i);
                int position = indexOf(list, uid);
                if (position >= 0) {
                    HiNowDbMessage last = list.get(position).getLastMessage();
                    if (last != null && serverMessageId != null && serverMessageId.equals(last.getId())) {
                        last.setType(999);
                        last.setCreatedTime(createdTime);
                        post(new ChatUserEvent().setChatUserType(chatUsers.keyAt(i)).setAction(ChatUserEvent.UPDATE).setUpdatePosition(position));
                    }
                }
            }
        }
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateTypeAndCreatedTime(serverMessageId, 999, createdTime);
                return null;
            }
        });
    }

    /** The receipt of the conversation's last message, when that is the given message. */
    public void updateReceiptState(String uid, final long serverMessageId, final int receiptState) {
        synchronized (this) {
            for (int i = 0; i < chatUsers.size(); i++) {
                List<HiNowDbChatUser> list = chatUsers.valueAt(i);
                int position = indexOf(list, uid);
                if (position >= 0) {
                    HiNowDbMessage last = list.get(position).getLastMessage();
                    if (last != null && String.valueOf(serverMessageId).equals(last.getId())) {
                        last.setReceiptState(receiptState);
                        post(new ChatUserEvent().setChatUserType(chatUsers.keyAt(i)).setAction(ChatUserEvent.UPDATE).setUpdatePosition(position));
                    }
                }
            }
        }
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateReceiptState(serverMessageId, receiptState);
                return null;
            }
        });
    }

    /** The other side read everything: the last message, if it is ours, takes the receipt state. */
    public void updateReceiptStateForAll(final String uid, final int receiptState) {
        final String myUid = AccountSession.getInstance().getUserIdString();
        synchronized (this) {
            for (int i = 0; i < chatUsers.size(); i++) {
                List<HiNowDbChatUser> list = chatUsers.valueAt(i);
                int position = indexOf(list, uid);
                if (position >= 0) {
                    HiNowDbMessage last = list.get(position).getLastMessage();
                    if (last != null && myUid.equals(last.getSendUserId()) && last.getReceiptState() < receiptState) {
                        last.setReceiptState(receiptState);
                        post(new ChatUserEvent().setChatUserType(chatUsers.keyAt(i)).setAction(ChatUserEvent.UPDATE).setUpdatePosition(position));
                    }
                }
            }
        }
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                getDao().updateReceiptStateForSender(uid, myUid, receiptState);
                return null;
            }
        });
    }

    public synchronized int getUnreadNumber(int chatUserType) {
        int unread = 0;
        for (HiNowDbChatUser chatUser : getChatUserList(chatUserType)) unread += chatUser.getUnreadCount();
        return unread;
    }

    public synchronized int getTotalUnreadNumber() {
        return totalUnreadNumber;
    }

    /** The server's count of all unread messages. */
    public void setTotalUnreadNumber(int unreadNumber) {
        synchronized (this) {
            totalUnreadNumber = unreadNumber;
        }
        post(new TotalUnreadNumberEvent(unreadNumber));
    }

    public void updateFriendRequestNumber(int number) {
        synchronized (this) {
            friendRequestNumber = Math.max(0, number);
        }
        post(new UnreadNumberEvent(HiNowDbMessage.FRIEND_REQUEST, friendRequestNumber));
    }

    public void decreaseFriendRequestNumber() {
        updateFriendRequestNumber(friendRequestNumber - 1);
    }

    private void postUnreadNumbers(int chatUserType) {
        post(new UnreadNumberEvent(chatUserType, getUnreadNumber(chatUserType)));
        post(new TotalUnreadNumberEvent(getTotalUnreadNumber()));
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
