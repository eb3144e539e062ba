/*
 * Wraps the chat message server calls and turns each response into either a LiveData value for the
 * screen or a write through MessageRepository and ChatUserRepository. Every request goes through
 * the same chain: the result transformer unwraps the response, the scheduler transformer sets the
 * threads, and a LoadingSubscriber's onSuccess applies the data. The unreadFetching flag is the
 * one piece of shared state; it stops loadUnreadMessages from starting again while a run is still
 * in flight. The flag is cleared only after chat users are reloaded from the database. The methods
 * that build a dialog send their request only after the user confirms.
 */
package com.evtebex.main.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.message.MessageFilterResult;
import com.evtebex.main.bean.message.MessageReadStatus;
import com.evtebex.main.bean.message.MessageReadStatusList;
import com.evtebex.main.bean.message.text.RecentMessageList;
import com.evtebex.main.bean.message.text.TranslateResult;
import com.evtebex.main.bean.message.text.UnreadMessageList;
import com.evtebex.main.bean.message.text.UnreadNumber;
import com.evtebex.main.bean.message.transmission.GiftReceivedResultList;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.ChatUserEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.network.RxSchedulers;

import tv.hinow.mobile.R;

public class MessageViewModel extends ViewModel {

    /**
     * Set in loadUnreadMessages before its request is sent. It is cleared in each onLoaded
     * callback after the database reload, on the merge path, the empty-response path and the error
     * path alike.
     */
    private boolean unreadFetching;

    private MutableLiveData<MessageFilterResult> filterResult;
    /**
     * The value is always set to null. An emission here only signals that all messages were marked
     * read.
     */
    private MutableLiveData<Object> allRead;
    private MutableLiveData<String> readUid;
    /**
     * Typed as Object, but the shown code only ever sets the uid string here.
     */
    private MutableLiveData<Object> strangerReadUid;

    public MessageViewModel() {
        unreadFetching = false;

        readUid = new MutableLiveData<>();
        strangerReadUid = new MutableLiveData<>();
        allRead = new MutableLiveData<>();
        filterResult = new MutableLiveData<>();
    }

    public MutableLiveData<MessageFilterResult> getFilterResult() {
        return filterResult;
    }

    public MutableLiveData<Object> getAllRead() {
        return allRead;
    }

    public MutableLiveData<String> getReadUid() {
        return readUid;
    }

    public MutableLiveData<Object> getStrangerReadUid() {
        return strangerReadUid;
    }

    public boolean isUnreadFetching() {
        return unreadFetching;
    }

    /**
     * The response is stamped with the roomNumber that was requested before it is published, so
     * observers can tell which room the filter result belongs to.
     */
    public void filterMessages(String roomNumber, String words, String role) {
        ApiClient.apiService.messageFilter(roomNumber, words, role)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<MessageFilterResult>() {

                    @Override
                    protected void onSuccess(MessageFilterResult messageFilterResult) {
                        messageFilterResult.setRoomNumber(roomNumber);

                        filterResult.setValue(messageFilterResult);
                    }
                });
    }

    /**
     * Fetches one page of messages, normalises each one for local storage, merges in the cached
     * messages for this user with duplicate ids removed, then sorts the list and saves it under
     * the user's id.
     */
    public void loadRecentMessages(final TextChatUser chatUser, int page, int size) {
        ApiClient.apiService.queryRecentMessageList(chatUser.getUserId(), page, size)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<RecentMessageList>() {

                    @Override
                    protected void onSuccess(RecentMessageList recentMessageList) {
                        List<HiNowDbMessage> messages = recentMessageList.getMessagePage().getList();
                        // An empty page returns early, so the cache is neither merged nor
                        // rewritten.
                        if (messages == null || messages.isEmpty()) {
                            return;
                        }

                        for (HiNowDbMessage message : messages) {
                            message.setSendStatus(HiNowDbMessage.SEND_SUCCESS);
                            message.setOwnerId(chatUser.getUserId());
                            // Server messages are taken as delivered; the receipt state comes only
                            // from the server's read flag.
                            message.setReceiptState(message.isRead() ? HiNowDbMessage.READ : HiNowDbMessage.RECEIVED);
                            // The sender name and avatar are overwritten only for non-notification
                            // messages, and only when the chat user has both a name and an avatar.
                            // Otherwise the server's values are kept.
                            if (!message.isNotification() && !TextUtils.isEmpty(chatUser.getUsername()) && !TextUtils.isEmpty(chatUser.getAvatar())) {
                                message.setSendUsername(chatUser.getUsername());
                                message.setSendUserAvatar(chatUser.getAvatar());
                            }
                            message.setChatUserType(chatUser.getChatUserType());
                        }

                        List<HiNowDbMessage> cacheMessageList = MessageRepository.getInstance().getCachedMessageList(chatUser.getUserId());
                        if (cacheMessageList != null && !cacheMessageList.isEmpty()) {
                            // 过滤重复消息
                            for (HiNowDbMessage msg : cacheMessageList) {
                                // For each cached message, at most one server message with the
                                // same id is removed, and then every cached message is appended,
                                // so the cached copy wins. Example: server ids [5,4,3] and cache
                                // [4,2] become [5,3], then [5,3,4,2] before sorting.
                                Iterator<HiNowDbMessage> iterator = messages.iterator();
                                while (iterator.hasNext()) {
                                    HiNowDbMessage message = iterator.next();
                                    if (message.getId().equals(msg.getId())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }

                            messages.addAll(cacheMessageList);
                        }

                        if (!messages.isEmpty()) {
                            // The list is sorted in HiNowDbMessage's natural order and then
                            // reversed, so the saved list is in the opposite of that order.
                            Collections.sort(messages);
                            Collections.reverse(messages);

                            MessageRepository.getInstance().saveMessagesForOwner(chatUser.getUserId(), messages);
                        }
                    }
                });
    }

    /**
     * The receiver is not sent to the server. It is used only as the owner key for the local gift
     * update. A null result list is ignored, and only results marked accepted are written.
     */
    public void checkGiftReceived(String receiver, String msgId) {
        ApiClient.apiService.checkGiftReceived(msgId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<GiftReceivedResultList>() {

                    @Override
                    protected void onSuccess(GiftReceivedResultList giftReceivedResultList) {
                        List<GiftReceivedResultList.GiftReceivedResult> resultList = giftReceivedResultList.getList();
                        if (resultList == null) {
                            return;
                        }

                        for (GiftReceivedResultList.GiftReceivedResult result : resultList) {
                            if (result.isAccepted()) {
                                MessageRepository.getInstance().updateGiftAccepted(receiver, result.getMessageId());
                            }
                        }
                    }
                });
    }

    /**
     * The LoadingSubscriber shows the translating text while the request runs. On success, the
     * translation is stored against the message's owner and local id with the translated flag set
     * to true.
     */
    public void translateMessage(Context context, HiNowDbMessage message, String content) {
        ApiClient.apiService.translate(message.getOwnerId(), message.getParseContent(), content)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<TranslateResult>(context, R.string.text_chat_translating) {

                    @Override
                    protected void onSuccess(TranslateResult translateResult) {
                        MessageRepository.getInstance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, translateResult.getTranslation());
                    }
                });
    }

    /**
     * messageIds is sent as one string. On success, every message the server reports as read gets
     * receipt state 1. The chat user's last-message receipt is then updated separately, so the
     * chat list shows the same state.
     */
    public void syncReadStatus(final String uid, String messageIds) {
        ApiClient.apiService.queryMessageReadStatus(messageIds)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<MessageReadStatusList>() {

                    @Override
                    protected void onSuccess(MessageReadStatusList messageReadStatusList) {
                        List<String> messageIdList = new ArrayList<>();
                        for (MessageReadStatus readStatus : messageReadStatusList.getReadStatusList()) {
                            if (readStatus.isRead()) {
                                messageIdList.add(readStatus.getMessageId());
                            }
                        }

                        // Skips the repository write when nothing came back as read.
                        if (!messageIdList.isEmpty()) {
                            MessageRepository.getInstance().updateReceiptStateByServerIds(uid, messageIdList, 1);
                        }

                        // 3: 私聊
                        HiNowDbChatUser chatUser = ChatUserRepository.getInstance().findChatUser(3, uid);
                        // The chat list receipt is touched only when the last message is one this
                        // user sent, it was sent successfully, and it has receipts enabled.
                        if (chatUser != null &&
                                chatUser.getLastMessage() != null &&
                                chatUser.getLastMessage().isMySend() &&
                                chatUser.getLastMessage().isSendSuccess() &&
                                chatUser.getLastMessage().isEnableReceipt()) {
                            for (MessageReadStatus readStatus : messageReadStatusList.getReadStatusList()) {
                                // The server id has to match the last message's id. It is then
                                // parsed with Long.parseLong, so the id must be a decimal number
                                // string.
                                if (readStatus.isRead() && readStatus.getMessageId().equals(chatUser.getLastMessage().getId())) {
                                    ChatUserRepository.getInstance().updateReceiptState(uid, Long.parseLong(readStatus.getMessageId()), 1);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stores the server's total unread count in ChatUserRepository. The view model keeps no copy
     * of it.
     */
    public void loadUnreadNumber() {
        ApiClient.apiService.queryUnreadNumber()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<UnreadNumber>() {

                    @Override
                    protected void onSuccess(UnreadNumber unreadNumber) {
                        ChatUserRepository.getInstance().setTotalUnreadNumber(unreadNumber.getUnreadCount());
                    }
                });
    }

    /**
     * Fire-and-forget: both the result and any error are dropped, and no loading UI is shown.
     */
    public void markInstantMessageRead(String roomNumber) {
        ApiClient.apiService.readInstantMessage(roomNumber)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    public void loadUnreadMessages() {
        // A second call while a fetch is running returns at once. The flag is only reset inside
        // the onLoaded callbacks below.
        if (unreadFetching) {
            return;
        }

        unreadFetching = true;

        ApiClient.apiService.queryUnreadMessageList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<UnreadMessageList>() {

                    // After the default error handling, chat users are still reloaded from the
                    // database. This shows the local state and clears unreadFetching, which would
                    // otherwise block every later call.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        ChatUserRepository.getInstance().loadChatUsersFromDb(new ChatUserRepository.ChatUserCallback() {
                            @Override
                            public void onLoaded() {
                                unreadFetching = false;

                                // Each reload ends by posting a ChatUserEvent with type -1.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ChatUserEvent().setChatUserType(-1));
                            }
                        }, false);
                    }

                    @Override
                    protected void onSuccess(UnreadMessageList unreadMessageList) {
                        // Null or empty responses take the else branch, which only reloads from
                        // the database.
                        if (unreadMessageList != null && unreadMessageList.getSendUserList() != null && !unreadMessageList.getSendUserList().isEmpty()) {
                            List<HiNowDbChatUser> unreadChatUserList = unreadMessageList.getSendUserList();
                            // Groups the server's chat users by the type of their last message.
                            // Each type is then merged against its own database list.
                            SparseArray<List<HiNowDbChatUser>> chatUserSparseArray = new SparseArray<>();
                            for (HiNowDbChatUser unreadChatUser : unreadChatUserList) {
                                // 私聊为 3，通知为 1，陌生人为 2
                                int chatUserType = HiNowDbMessage.NORMAL;
                                // The notification check comes first, so a message that is both a
                                // notification and from a stranger is grouped as a notification.
                                // Every server user is expected to have a last message here.
                                if (unreadChatUser.getLastMessage().isNotification()) {
                                    chatUserType = HiNowDbMessage.NOTIFICATION;
                                } else if (unreadChatUser.getLastMessage().isStranger()) {
                                    chatUserType = HiNowDbMessage.STRANGER;
                                }

                                unreadChatUser.getLastMessage().setChatUserType(chatUserType);
                                unreadChatUser.getLastMessage().setSendStatus(HiNowDbMessage.SEND_SUCCESS);
                                if (chatUserSparseArray.get(chatUserType) != null) {
                                    chatUserSparseArray.get(chatUserType).add(unreadChatUser);
                                } else {
                                    List<HiNowDbChatUser> list = new ArrayList<>();
                                    list.add(unreadChatUser);
                                    chatUserSparseArray.put(chatUserType, list);
                                }
                            }

                            List<HiNowDbChatUser> mergedList = new ArrayList<>();
                            // Only types that appear in the server response are merged, so
                            // database users of other types are not part of mergedList.
                            for (int i = 0, size = chatUserSparseArray.size(); i < size; i++) {
                                int chatUserType = chatUserSparseArray.keyAt(i);
                                List<HiNowDbChatUser> dbList = ChatUserRepository.getInstance().getChatUserList(chatUserType);

                                List<HiNowDbChatUser> netList = chatUserSparseArray.valueAt(i);
                                if (dbList != null && !dbList.isEmpty()) {
                                    for (Iterator<HiNowDbChatUser> netIterator = netList.iterator(); netIterator.hasNext(); ) {
                                        HiNowDbChatUser netUser = netIterator.next();
                                        for (Iterator<HiNowDbChatUser> dbIterator = dbList.iterator(); dbIterator.hasNext(); ) {
                                            HiNowDbChatUser dbUser = dbIterator.next();
                                            // When a user is in both lists, the copy with the
                                            // newer last-message time is kept, and a tie keeps the
                                            // database copy. Example: database 100 and server 90
                                            // drops the server copy; database 100 and server 120
                                            // drops the database copy. If either last message is
                                            // null, the database copy is dropped.
                                            if (dbUser.getUserId().equals(netUser.getUserId())) {
                                                if (dbUser.getLastMessage() != null && netUser.getLastMessage() != null && dbUser.getLastMessage().getCreatedTime() >= netUser.getLastMessage().getCreatedTime()) {
                                                    netIterator.remove();
                                                } else {
                                                    dbIterator.remove();
                                                }
                                                break;
                                            }
                                        }

                                    }
                                    // Database users that were left after the matching are
                                    // appended after the server users of the same type.
                                    netList.addAll(dbList);
                                }
                                mergedList.addAll(netList);
                            }

                            // 根据守护通知设置守护标志
                            for (Iterator<HiNowDbChatUser> iterator = mergedList.iterator(); iterator.hasNext(); ) {
                                HiNowDbChatUser unreadUser = iterator.next();
                                // The guardian flag on each last message is copied from its
                                // guardian notification payload, so the saved row carries it
                                // directly.
                                if (unreadUser.getLastMessage() != null && unreadUser.getLastMessage().isGuardianNotification()) {
                                    unreadUser.getLastMessage().setGuardian(unreadUser.getLastMessage().getGuardianNotification().isGuardian());
                                }
                            }

                            // The reload starts only from onSaved, so loadChatUsersFromDb reads
                            // the merged rows. unreadFetching is cleared only after that reload
                            // finishes.
                            ChatUserRepository.getInstance().saveChatUserList(mergedList, new ChatUserRepository.ChatUserCallback() {

                                @Override
                                public void onSaved() {
                                    ChatUserRepository.getInstance().loadChatUsersFromDb(new ChatUserRepository.ChatUserCallback() {

                                        @Override
                                        public void onLoaded() {
                                            unreadFetching = false;

                                            org.greenrobot.eventbus.EventBus.getDefault().post(new ChatUserEvent().setChatUserType(-1));
                                        }
                                    }, false);
                                }
                            });
                        } else {
                            ChatUserRepository.getInstance().loadChatUsersFromDb(new ChatUserRepository.ChatUserCallback() {

                                @Override
                                public void onLoaded() {
                                    unreadFetching = false;

                                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatUserEvent().setChatUserType(-1));
                                }
                            }, false);
                        }
                    }
                });
    }

    /**
     * With isDialog true, the request is sent only when the user confirms. Both branches send the
     * same request, and on success both post null to allRead as a signal.
     */
    public void setAllMessagesRead(final Context context, boolean isDialog) {
        if (isDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.common_tips);
            builder.setMessage(R.string.message_set_all_read);

            builder.setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            builder.setPositiveButton(R.string.common_confirm, (dialogInterface, i) -> {
                ApiClient.apiService.setAllMessageRead()
                        .compose(RxResultHandler.resultTransformer())
                        .compose(RxSchedulers.schedulersTransformer())
                        .subscribe(new LoadingSubscriber<Object>(context) {

                            @Override
                            protected void onSuccess(Object param) {
                                allRead.setValue(null);
                            }
                        });
            });

            AlertDialog dialog = builder.show();
            // The dialog can only be closed through its buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            ApiClient.apiService.setAllMessageRead()
                    .compose(RxResultHandler.resultTransformer())
                    .compose(RxSchedulers.schedulersTransformer())
                    .subscribe(new LoadingSubscriber<Object>(context) {

                        @Override
                        protected void onSuccess(Object param) {
                            allRead.setValue(null);
                        }
                    });
        }
    }

    /**
     * Always asks for confirmation first. On success, the uid is published to strangerReadUid.
     */
    public void confirmSetStrangerAllRead(final Context context, final String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.message_set_stranger_all_read);

        builder.setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setPositiveButton(R.string.common_confirm, (dialogInterface, i) -> {
            ApiClient.apiService.setMessageReadByUids(uid)
                    .compose(RxResultHandler.resultTransformer())
                    .compose(RxSchedulers.schedulersTransformer())
                    .subscribe(new LoadingSubscriber<Object>(context) {

                        @Override
                        protected void onSuccess(Object param) {
                            strangerReadUid.setValue(uid);
                        }
                    });
        });

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * readUid is always published on success. The local unread count for this type and uid is
     * cleared only when isToast is true.
     */
    public void setMessageReadByUid(final Context context, final int chatUserType, String uid, final boolean isToast) {
        ApiClient.apiService.setMessageReadByUid(uid)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {

                    @Override
                    protected void onSuccess(Object param) {
                        readUid.setValue(uid);
                        if (isToast) {
                            ChatUserRepository.getInstance().clearUnreadNumberByUser(chatUserType, uid);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: the result and any error are ignored.
     */
    public void resetRelationshipToStranger(String uid) {
        ApiClient.apiService.relationshipResetToStranger(uid)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    /**
     * The local records are marked recalled only after the server accepts the recall. Both the
     * message store and the chat user entry are updated, each with the current time.
     */
    public void recallMessageLocally(Context context, String localKey, String userId) {
        ApiClient.apiService.recallMessage(localKey, userId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        MessageRepository.getInstance().recallMessage(userId, localKey, System.currentTimeMillis());
                        ChatUserRepository.getInstance().recallMessage(userId, localKey, System.currentTimeMillis());
                    }
                });
    }
}
