/*
 * Keeps the local customer-service conversation in step with the server. loadRecentMessages merges
 * a server page with the cached messages for a chat user and saves the result under that user.
 * loadUnreadList refreshes the customer-service chat user and posts a refresh event.
 * markCustomerServiceRead clears the local unread count after the server accepts the read. No
 * LiveData is exposed, so results reach the UI only through repositories and EventBus.
 */
package com.evtebex.main.viewmodel;

import app.network.RxSchedulers;
import app.util3.GsonUtil;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.message.text.RecentMessageList;
import com.evtebex.main.bean.message.text.UnreadMessageList;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.ChatUserEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CustomerServiceViewModel extends BaseViewModel {
    /**
     * Fixed user id sent in the unread query and used when clearing the unread count.
     */
    private static final String CUSTOMER_SERVICE_UID = "5086";

    public void loadRecentMessages(TextChatUser user, int page, int pageSize) {
        ApiClient.apiService.queryCustomerServiceRecentMessageList(user.getUserId(), page, pageSize)
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<RecentMessageList>() {
                @Override
                protected void onSuccess(RecentMessageList recentMessageList) {
                    List<HiNowDbMessage> messages = recentMessageList.getMessagePage().getList();
                    // An empty or missing server page ends the method, so cached messages are
                    // saved only when the server returned at least one message.
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    for (HiNowDbMessage message : messages) {
                        // Server messages are marked sent and tied to this chat user and its type,
                        // so they are stored under the right owner.
                        message.setSendStatus(HiNowDbMessage.SEND_SUCCESS);
                        message.setOwnerId(user.getUserId());
                        message.setChatUserType(user.getChatUserType());
                    }

                    // add cached messages
                    List<HiNowDbMessage> cachedMessages = MessageRepository.getInstance()
                        .getCachedMessageList(user.getUserId());
                    if (cachedMessages != null && !cachedMessages.isEmpty()) {
                        // For each cached message, the first server message with the same id is
                        // dropped. All cached messages are then appended, so the cached copy
                        // replaces the server copy. For example, server [a,b,c] with cache [b,d]
                        // gives [a,c,b,d].
                        for (HiNowDbMessage cacheMessage : cachedMessages) {
                            // remove duplicate
                            Iterator<HiNowDbMessage> iterator = messages.iterator();
                            while (iterator.hasNext()) {
                                HiNowDbMessage message = iterator.next();
                                if (message.getId().equals(cacheMessage.getId())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        messages.addAll(cachedMessages);
                    }
                    if (messages.isEmpty()) {
                        return;
                    }
                    // Sorts by the message class's natural ordering, then reverses that order
                    // before saving.
                    Collections.sort(messages);
                    Collections.reverse(messages);
                    MessageRepository.getInstance().saveMessagesForOwner(user.getUserId(), messages);
                }
            });
    }

    public void loadUnreadList() {
        List<String> userIds = new ArrayList<>();
        userIds.add(CUSTOMER_SERVICE_UID);
        // The unread query takes the id list as a JSON array string, here a single element:
        // ["5086"].
        ApiClient.apiService.queryCustomerServiceUnreadList(GsonUtil.getInstance().getGson().toJson(userIds))
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<UnreadMessageList>(){
                @Override
                protected void onSuccess(UnreadMessageList unreadMessageList) {
                    // Only the first sender entry is stored. The refresh event is posted even when
                    // the list is null or empty.
                    if (unreadMessageList != null && unreadMessageList.getSendUserList() != null && !unreadMessageList.getSendUserList().isEmpty()) {
                        ChatUserRepository.getInstance().updateCustomerServiceUser(unreadMessageList.getSendUserList().get(0));
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatUserEvent().setChatUserType(HiNowDbMessage.CUSTOMER_SERVICE).setAction(ChatUserEvent.REFRESH_ALL));
                }
            });
    }

    public void markCustomerServiceRead() {
        ApiClient.apiService.setCustomerServiceMessageRead()
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>() {
                @Override
                protected void onSuccess(Object data) {
                    // Local unread state is cleared only after the server call succeeds, using the
                    // fixed first argument 5 and the customer-service id.
                    ChatUserRepository.getInstance().clearUnreadNumberByUser(5, CUSTOMER_SERVICE_UID);
                }
            });
    }
}
