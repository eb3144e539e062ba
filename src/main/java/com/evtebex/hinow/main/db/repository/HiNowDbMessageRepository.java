/*
 * Keeps each user's chat messages in an in-memory cache and mirrors every change into a message
 * DAO. The cache maps the numeric user id to a CopyOnWriteArrayList; only the map itself is
 * guarded by a lock, while the lists are read and changed without it. Most update methods change
 * the cached objects first, on the calling thread, and then hand the matching DAO write to
 * executeDb. Loading and saving instead fill the cache in onPostExecute, from what the DAO
 * returned. Changes to a conversation's latest message go to HiNowDbChatUserRepository, and list
 * changes for the chat currently open are posted as TextChatEvent on EventBus.
 */
package com.evtebex.hinow.main.db.repository;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.base.util.task.AsyncTaskRunner;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.message.GiftMessage;
import com.evtebex.hinow.main.db.HiNowDbManager;
import com.evtebex.hinow.main.db.dao.HiNowDbMessageDao;
import com.evtebex.hinow.main.db.impl.IMessageRepository;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.event.TextChatEvent;
import com.evtebex.hinow.main.manager.ChatPermissionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class HiNowDbMessageRepository extends BaseRepository implements IMessageRepository {
    private static final String TAG = "HiNowDbMessageRepository";

    /**
     * Factory handed to Singleton; instance() below obtains the repository through
     * singleton.getInstance(), never through the constructor directly.
     */
    private static Singleton<HiNowDbMessageRepository> singleton = new Singleton<HiNowDbMessageRepository>() {
        @Override
        public HiNowDbMessageRepository instance() {
            return new HiNowDbMessageRepository();
        }
    };

    /**
     * Keyed by Integer.parseInt(uid), so every uid passed to this class must be a decimal int
     * string or parseInt throws NumberFormatException. Only puts, removes and clears happen under
     * synchronized (mMessages); the lists are copy-on-write, so callers may iterate one while
     * another thread adds or removes elements.
     */
    private SparseArray<CopyOnWriteArrayList<HiNowDbMessage>> mMessages = new SparseArray<>();

    /**
     * Filled lazily by checkDao(); every method that touches the DAO calls checkDao() first.
     */
    private HiNowDbMessageDao mMessageDao;

    public static HiNowDbMessageRepository instance() {
        return singleton.getInstance();
    }

    @Override
    public List<HiNowDbMessage> getMessageListByUid(String uid) {
        // Returns the live cached list rather than a copy, so callers mutate the cache directly;
        // null means nothing has been loaded or created for this uid yet.
        synchronized (mMessages) {
            return mMessages.get(Integer.parseInt(uid));
        }
    }

    @Override
    public int getMessageListSizeByUid(String uid) {
        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        // -1 separates "no list cached" from an empty list, which returns 0.
        return messages == null ? -1 : messages.size();
    }

    @Override
    public HiNowDbMessage getMessageById(String uid, long localMessageId) {
        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        if (messages != null && !messages.isEmpty()) {
            // Linear scan by localId; the first match wins.
            for (HiNowDbMessage message : messages) {
                if (message.getLocalId() == localMessageId) {
                    return message;
                }
            }
        }

        return null;
    }

    @Override
    public int getPositionById(String uid, long localMessageId) {
        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        if (messages != null && !messages.isEmpty()) {
            // Index-based scan, so the result is the index in the cached list that the UI events
            // and listener callbacks also use.
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getLocalId() == localMessageId) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public HiNowDbMessage deleteMessageById(String uid, long localMessageId) {
        Logger.debug(TAG, "deleteMessageById uid " + uid + " localMessageId " + localMessageId);
        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        if (messages != null && !messages.isEmpty()) {
            // Removing inside a for-each is allowed here because a CopyOnWriteArrayList iterator
            // walks a snapshot; the method returns straight after the first removal, so only one
            // message with this localId is dropped.
            for (HiNowDbMessage message : messages) {
                if (message.getLocalId() == localMessageId) {
                    messages.remove(message);
                    return message;
                }
            }
        }

        return null;
    }

    @Override
    public int addMessageByUid(String uid, HiNowDbMessage message) {
        Logger.debug(TAG, "addMessageByUid uid " + uid);
        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        // No list is created when none is cached: the message is dropped and -1 returned.
        // Otherwise the returned size is one past the new message's index, e.g. 4 messages become
        // 5, so the message sits at index 4.
        if (messages != null) {
            messages.add(message);
            return messages.size();
        }
        return -1;
    }

    @Override
    public void checkDao() {
        if (mMessageDao == null) {
            mMessageDao = HiNowDbManager.instance().getDatabase().getMessageDao();
        }
    }

    @Override
    public void deleteMessages(String uid) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        synchronized (mMessages) {
            // The cache entry goes first, so lookups for this uid return null or -1 at once,
            // before the DAO delete has run.
            mMessages.remove(Integer.parseInt(uid));
        }

        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.deleteMessages(uid);
                Logger.debug(TAG, "deleteMessages ownerId " + uid + " took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    @Override
    public void deleteAll() {
        checkDao();

        final long startTime = System.currentTimeMillis();
        synchronized (mMessages) {
            // Empties every user's cached list before the DAO clears its table.
            mMessages.clear();
        }

        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.deleteAllMessages();
                Logger.debug(TAG, "deleteAll took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    @Override
    public void getMessageListFromDb(final String uid, final OnDbMessageListener listener) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        executeDb(new AsyncTaskRunner.TaskCallback<List<HiNowDbMessage>>() {
            @Override
            protected List<HiNowDbMessage> doInBackground() {
                return mMessageDao.getMessages(uid);
            }

            @Override
            protected void onPostExecute(List<HiNowDbMessage> result) {
                Logger.debug(TAG, "getMessageListFromDb took " + (System.currentTimeMillis() - startTime) +
                        "ms");

                // Loops over the loaded rows before they are cached, so it needs a non-null result
                // from getMessages.
                for (HiNowDbMessage message : result) {
                    if (message.isSending()) {
                        // messages still marked as sending are switched to send failed (-1)
                        Logger.error(TAG, "find message need change sendStatus from sending to sendFailed -> uid "
                                + message.getOwnerId() + " localMessageId " + message.getLocalId());
                        if (message.isTextMessage()) {
                            message.setSendStatus(-1);
                            message.setSendFailedReason(-2);
                            // The loaded object is changed directly above because the cache is
                            // only replaced after this loop. With status -1 this call takes
                            // updateSendStatus's else branch: it updates memory only if an older
                            // cached list still holds this localId, and it always queues the DAO
                            // status write.
                            updateSendStatus(message.getOwnerId(), message.getLocalId(), -1,
                                    -2);
                        } else {
                            message.setSendStatus(-1);
                            message.setSendFailedReason(-2);
                            updateSendStatus(message.getOwnerId(), message.getLocalId(),
                                    -1, -2);
                        }
                    }
                }

                // The loaded list is wrapped in a new copy-on-write list, which wholesale replaces
                // any list already cached for this uid.
                CopyOnWriteArrayList<HiNowDbMessage> copy = new CopyOnWriteArrayList<>(result);
                synchronized (mMessages) {
                    mMessages.put(Integer.parseInt(uid), copy);
                }

                if (listener != null) {
                    // The listener gets the very list that is now cached, so later adds, removes
                    // and updates through this repository show up in it.
                    listener.getMessagesFromDbSuccess(copy);
                }
            }
        });
    }

    @Override
    public void moveMessageToTopById(final String uid, final long localMessageId) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        //get old position
        int oldPostion = getPositionById(uid, localMessageId);
        //remove from old place
        final HiNowDbMessage message = deleteMessageById(uid, localMessageId);
        if (message != null) {
            // The message is given the current time and status 1, which is why it belongs at the
            // end of the list. Example: 5 messages with this one at index 1 gives oldPostion 1;
            // after removal 4 remain, the re-add returns 5, and the event inserts at 4.
            message.setCreatedTime(System.currentTimeMillis());
            message.setSendStatus(1);
            //move to the end
            int newPosition = addMessageByUid(uid, message);

            HiNowDbChatUserRepository.instance().refreshChatUser(message);

            if (uid.equals(ChatPermissionManager.getInstance().getCurrentChatUid())) {
                // -1 means no list was cached, so there is no new position to report.
                if (newPosition != -1) {
                    // action 3: delete at the old position and insert at the new one
                    EventBus.getDefault().post(new TextChatEvent()
                            .setUid(uid)
                            .setAction(3)
                            .setDeletePosition(oldPostion)
                            .setInsertPosition(newPosition - 1));
                }
            }
        }

        // Queued even when the message was not found; in that case the task only logs.
        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                if (message != null) {
                    //remove from old place
                    mMessageDao.deleteMessage(localMessageId);
                    //move to the end
                    message.setLocalId(0L);
                    long id = mMessageDao.saveMessage(message);
                    message.setLocalId(id);
                    Logger.debug(TAG, "new localMessageId " + id);
                }
                Logger.debug(TAG, "moveMessageToTopById uid  " + uid + " localMessageId " +
                        localMessageId + " took " + (System.currentTimeMillis() - startTime
                        ) + "ms");

                return null;
            }
        });
    }

    @Override
    public void updateSendStatus(final String uid, final long localMessageId, final int sendStatus,
                                 final int sendFailedReason) {
        checkDao();

        final long startTime = System.currentTimeMillis();

        HiNowDbMessage message = getMessageById(uid, localMessageId);
        // Status 1 means the message must end up last: if it already is last, it is updated in
        // place; otherwise moveMessageToTopById removes it and appends it. Example: with 3 cached
        // messages, pos 2 is updated in place, while pos 0 is moved. When pos is -1, nothing in
        // memory changes.
        if (sendStatus == 1) {
            int pos = getPositionById(uid, localMessageId);
            Logger.debug(TAG, "updateSendStatus -> pos " + pos);
            if (pos != -1) {
                int size = getMessageListSizeByUid(uid);
                Logger.debug(TAG, "updateSendStatus -> size " + size);
                if (size != -1) {
                    if (pos == size - 1) {
                        if (message != null) {
                            message.setCreatedTime(System.currentTimeMillis());
                            message.setSendStatus(sendStatus);
                            message.setSendFailedReason(sendFailedReason);

                            HiNowDbChatUserRepository.instance().refreshChatUser(message);
                        }
                    } else {
                        moveMessageToTopById(uid, localMessageId);
                    }
                }
            }
        } else {
            // Any other status only updates the cached fields and the chat user preview, and the
            // message keeps its position.
            if (message != null) {
                message.setSendStatus(sendStatus);
                message.setSendFailedReason(sendFailedReason);

                HiNowDbChatUserRepository.instance().refreshChatUser(message);
            }
        }

        // The DAO write is keyed by the localMessageId given, and it runs even when the message
        // was not found in the cache.
        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.updateMessageSendStatus(localMessageId, sendStatus, sendFailedReason);
                Logger.debug(TAG, "updateSendStatus localMessageId " + localMessageId +
                        " sendStatus " + sendStatus + " sendFailedReason " + sendFailedReason +
                        " took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;
            }
        });
    }

    @Override
    public void updateInstantMessage(final String uid, String messageId, final long localMessageId,
                                     final String content) {
        checkDao();

        final long startTime = System.currentTimeMillis();

        // The server is only told the instant message was read when there is a server message id;
        // an empty or null id skips the call.
        if (!TextUtils.isEmpty(messageId)) {
            HiNowApi.service.setInstantMessageRead(messageId)
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a();
        }

        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        if (messages != null) {
            for (HiNowDbMessage message : messages) {
                if (message.getLocalId() == localMessageId) {
                    // Only an instant image or video message gets the new content in memory. A
                    // match of another type does not stop the loop, yet the DAO update below runs
                    // whatever the type.
                    if (message.isInstantImageMessage() || message.isInstantVideoMessage()) {
                        message.setContent(content);
                        break;
                    }
                }
            }
        }

        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.updateInstantMessageContent(localMessageId, content);
                Logger.debug(TAG, "updateInstantMessageContent localMessageId " + localMessageId +
                        " took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;
            }
        });
    }

    @Override
    public void updateAudioPlay(final long localMessageId, final boolean play) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        // Only the database row changes here; cached message objects keep their previous audio
        // play state.
        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.updateAudioPlayStatus(localMessageId, play);
                Logger.debug(TAG, "updateAudioPlay localMessageId " + localMessageId +
                        " took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;
            }
        });
    }

    @Override
    public void updateGiftReceived(final String uid, final String serverMessageId) {
        checkDao();

        final long startTime = System.currentTimeMillis();

        List<HiNowDbMessage> messages = getMessageListByUid(uid);
        if (messages != null) {
            // Matches on the server id from getId(), not on localId. serverMessageId must be
            // non-null because equals is called on it. Only a cached message can be updated, so
            // nothing is written when no list is loaded for this uid.
            for (int i = 0; i < messages.size(); i++) {
                HiNowDbMessage message = messages.get(i);
                if (serverMessageId.equals(message.getId())) {
                    if (message.isGiftMessage()) {
                        final GiftMessage giftMessage = message.getGiftMessage();
                        if (giftMessage != null) {
                            giftMessage.setGiftAccepted(true);
                            // The gift object is marked accepted and turned back into JSON with
                            // the app's Gson, and that JSON becomes the message content; the DAO
                            // then stores the same string, keyed by server id.
                            message.setContent(AppComponents.get().getGson().toJson(giftMessage));
                            executeDb(new AsyncTaskRunner.DbTask() {
                                @Override
                                protected Void doInBackground() {
                                    mMessageDao.updateMessageContent(serverMessageId,
                                            message.getContent());
                                    Logger.debug(TAG, "updateMessageContent uid " + uid + " " +
                                            "serverMessageId " + serverMessageId + " took " +
                                            (System.currentTimeMillis() - startTime) + "ms");

                                    return null;
                                }
                            });
                            if (uid.equals(ChatPermissionManager.getInstance().getCurrentChatUid())) {
                                // The index i is the message's position in the cached list,
                                // letting the open chat refresh just that row.
                                EventBus.getDefault().post(new TextChatEvent()
                                        .setUid(uid)
                                        .setUpdatePosition(i));
                            }
                            break;
                        }
                    }
                    // The loop stops at the first server id match, whether or not that message was
                    // a gift.
                    break;
                }
            }
        }

    }

    @Override
    public void saveMessage(final HiNowDbMessage message, final OnDbMessageListener listener) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        executeDb(new AsyncTaskRunner.TaskCallback<Long>() {
            @Override
            protected Long doInBackground() {
                return mMessageDao.saveMessage(message);
            }

            @Override
            protected void onPostExecute(Long localMessageId) {
                // The id the DAO returns becomes the message's localId before any lookup, so the
                // dedupe scan below compares the stored id.
                message.setLocalId(localMessageId);

                // A failing chat user refresh is only logged, so the message still reaches the
                // cache and the listener.
                try {
                    HiNowDbChatUserRepository.instance().refreshChatUser(message);
                } catch (Exception e) {
                    Logger.error(TAG, "saveMessage -> refreshChatUser failed -> " + e.getMessage());
                }

                // The cache key comes from the message's owner id rather than from a separate uid
                // argument.
                List<HiNowDbMessage> messages = getMessageListByUid(message.getOwnerId());
                if (messages != null) {
                    //find whether this message already exits or not
                    int index = -1;
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getLocalId() == localMessageId.longValue()) {
                            index = i;
                            break;
                        }
                    }

                    // A new localId is appended and reported at size - 1, the index it landed on.
                    // An id already cached copies the new data into the existing object through
                    // update(), so references held elsewhere stay valid.
                    if (index == -1) {
                        messages.add(message);
                        if (listener != null) {
                            listener.saveMessage(message, messages.size() - 1);
                        }

                        Logger.debug(TAG, "saveMessage uid " + message.getOwnerId() + " " +
                                "localMessageId " + message.getLocalId() + " took " +
                                (System.currentTimeMillis() - startTime) + "ms");

                    } else {
                        HiNowDbMessage msg = messages.get(index);
                        msg.update(message);
                        if (listener != null) {
                            listener.updateMessage(index);
                        }

                        Logger.debug(TAG, "updateMessage uid " + message.getOwnerId() + " " +
                                "localMessageId " + message.getLocalId() + " took " +
                                (System.currentTimeMillis() - startTime) + "ms");
                    }
                } else {
                    Logger.debug(TAG, "create messageList uid " + message.getOwnerId());
                    // With no cached list yet, one is created holding just this message, and it is
                    // reported at position 0.
                    CopyOnWriteArrayList<HiNowDbMessage> messageList = new CopyOnWriteArrayList<>();
                    messageList.add(message);
                    synchronized (mMessages) {
                        mMessages.put(Integer.parseInt(message.getOwnerId()), messageList);
                    }
                    if (listener != null) {
                        listener.saveMessage(message, 0);
                    }
                    Logger.debug(TAG, "saveMessage uid " + message.getOwnerId() + " " +
                            "localMessageId " + localMessageId + " took " +
                            (System.currentTimeMillis() - startTime) + "ms");
                }
            }
        });
    }

    @Override
    public void saveMessages(final String uid, final List<HiNowDbMessage> messages) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        executeDb(new AsyncTaskRunner.TaskCallback<long[]>() {
            @Override
            protected long[] doInBackground() {
                return mMessageDao.saveMessages(messages);
            }

            @Override
            protected void onPostExecute(long[] longs) {
                // Pairs ids with messages by index, so the DAO must return one id per message, in
                // the same order.
                for (int i = 0, count = messages.size(); i < count; i++) {
                    messages.get(i).setLocalId(longs[i]);
                }

                try {
                    // uid "0" holds the notification messages
                    if (uid.equals("0")) {
                        HiNowDbChatUser notification =
                                HiNowDbChatUserRepository.instance().getNotification();
                        if (notification != null && notification.getLastMessage() != null) {
                            // Element 0 is the one compared with the stored last message. An empty
                            // list throws here, but the catch below only logs it and the cache is
                            // still replaced.
                            HiNowDbMessage message = messages.get(0);
                            if (message.getCreatedTime() > notification.getLastMessage()
                                    .getCreatedTime
                                            ()) {
                                notification.setLastMessage(message);

                                // A newer notification resets the notification unread count to 0.
                                notification.setUnreadCount(0);

                                HiNowDbChatUserRepository.instance().updateNotification
                                        (notification);
                            }
                        }
                    } else {
                        HiNowDbChatUser chatUser = HiNowDbChatUserRepository.instance().getChatUser
                                (uid);

                        if (chatUser != null && chatUser.getLastMessage() != null) {
                            HiNowDbMessage message = messages.get(0);
                            if (message.getCreatedTime() > chatUser.getLastMessage().getCreatedTime()) {
                                // Avatar and username are taken from the newer message when they
                                // differ, so the preview shows the sender's current profile.
                                if (!chatUser.getAvatar().equals(message.getSendUserAvatar())) {
                                    chatUser.setAvatar(message.getSendUserAvatar());
                                }

                                if (!chatUser.getUsername().equals(message.getSendUsername())) {
                                    chatUser.setUsername(message.getSendUsername());
                                }

                                // Unread count is reset to 0 when this chat is open or the message
                                // was sent by the current user; otherwise it goes up by one, e.g.
                                // 2 becomes 3.
                                chatUser.setUnreadCount(message.getOwnerId().equals(ChatPermissionManager.getInstance().getCurrentChatUid()) || message.sendByMyself() ? 0 : chatUser.getUnreadCount() + 1);
                                chatUser.setLastMessage(message);

                                HiNowDbChatUserRepository.instance().saveChatUser(chatUser);
                            }
                        }
                    }


                } catch (Exception e) {
                    Logger.error(TAG, "saveMessages -> refreshChatUser failed -> " + e.getMessage());
                }

                synchronized (mMessages) {
                    // Replaces rather than merges: any messages cached for this uid that are not
                    // in the given list are dropped from memory.
                    mMessages.put(Integer.parseInt(uid), new CopyOnWriteArrayList<>(messages));
                }

                if (uid.equals("0")) {
                    // Action 5 is posted for the notification list only while notifications are
                    // shown, and for any other uid only when it is the chat currently open.
                    if (ChatPermissionManager.getInstance().isShowingNotifications()) {
                        EventBus.getDefault().post(new TextChatEvent()
                                .setUid(uid)
                                .setAction(5)
                                .setUid(uid));
                    }
                } else if (uid.equals(ChatPermissionManager.getInstance().getCurrentChatUid())) {
                    EventBus.getDefault().post(new TextChatEvent()
                            .setUid(uid)
                            .setAction(5)
                            .setUid(uid));
                }

                Logger.debug(TAG, "saveMessages took " + (System.currentTimeMillis() - startTime)
                        + "ms");
            }
        });
    }

    @Override
    public void updateMessageAfterSendByApiSuccess(final String uid, final long localMessageId, final
    String id, final String content, final long createTime) {
        checkDao();

        final long startTime = System.currentTimeMillis();

        // Unlike updateSendStatus with status 1, this updates the cached message where it is and
        // does not move it to the end.
        HiNowDbMessage message = getMessageById(uid, localMessageId);
        if (message != null) {
            message.setId(id);
            message.setContent(content);
            message.setCreatedTime(createTime);
            // sent, no failure reason
            message.setSendStatus(1);
            message.setSendFailedReason(0);

            HiNowDbChatUserRepository.instance().refreshChatUser(message);
        }

        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.updateMessageAfterSendByApiSuccess(localMessageId, id, content,
                        createTime, 1, 0);
                Logger.debug(TAG, "updateMessageAfterSendByApiSuccess localMessageId " +
                        localMessageId + " id " + id + " createdTime " + createTime + " took " +
                        (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    @Override
    public void updateTranslationState(final String uid, final long localMessageId,
                                       final boolean showTranslation, final String translation) {
        checkDao();

        final long startTime = System.currentTimeMillis();
        // Only the database row changes; uid appears only in the log line.
        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.updateTranslationState(localMessageId, showTranslation, translation);
                Logger.debug(TAG, "updateTranslationState uid " + uid + " localMessageId " +
                        localMessageId + " showTranslation " + showTranslation + " took " +
                        (System.currentTimeMillis() - startTime) + "ms");

                return null;
            }
        });
    }

    @Override
    public void updateServerFilePath(final String uid, final long localMessageId, final
    String serverFilePath) {
        checkDao();

        final long startTime = System.currentTimeMillis();

        // The server path is set on the cached object, when there is one, before the DAO write is
        // queued, so readers of the cache see it at once.
        HiNowDbMessage message = getMessageById(uid, localMessageId);
        if (message != null) {
            message.setServerSavePath(serverFilePath);
        }

        executeDb(new AsyncTaskRunner.DbTask() {
            @Override
            protected Void doInBackground() {
                mMessageDao.updateServerFilePath(localMessageId, serverFilePath);
                Logger.debug(TAG, "updateServerFilePath localMessageId " + localMessageId +
                        " serverFilePath " + serverFilePath + " took " +
                        (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * Positions passed to these callbacks are indexes into the cached list for the message's
     * owner.
     */
    public interface OnDbMessageListener {
        void getMessagesFromDbSuccess(List<HiNowDbMessage> messages);

        void saveMessage(HiNowDbMessage message, int position);

        void updateMessage(int position);
    }
}
