/*
 * Manages the friend list and per-friend actions: loading friends and the pending request count,
 * adding, deleting and blocking friends, and toggling free chat and notification muting. Each
 * action calls HiNowApi and, on success, updates local state: AccountManager counts, the friend,
 * message and chat-user repositories, EventBus FriendEvent posts, and then one of the LiveData
 * fields the UI observes. Delete and block run the same local cleanup and differ only in which
 * LiveData receives the user id.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.contact.AddFriendResult;
import com.evtebex.hinow.main.bean.contact.FriendList;
import com.evtebex.hinow.main.bean.contact.FriendRequestCount;
import com.evtebex.hinow.main.bean.message.FreeChatResult;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.db.model.HiNowDbFriend;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.event.FriendEvent;
import com.evtebex.hinow.main.im.HiNowMessageReceiver;
import com.evtebex.hinow.main.manager.AccountManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendsViewModel extends ViewModel {

    /**
     * Holds the last loaded page as returned by the server, or null after a failed load.
     */
    private MutableLiveData<List<HiNowDbFriend>> friends = new MutableLiveData<>();
    private MutableLiveData<String> deletedFriendId = new MutableLiveData<>();
    private MutableLiveData<String> blockedFriendId = new MutableLiveData<>();
    private MutableLiveData<Integer> friendRequestCount = new MutableLiveData<>();
    private MutableLiveData<AddFriendResult> addFriendResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> freeChatEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> notificationMuted = new MutableLiveData<>();

    public MutableLiveData<AddFriendResult> getAddFriendResult() {
        return addFriendResult;
    }

    public MutableLiveData<String> getBlockedFriendId() {
        return blockedFriendId;
    }

    public MutableLiveData<String> getDeletedFriendId() {
        return deletedFriendId;
    }

    public MutableLiveData<Boolean> getFreeChatEnabled() {
        return freeChatEnabled;
    }

    public MutableLiveData<Integer> getFriendRequestCount() {
        return friendRequestCount;
    }

    public MutableLiveData<List<HiNowDbFriend>> getFriends() {
        return friends;
    }

    public MutableLiveData<Boolean> getNotificationMuted() {
        return notificationMuted;
    }

    public void loadFriendRequestCount() {
        HiNowApi.INSTANCE.queryFriendRequestCount()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<FriendRequestCount>() {
                    @Override
                    protected void onSuccess(FriendRequestCount o) {
                        // Only onSuccess is overridden, so a failed request posts nothing and the
                        // last count stays in place.
                        friendRequestCount.setValue(o.getCount());
                    }
                });
    }

    public void loadFriends(int page, int pageSize) {
        HiNowApi.INSTANCE.queryFriendList(page, pageSize)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<FriendList>() {
                    @Override
                    protected void onSuccess(FriendList friendListResult) {
                        // The friend count comes from getTotalRow rather than from the size of
                        // this page's list. The page is saved to HiNowDbFriendRepository before
                        // the same list is posted to friends.
                        AccountManager.instance().setFriendCount(friendListResult.getFriendPage().getTotalRow());
                        HiNowDbFriendRepository.instance().saveFriends(friendListResult.getFriendPage().getList());
                        friends.setValue(friendListResult.getFriendPage().getList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        // Null marks failure; nothing is written to the repository or to
                        // AccountManager in this case.
                        friends.setValue(null);
                    }
                });
    }

    public void deleteFriend(FragmentManager fm, String userId) {
        HiNowApi.INSTANCE.deleteFriend(userId)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Local cleanup runs only after the server confirms. The count is
                        // decremented, the friend, their messages and their chat user entry are
                        // removed, and then two FriendEvents are posted.
                        AccountManager.instance().updateFriendCount(false);
                        // deletedFriendId is set from the callback handed to the repository, not
                        // directly, so observers learn of the deletion when the repository calls
                        // back. The calls after this line do not wait for that callback.
                        HiNowDbFriendRepository.instance().deleteFriend(userId, __ -> deletedFriendId.setValue(userId));
                        HiNowDbMessageRepository.instance().deleteMessages(userId);
                        HiNowDbChatUserRepository.instance().deleteChatUser(userId);
                        EventBus.getDefault().post(new FriendEvent(1, userId));
                        EventBus.getDefault().post(new FriendEvent(2));
                    }
                });
    }

    public void blockFriend(FragmentManager fm, String userId) {
        HiNowApi.INSTANCE.blockFriend(userId)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object o) {
                        // This is the same cleanup as deleteFriend, including the decremented
                        // friend count, but the repository callback posts to blockedFriendId
                        // instead.
                        AccountManager.instance().updateFriendCount(false);
                        HiNowDbFriendRepository.instance().deleteFriend(userId, __ -> blockedFriendId.setValue(userId));
                        HiNowDbMessageRepository.instance().deleteMessages(userId);
                        HiNowDbChatUserRepository.instance().deleteChatUser(userId);
                        EventBus.getDefault().post(new FriendEvent(1, userId));
                        EventBus.getDefault().post(new FriendEvent(2));
                    }
                });
    }

    public void addFriend(FragmentManager fm, HiNowUserDetail user) {
        // The request event is tracked before the call. The succeed or failed event is then
        // tracked from the observer once the call ends.
        AnalyticsTracker.instance().track("user_addfriend_rq");
        // user must not be null, because its id is read before any request is sent.
        HiNowApi.INSTANCE.addFriend(user.getUserId())
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<AddFriendResult>(fm) {
                    @Override
                    protected void onSuccess(AddFriendResult o) {
                        AnalyticsTracker.instance().track("user_addfriend_rq_succeed");
                        // The AddFriendResult is posted as received. Unlike delete and block, no
                        // friend count or repository change is made here.
                        addFriendResult.setValue(o);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        AnalyticsTracker.instance().track("user_addfriend_rq_failed");
                    }
                });
    }

    public void setFreeChat(FragmentManager fm, boolean enable, HiNowUserDetail user) {
        // enable picks between freeChat and cancelFreeChat. Both branches post a FriendEvent for
        // the user, hand on any returned message, and then post enable's value to freeChatEnabled.
        if (enable) {
            HiNowApi.INSTANCE.freeChat(user.getUserId())
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<FreeChatResult>(fm) {
                        @Override
                        protected void onSuccess(FreeChatResult freeChatResult) {
                            EventBus.getDefault().post(new FriendEvent(5, user.getUserId()));
                            // The message is optional in the reply. Its sender avatar and name are
                            // filled in from the user passed in before HiNowMessageReceiver
                            // handles it as a text message.
                            if (freeChatResult.getMessage() != null) {
                                HiNowDbMessage message = freeChatResult.getMessage();
                                message.setSendUserAvatar(user.getAvatar());
                                message.setSendUsername(user.getUsername());
                                HiNowMessageReceiver.instance().handleTextMessage(message);
                            }
                            freeChatEnabled.setValue(true);
                        }
                    });
        } else {
            HiNowApi.INSTANCE.cancelFreeChat(user.getUserId())
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<FreeChatResult>(fm) {
                        @Override
                        protected void onSuccess(FreeChatResult freeChatResult) {
                            // This branch mirrors the enable branch with a different event code
                            // and posts false.
                            EventBus.getDefault().post(new FriendEvent(6, user.getUserId()));
                            if (freeChatResult.getMessage() != null) {
                                HiNowDbMessage message = freeChatResult.getMessage();
                                message.setSendUserAvatar(user.getAvatar());
                                message.setSendUsername(user.getUsername());
                                HiNowMessageReceiver.instance().handleTextMessage(message);
                            }
                            freeChatEnabled.setValue(false);
                        }
                    });
        }
    }

    public void setMuteNotification(FragmentManager fm, boolean enableMute, String userId) {
        // enableMute selects muteNotification or cancelMuteNotification. On success each branch
        // posts its FriendEvent, stores the muted flag for that friend in the repository, and
        // posts the same flag to notificationMuted.
        if (enableMute) {
            HiNowApi.INSTANCE.muteNotification(userId)
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<Object>(fm) {
                        @Override
                        protected void onSuccess(Object o) {
                            EventBus.getDefault().post(new FriendEvent(3, userId));
                            HiNowDbFriendRepository.instance().updateFriendMutedState(userId, true);
                            notificationMuted.setValue(true);
                        }
                    });
        } else {
            HiNowApi.INSTANCE.cancelMuteNotification(userId)
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<Object>(fm) {
                        @Override
                        protected void onSuccess(Object o) {
                            EventBus.getDefault().post(new FriendEvent(4, userId));
                            HiNowDbFriendRepository.instance().updateFriendMutedState(userId, false);
                            notificationMuted.setValue(false);
                        }
                    });
        }
    }
}
