/*
 * Keeps an in-memory cache of chat message lists, keyed by owner uid, and copies edits into the
 * message table through MessageDao on background tasks. Most update methods first change the
 * cached HiNowDbMessage objects on the calling thread and then queue a DAO write, so the cache
 * shows a change before the row does. loadMessageList fills the cache from the database, and
 * saveMessage and saveMessagesForOwner add to it. Both delete methods drop cache entries at once,
 * while their row deletions run later. When a successfully sent message moves to the end of its
 * list, a TextChatEvent reports the changed positions if the preference in_text_chat_activity_uid
 * holds that uid.
 */
package com.evtebex.main.db.repository;

import android.text.TextUtils;

import chat.db.MessageDao;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.thread.ThreadExecutor.VoidTask;
import com.evtebex.main.bean.message.text.GiftMessage;
import com.evtebex.main.bean.message.text.InstantMessage;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.event.TextChatEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import database.DatabaseManager;

import app.util3.GsonUtil;
import app.util3.SingletonHolder;

import prefs.PreferenceHelper;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class MessageRepository extends BaseRepository {
    /**
     * The holder's factory builds a new repository, and getInstance returns whatever instance the
     * holder supplies from it.
     */
    private static SingletonHolder<MessageRepository> instanceHolder = new SingletonHolder<MessageRepository>() {
        @Override
        public MessageRepository instance() {
            return new MessageRepository();
        }
    };

    public static MessageRepository getInstance() {
        return instanceHolder.getInstance();
    }

    /**
     * Maps an owner uid to its loaded message list. A missing key means the list was never loaded
     * or was deleted, and most update methods then skip the cache step. Lists from loadMessageList
     * are synchronizedList wrappers, while saveMessagesForOwner stores the caller's list as it is.
     */
    private ConcurrentHashMap<String, List<HiNowDbMessage>> messageCache = new ConcurrentHashMap<>();
    /**
     * Package-private and set lazily by ensureDao, so SaveMessageTask in the same package can read
     * it directly.
     */
    MessageDao dao;

    /**
     * Queues a bulk insert and leaves the cache untouched. startTime is taken before submitting,
     * so the logged duration includes time spent waiting in the queue.
     */
    public void saveMessageList(List<HiNowDbMessage> messages) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.insertAll(messages);
                Logger.info("MessageRepository", "saveMessageList took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * Sets the sender avatar on every cached message of this uid, whoever sent it, then queues the
     * row update keyed by uid. The row update is queued even when no list is cached.
     */
    public void updateAvatar(String uid, String avatar) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        if (list != null) {
            for (HiNowDbMessage msg : list) {
                msg.setSendUserAvatar(avatar);
            }
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.updateSendUserAvatar(uid, avatar);
                Logger.info("MessageRepository", "updateAvatar uid(" + uid + ") avatar(" + avatar + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * Changes only a cached message whose id equals serverMessageId: its GiftMessage is marked
     * accepted and re-serialized to JSON as the new content, and that content goes to the row.
     * With no cached list, no match, a non-gift message or no GiftMessage, nothing is written to
     * the database. serverMessageId must be non-null whenever a list is cached, because equals is
     * called on it.
     */
    public void updateGiftAccepted(String uid, String serverMessageId) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        if (list != null) {
            for (HiNowDbMessage msg : list) {
                if (serverMessageId.equals(msg.getId())) {
                    if (msg.isGift()) {
                        GiftMessage giftMessage = msg.getGiftMessage();
                        if (giftMessage != null) {
                            giftMessage.setGiftAccepted(true);
                            msg.setContent(GsonUtil.getInstance().getGson().toJson(giftMessage));

                            submitTask(new VoidTask() {
                                @Override
                                protected Void doInBackground() {
                                    dao.updateContent(serverMessageId, msg.getContent());
                                    Logger.info("MessageRepository", "updateGiftAccepted uid(" + uid + ") serverMessageId(" + serverMessageId + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                                    return null;
                                }
                            });

                            break;
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Applies the server's reply to a locally sent message found in the cache by localMessageId.
     * If the uid has no cached list or the id is absent, neither the cache nor the database
     * changes. remark and enableReceipt are always overwritten.
     */
    public void updateMessageIfSendByApiSuccess(final long localMessageId, final String serverMessageId, final String uid, final String content, long createdTime, boolean isFriend, boolean isStranger, String remark, String tag, final boolean enableReceipt) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        int pos = indexOfLocalId(list, localMessageId);
        if (pos != -1) {
            HiNowDbMessage message = list.get(pos);
            message.setId(serverMessageId);
            message.setContent(content);
            message.setCreatedTime(createdTime);
            // Status 1 with receipt state -1 and failed reason 0 reset the cached message, which
            // is then written whole to its row, so the cache and the row stay consistent.
            message.setSendStatus(HiNowDbMessage.SEND_SUCCESS);
            message.setReceiptState(HiNowDbMessage.NOT_RECEIVED); // 重置ReceiptState
            message.setSendFailedReason(HiNowDbMessage.FAILED_REASON_NULL); // 重置SendFailedReason
            message.setStranger(isStranger); // 用服务端回传的值覆盖本地
            message.setFriend(isFriend); // 用服务端回传的值覆盖本地
            if (TextUtils.isEmpty(message.getTag()) && !TextUtils.isEmpty(tag)) { // 本地没有才注入
                message.setTag(tag);
            }
            message.setRemark(remark);
            message.setEnableReceipt(enableReceipt);
            // A message that is not already last moves to the end. For example, with 5 cached
            // messages and pos 2 it is removed and appended, giving insertPosition 4. The event is
            // posted only when the preference equals this uid; an unset preference reads "-1".
            if (pos != list.size() - 1) {
                list.remove(pos);
                list.add(message);

                String inAtUid = PreferenceHelper.getInstance().getString("in_text_chat_activity_uid", "-1");
                if (inAtUid.equals(uid)) {
                    final int deletePosition = pos;
                    final int insertPosition = list.size() - 1;
                    EventBus.getDefault().post(new TextChatEvent()
                            .setUid(uid)
                            .setAction(TextChatEvent.DELETE_AND_INSERT)
                            .setDeletePosition(deletePosition)
                            .setInsertPosition(insertPosition));
                }

                submitTask(new VoidTask() {
                    @Override
                    protected Void doInBackground() {
                        // The old row is deleted and the message is inserted with localId 0, and
                        // the id the insert returns replaces the cached object's localId.
                        // refreshChatUser runs only after that, so it sees the new id.
                        dao.deleteById(localMessageId);
                        final long oldLocalMessageId = message.getLocalId();
                        message.setLocalId(0);
                        final long newLocalMessageId = dao.insert(message);
                        message.setLocalId(newLocalMessageId);
                        Logger.info("MessageRepository", "updateMessageIfSendByApiSuccess uid(" + uid + ") oldLocalMessageId(" + oldLocalMessageId + ") newLocalMessageId(" + newLocalMessageId + ")");
                        ChatUserRepository.getInstance().refreshChatUser(message);
                        return null;
                    }
                });
            } else {
                // When the message is already last, the chat user is refreshed on the calling
                // thread before the row is rewritten. The re-insert keeps the existing localId, so
                // the cached message keeps both its position and its id.
                ChatUserRepository.getInstance().refreshChatUser(message);
                submitTask(new VoidTask() {
                    @Override
                    protected Void doInBackground() {
                        dao.deleteById(localMessageId);
                        dao.insert(message);
                        Logger.info("MessageRepository", "updateMessageIfSendByApiSuccess localMessageId(" + localMessageId + ") serverMessageId(" + serverMessageId + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                        return null;
                    }
                });
            }
        }
    }

    /**
     * The cache only raises the receipt state: a cached 2 with an incoming 1 stays 2, and an
     * incoming 3 becomes 3. The row update is given receiptState as passed and is queued even when
     * no cached message matched.
     */
    public void updateReceiptStateByServerId(String uid, final long serverMessageId, final int receiptState) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        HiNowDbMessage message = findMessageByServerId(uid, serverMessageId);
        if (message != null) {
            if (receiptState > message.getReceiptState()) { // 取大值
                message.setReceiptState(receiptState);
            }
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.updateReceiptStateByServerId(String.valueOf(serverMessageId), receiptState);
                Logger.info("MessageRepository", "updateReceiptState serverMessageId(" + serverMessageId + ") receiptState(" + receiptState + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    // 批量更新
    public void updateReceiptStateByServerIds(String uid, final List<String> serverMessageIds, final int receiptState) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        // 需要判断原值和receiptState的大小
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        // For each cached message, the first id in serverMessageIds equal to its id decides the
        // update, and the state is raised only if the new one is larger. For example, 50 cached
        // messages and 3 ids cost at most 150 comparisons. The DAO then updates all listed rows in
        // one call.
        if (list != null) {
            for (HiNowDbMessage message : list) {
                for (String serverMessageId : serverMessageIds) {
                    if (serverMessageId.equals(message.getId())) {
                        if (receiptState > message.getReceiptState()) { // 取大值
                            message.setReceiptState(receiptState);
                        }

                        break;
                    }
                }
            }
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.updateReceiptStateForServerIds(serverMessageIds, receiptState);
                Logger.info("MessageRepository", "updateReceiptState messageServerIdList size(" + serverMessageIds.size() + ") receiptState(" + receiptState + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * Raises the receipt state of every cached message in this owner's list, never lowering it,
     * and queues a single owner-wide row update.
     */
    public void updateReceiptStateForAll(final String ownerId, final int receiptState) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        List<HiNowDbMessage> list = getCachedMessageList(ownerId);
        if (list != null) {
            for (HiNowDbMessage message : list) {
                if (receiptState > message.getReceiptState()) { // 取大值
                    message.setReceiptState(receiptState);
                }
            }
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.updateReceiptStateForOwner(ownerId, receiptState);
                Logger.info("MessageRepository", "updateReceiptStateForAll ownerId(" + ownerId + ") receiptState(" + receiptState + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * Synchronized on the repository, so concurrent status updates cannot interleave their edits
     * to a cached list or its reordering. There are three paths. Success ignores the
     * sendFailedReason argument, resets createdTime to now, moves the message to the end and
     * rewrites its row. Any other status updates the cached message and inserts it again under its
     * current localId. A message not in the cache only gets updateSendStatusById, which never uses
     * remark.
     */
    public synchronized void updateSendStatus(final String uid, final long localMessageId, final int sendStatus, final int sendFailedReason, String remark) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        int pos = indexOfLocalId(list, localMessageId);
        VoidTask task;
        if (pos != -1) {
            int size = list.size();
            Logger.info("MessageRepository", "updateSendStatus ownerUid(" + uid + ") pos(" + pos + ") list size(" + size + ")");
            HiNowDbMessage message = list.get(pos);
            if (sendStatus == HiNowDbMessage.SEND_SUCCESS) {
                message.setCreatedTime(System.currentTimeMillis());
                message.setSendStatus(HiNowDbMessage.SEND_SUCCESS);
                message.setSendFailedReason(HiNowDbMessage.FAILED_REASON_NULL);
                if (!TextUtils.isEmpty(remark)) { // 空字符串和服务端置空传过来的null都作为无效值
                    message.setRemark(remark);
                }

                if (pos != size - 1) { // 成功的消息，若不已经在末尾，则移至末尾
                    list.remove(pos);
                    list.add(message);

                    String inAtUid = PreferenceHelper.getInstance().getString("in_text_chat_activity_uid", "-1");
                    if (inAtUid.equals(uid)) {
                        final int deletePosition = pos;
                        final int insertPosition = list.size() - 1;
                        EventBus.getDefault().post(new TextChatEvent()
                                .setUid(uid)
                                .setAction(TextChatEvent.DELETE_AND_INSERT)
                                .setDeletePosition(deletePosition)
                                .setInsertPosition(insertPosition));
                    }

                    // 移至末尾后，需要将数据从sqlite中先删后增，以产生新的localId
                    submitTask(new VoidTask() {
                        @Override
                        protected Void doInBackground() {
                            dao.deleteById(localMessageId);
                            message.setLocalId(0);
                            final long newLocalMessageId = dao.insert(message);
                            message.setLocalId(newLocalMessageId);
                            Logger.info("MessageRepository", "updateSendStatus uid(" + uid + ") new localMessageId(" + newLocalMessageId + ")");
                            ChatUserRepository.getInstance().refreshChatUser(message);
                            return null;
                        }
                    });
                } else {
                    ChatUserRepository.getInstance().refreshChatUser(message);
                    submitTask(new VoidTask() {
                        @Override
                        protected Void doInBackground() {
                            dao.deleteById(localMessageId);
                            dao.insert(message);
                            Logger.info("MessageRepository", "updateSendStatus localMessageId(" + localMessageId + ") sendStatus(" + sendStatus + ") sendFailedReason(" + sendFailedReason + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                            return null;
                        }
                    });
                }

                // Returns early because both success branches submit their own tasks and leave
                // task unset. The submitTask call at the end is reached only by the other two
                // paths.
                return;
            } else {
                message.setSendStatus(sendStatus);
                message.setSendFailedReason(sendFailedReason);
                if (!TextUtils.isEmpty(remark)) { // 空字符串和服务端置空传过来的null都作为无效值
                    message.setRemark(remark);
                }

                ChatUserRepository.getInstance().refreshChatUser(message);

                task = new VoidTask() {
                    @Override
                    protected Void doInBackground() {
                        dao.insert(message);
                        Logger.info("MessageRepository", "updateSendStatus localMessageId(" + localMessageId + ") sendStatus(" + sendStatus + ") sendFailedReason(" + sendFailedReason + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                        return null;
                    }
                };
            }
        } else {
            // No cached message: only the row's status and reason change, keyed by localMessageId.
            // loadMessageList's reset of a message still marked as sending usually ends up here.
            task = new VoidTask() {
                @Override
                protected Void doInBackground() {
                    dao.updateSendStatusById(localMessageId, sendStatus, sendFailedReason);
                    Logger.info("MessageRepository", "updateSendStatus localMessageId(" + localMessageId + ") sendStatus(" + sendStatus + ") sendFailedReason(" + sendFailedReason + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                    return null;
                }
            };
        }

        submitTask(task);
    }

    /**
     * Updates the cached copy if it is found, and always queues the row update by localMessageId.
     */
    public void updateServerSavePath(String ownerId, final long localMessageId, final String serverSavePath) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        HiNowDbMessage message = findMessageByLocalId(ownerId, localMessageId);
        if (message != null) {
            message.setServerSavePath(serverSavePath);
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.updateServerSavePath(localMessageId, serverSavePath);
                Logger.info("MessageRepository", "updateServerSavePath localMessageId(" + localMessageId + ") serverSavePath(" + serverSavePath + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * A blank translation writes only the show flag and leaves any stored translation text alone;
     * a non-empty one writes both. The cached copy follows the same rule.
     */
    public void updateTranslationState(String ownerId, final long localMessageId, final boolean showTranslation, final String translation) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        HiNowDbMessage msg = findMessageByLocalId(ownerId, localMessageId);
        if (msg != null) {
            if (showTranslation != msg.isShowTranslation()) {
                msg.setShowTranslation(showTranslation);
            }
            if (!TextUtils.isEmpty(translation)) {
                msg.setTranslation(translation);
            }
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                if (TextUtils.isEmpty(translation)) {
                    dao.updateShowTranslation(localMessageId, showTranslation);
                } else {
                    dao.updateTranslation(localMessageId, showTranslation, translation);
                }

                Logger.info("MessageRepository", "updateTranslationState localMessageId(" + localMessageId + ") showTranslation(" + showTranslation + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * A synchronized lazy lookup that each method calls first. Because Java locks are reentrant,
     * it also works when called from the synchronized updateSendStatus.
     */
    public synchronized void ensureDao() {
        if (dao == null) {
            dao = DatabaseManager.getInstance().getDatabase().getMessageDao();
        }
    }

    /**
     * Clears every cached conversation at once. The wipe of the table is queued and runs later.
     */
    public void deleteAll() {
        ensureDao();
        final long startTime = System.currentTimeMillis();
        messageCache.clear();

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.deleteAll();
                Logger.info("MessageRepository", "deleteAll took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * Drops the uid's cache entry at once and deletes its rows in the background.
     * callback.onComplete runs in onPostExecute after the deletion, and a null callback is
     * allowed.
     */
    public void deleteMessageListByUid(final String uid, MessageListener callback) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        messageCache.remove(uid);

        submitRunnable(new ThreadExecutor.Task<Void>() {
            @Override
            protected Void doInBackground() {
                dao.deleteByOwner(uid);
                Logger.info("MessageRepository", "deleteMessageListByUid took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Searches only the cached list and never the database. Returns null when the uid is not
     * loaded, the list is empty, or no message has that localId.
     */
    public HiNowDbMessage findMessageByLocalId(String uid, long localMessageId) {
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        if (list != null && !list.isEmpty()) {
            int pos = indexOfLocalId(list, localMessageId);
            if (pos == -1) return null;
            return list.get(pos);
        }

        return null;
    }

    /**
     * Compares the long id as decimal text against each message's String id, so 42 matches "42".
     * Messages with an empty id are skipped, and the first match wins.
     */
    public HiNowDbMessage findMessageByServerId(String uid, long serverMessageId) {
        List<HiNowDbMessage> list = getCachedMessageList(uid);
        if (list != null && !list.isEmpty()) {
            int pos = -1;

            int size = list.size();
            for (int i = 0; i < size; i++) {
                HiNowDbMessage msg = list.get(i);
                if (!TextUtils.isEmpty(msg.getId()) && msg.getId().equals(String.valueOf(serverMessageId))) {
                    pos = i;
                    break;
                }
            }

            if (pos == -1) return null;
            return list.get(pos);
        }

        return null;
    }

    public MessageDao getDao() {
        ensureDao();
        return dao;
    }

    /**
     * Returns the live cached list, not a copy, so the update methods and callers share the same
     * objects. null means the uid was never loaded or was deleted.
     */
    public List<HiNowDbMessage> getCachedMessageList(String uid) {
        return messageCache.get(uid);
    }

    /**
     * Reads all of the owner's rows in the background. onPostExecute then replaces any cached list
     * for uid with a synchronized wrapper of the result and passes that wrapper to the callback.
     */
    public void loadMessageList(final String uid, MessageListener callback) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        submitRunnable(new ThreadExecutor.Task<List<HiNowDbMessage>>() {
            @Override
            protected List<HiNowDbMessage> doInBackground() {
                return dao.getAllByOwner(uid);
            }

            @Override
            protected void onPostExecute(List<HiNowDbMessage> messageList) {
                Logger.info("MessageRepository", "getMessageListFromDb took " + (System.currentTimeMillis() - startTime) + "ms");
                for (HiNowDbMessage message : messageList) {
                    // A message still marked as sending at load time is set to failed with the API
                    // reason in memory, and updateSendStatus with -1 and -2 then writes the row.
                    // The list enters the cache only after this loop, so updateSendStatus usually
                    // finds no cached copy and takes its row-only path.
                    if (message.isSending()) {
                        Logger.warn("MessageRepository", "reset ownerId(" + message.getOwnerId() + ") localMessageId(" + message.getLocalId() + ") from SENDING to SEND_FAILED");
                        message.setSendStatus(HiNowDbMessage.SEND_FAILED);
                        message.setSendFailedReason(HiNowDbMessage.FAILED_REASON_API);
                        updateSendStatus(message.getOwnerId(), message.getLocalId(), -1, -2, "");
                    }
                }
                Logger.info("MessageRepository", "create MessageList ownerId(" + uid + ") size(" + messageList.size() + ")");
                messageCache.put(uid, Collections.synchronizedList(messageList));
                if (callback != null) {
                    callback.onListLoaded(uid, messageCache.get(uid));
                }
            }
        });
    }

    /**
     * A linear scan by localId. It returns -1 for a null or empty list or when nothing matches,
     * which callers treat as not cached.
     */
    public int indexOfLocalId(List<HiNowDbMessage> list, long localMessageId) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getLocalId() == localMessageId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public interface ExistenceCallback {
        void onResult(boolean exists);
    }

    /**
     * An empty ownerId or serverMessageId answers false at once. A non-empty cached list is taken
     * as the whole answer, with no database lookup. Only when nothing is cached does the
     * background task query the DAO by server id alone, without the owner, and the callback then
     * runs from inside that task.
     */
    public void checkMessageExists(final String ownerId, final String serverMessageId, ExistenceCallback callback) {
        if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(serverMessageId)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        // 先检查内存缓存，避免无意义的磁盘 IO
        List<HiNowDbMessage> list = getCachedMessageList(ownerId);
        if (list != null && !list.isEmpty()) {
            boolean exists = false;
            for (HiNowDbMessage m : list) {
                if (TextUtils.equals(m.getId(), serverMessageId)) {
                    exists = true;
                    break;
                }
            }
            if (callback != null) callback.onResult(exists);
            return;
        }

        // 内存未命中，去数据库查询
        ensureDao();
        submitTask(new VoidTask() {
            @Override
            public Void doInBackground() {
                HiNowDbMessage existingMsg = dao.getByServerId(serverMessageId);
                // 将结果通过回调返回
                if (callback != null) {
                    callback.onResult(existingMsg != null);
                }
                return null;
            }
        });
    }

    /**
     * Marks a cached instant picture or video as read and re-serializes it as the content. The
     * receiver flag is set when isMySend is false, and the sender flag otherwise. The row is
     * written only when content was re-serialized, so for other message types the new remark stays
     * in the cache alone.
     */
    public void readInstantMessage(String uid, final String serverMessageId, final String remark) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        final List<HiNowDbMessage> list = getCachedMessageList(uid);
        String newContent = null; // 设置为null，后面根据其是否为空，判断是否更新数据库
        if (list != null && !list.isEmpty()) {
            for (HiNowDbMessage message : list) {
                if (!TextUtils.isEmpty(message.getId()) && message.getId().equals(serverMessageId)) {
                    if (message.isInstantPicture()) {
                        InstantMessage im = message.getInstantPicture();
                        if (im != null) {
                            if (!message.isMySend()) {
                                im.setReceiveUserRead(true);
                            } else {
                                im.setSendUserRead(true);
                            }
                            newContent = GsonUtil.getInstance().getGson().toJson(im);
                            message.setContent(newContent);
                        }
                    } else if (message.isInstantVideo()) {
                        InstantMessage im = message.getInstantVideo();
                        if (im != null) {
                            if (!message.isMySend()) {
                                im.setReceiveUserRead(true);
                            } else {
                                im.setSendUserRead(true);
                            }
                            newContent = GsonUtil.getInstance().getGson().toJson(im);
                            message.setContent(newContent);
                        }
                    }

                    message.setRemark(remark);
                    break;
                }
            }
        }

        final String finalNewContent = newContent;
        if (!TextUtils.isEmpty(finalNewContent)) {
            submitTask(new VoidTask() {
                @Override
                protected Void doInBackground() {
                    dao.updateContentAndRemark(serverMessageId, finalNewContent, remark);
                    Logger.info("MessageRepository", "readInstantMessage serverMessageId(" + serverMessageId + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                    return null;
                }
            });
        }
    }

    /**
     * Sets type 999 and the new createdTime on the first cached message with this server id, then
     * posts an UPDATE event at its index without checking the preference. The row update is queued
     * whether or not a cached message matched.
     */
    public void recallMessage(String uid, final String serverMessageId, final long createdTime) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        final List<HiNowDbMessage> list = getCachedMessageList(uid);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                HiNowDbMessage msg = list.get(i);
                if (!TextUtils.isEmpty(msg.getId()) && msg.getId().equals(serverMessageId)) {
                    msg.setType(999);
                    msg.setCreatedTime(createdTime);

                    final int updatePosition = i;
                    EventBus.getDefault().post(new TextChatEvent()
                            .setUid(uid)
                            .setAction(TextChatEvent.UPDATE)
                            .setUpdatePosition(updatePosition));
                    break;
                }
            }
        }

        submitTask(new VoidTask() {
            @Override
            protected Void doInBackground() {
                dao.updateTypeAndCreatedTime(serverMessageId, 999, createdTime);
                Logger.info("MessageRepository", "recall serverMessageId(" + serverMessageId + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                return null;
            }
        });
    }

    /**
     * The insert, the cache update and the listener call all happen in SaveMessageTask. ensureDao
     * must run before the task is queued, because the task reads dao directly.
     */
    public void saveMessage(HiNowDbMessage message, MessageListener callback) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        submitTask(new SaveMessageTask(this, message, startTime, callback));
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class MessageListener {
        public void onListLoaded(String ownerId, List<HiNowDbMessage> messageList) {
        }

        public void onMessageSaved(HiNowDbMessage info, int position) {
        }

        public void onComplete() {
        }
    }

    /**
     * Inserts the whole batch, then gives each message the id returned at the same index, so the
     * DAO must return one id per message in input order. For any owner other than "5086", the last
     * message refreshes the chat user, and an empty list makes get(-1) throw at that point. The
     * caller's list then replaces the cache entry, and a REFRESH_ALL event is posted without
     * checking the preference.
     */
    public void saveMessagesForOwner(final String ownerId, final List<HiNowDbMessage> messages) {
        ensureDao();

        final long startTime = System.currentTimeMillis();
        submitRunnable(new ThreadExecutor.Task<long[]>() {
            @Override
            protected long[] doInBackground() {
                return dao.insertAll(messages);
            }

            @Override
            protected void onPostExecute(long[] localIds) {
                int size = messages.size();
                for (int i = 0; i < size; i++) {
                    messages.get(i).setLocalId(localIds[i]);
                }

                if (!"5086".equals(ownerId)) {
                    ChatUserRepository.getInstance().refreshChatUser(messages.get(messages.size() - 1));
                }

                // --- 缓存更新 ---
                messageCache.put(ownerId, messages);

                // --- 事件通知 ---
                EventBus.getDefault().post(new TextChatEvent()
                        .setUid(ownerId)
                        .setAction(TextChatEvent.REFRESH_ALL));
                Logger.info("MessageRepository", "saveMessageList ownerId(" + ownerId + ") size(" + messages.size() + ") took " + (System.currentTimeMillis() - startTime) + "ms");
            }
        });
    }
}
