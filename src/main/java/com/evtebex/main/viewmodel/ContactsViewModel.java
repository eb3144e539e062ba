/*
 * Runs friend, follow, block, mute, alias and free-chat requests for the UI. Each public method
 * makes one call on ApiClient.apiService, applies the result and scheduler transformers, and on
 * success writes a MutableLiveData that observers read through the getters. Many successes also
 * change state outside this object: AccountSession counters, ChatUserRepository and
 * MessageRepository records, notifications and EventBus FriendEvent posts. Blocking and deleting a
 * friend first show a confirmation AlertDialog on the top activity, and only its positive button
 * sends the request. List queries report failures through errorState, while the action methods
 * leave failures to LoadingSubscriber's default handling.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.account.AccountSession;
import app.im.IMMessageReceiver;
import app.network.RxSchedulers;
import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.NotificationUtil;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.contacts.AddFriendResult;
import com.evtebex.main.bean.contacts.Fans;
import com.evtebex.main.bean.contacts.FansList;
import com.evtebex.main.bean.contacts.FollowStatus;
import com.evtebex.main.bean.contacts.Follows;
import com.evtebex.main.bean.contacts.FollowsList;
import com.evtebex.main.bean.contacts.FreeChatResult;
import com.evtebex.main.bean.contacts.Friend;
import com.evtebex.main.bean.contacts.FriendList;
import com.evtebex.main.bean.contacts.FriendRequest;
import com.evtebex.main.bean.contacts.FriendRequestList;
import com.evtebex.main.bean.settings.BlockList;
import com.evtebex.main.bean.settings.BlockedUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.FriendEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Each LiveData below carries either the user id an action applied to or the list from one query,
 * and every write uses setValue, so each onSuccess and showError must run on the main thread.
 */
public class ContactsViewModel extends BaseViewModel {
    private MutableLiveData<String> blockedUser = new MutableLiveData<>();
    private MutableLiveData<String> deletedFriend = new MutableLiveData<>();
    /**
     * Set before the block request is sent, while blockedUser is set only after it succeeds, so an
     * observer can tell an attempt from a completed block.
     */
    private MutableLiveData<String> blockingUser = new MutableLiveData<>();
    /**
     * Written only by the showError overrides of the list queries; action methods never touch it.
     */
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();
    private MutableLiveData<List<Friend>> friendList = new MutableLiveData<>();
    private MutableLiveData<String> followedUser = new MutableLiveData<>();
    private MutableLiveData<String> unfollowedUser = new MutableLiveData<>();
    private MutableLiveData<List<Follows>> followsList = new MutableLiveData<>();
    private MutableLiveData<List<Fans>> fansList = new MutableLiveData<>();
    private MutableLiveData<List<FriendRequest>> friendRequestList = new MutableLiveData<>();
    /**
     * Guards queryFriendRequestList against overlapping calls. It is true while a query is in
     * flight and is cleared in both onSuccess and showError.
     */
    private boolean friendRequestLoading;
    /**
     * Holds the alias text exactly as sent, which may be empty, not the user id.
     */
    private MutableLiveData<String> aliasUpdated = new MutableLiveData<>();
    private MutableLiveData<String> muteUpdated = new MutableLiveData<>();
    private MutableLiveData<String> cancelMuteUpdated = new MutableLiveData<>();
    private MutableLiveData<String> freeChatEnabled = new MutableLiveData<>();
    private MutableLiveData<String> freeChatCancelled = new MutableLiveData<>();
    private MutableLiveData<List<BlockedUser>> blockList = new MutableLiveData<>();
    private MutableLiveData<String> unblockedUser = new MutableLiveData<>();
    private MutableLiveData<String> requestHandled = new MutableLiveData<>();
    /**
     * Shared by addFriend and addFriendWithMessage, so its value alone does not show which of the
     * two produced it.
     */
    public MutableLiveData<AddFriendResult> addFriendResult = new MutableLiveData<>();

    public MutableLiveData<String> getRequestHandled() {
        return requestHandled;
    }

    public MutableLiveData<AddFriendResult> getAddFriendResult() {
        return addFriendResult;
    }

    public MutableLiveData<String> getAliasUpdated() {
        return aliasUpdated;
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<String> getBlockedUser() {
        return blockedUser;
    }

    public MutableLiveData<List<BlockedUser>> getBlockList() {
        return blockList;
    }

    public MutableLiveData<String> getFreeChatCancelled() {
        return freeChatCancelled;
    }

    public MutableLiveData<String> getCancelMuteUpdated() {
        return cancelMuteUpdated;
    }

    public MutableLiveData<String> getBlockingUser() {
        return blockingUser;
    }

    public MutableLiveData<String> getDeletedFriend() {
        return deletedFriend;
    }

    public MutableLiveData<List<Fans>> getFansList() {
        return fansList;
    }

    public MutableLiveData<String> getFollowedUser() {
        return followedUser;
    }

    public MutableLiveData<List<Follows>> getFollowsList() {
        return followsList;
    }

    public MutableLiveData<String> getFreeChatEnabled() {
        return freeChatEnabled;
    }

    public MutableLiveData<List<Friend>> getFriendList() {
        return friendList;
    }

    public MutableLiveData<List<FriendRequest>> getFriendRequestList() {
        return friendRequestList;
    }

    public MutableLiveData<String> getMuteUpdated() {
        return muteUpdated;
    }

    public MutableLiveData<String> getUnblockedUser() {
        return unblockedUser;
    }

    public MutableLiveData<String> getUnfollowedUser() {
        return unfollowedUser;
    }

    /**
     * On success requestHandled receives userId, the session friend count goes up by one and the
     * repository's pending-request count goes down by one. onSuccess does not read status.
     */
    public void handleFriendRequest(Context context, String userId, String status) {
        ApiClient.apiService.handleFriendRequest(userId, status).compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    requestHandled.setValue(userId);
                    AccountSession.getInstance().incrementFriendCount();
                    ChatUserRepository.getInstance().decreaseFriendRequestNumber();
                }
            });
    }

    /**
     * Negative-button handler: closes the dialog and sends nothing.
     */
    private static void dismissBlockDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive-button handler for the block dialog. On success the order is: publish blockedUser,
     * cancel the user's notification, show a toast, remove the chat user of the caller's type,
     * then delete the user's messages. The FriendEvent is posted from the deletion callback, so
     * subscribers receive it only after the messages are gone.
     */
    private void blockUserConfirmed(String userId, Context context, int type, DialogInterface dialog, int which) {
        blockingUser.setValue(userId);
        ApiClient.apiService.blockUser(userId)
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    blockedUser.setValue(userId);
                    // The notification id is the user id parsed as an int, so userId must be a
                    // decimal integer string; for example "1234" cancels notification 1234.
                    NotificationUtil.cancelNotification(Integer.parseInt(userId));
                    AppContext.getInstance().showToastResource(R.string.profile_block_successfully);
                    ChatUserRepository.getInstance().deleteChatUser(type, userId);
                    MessageRepository.getInstance().deleteMessageListByUid(userId, new MessageRepository.MessageListener() {
                        @Override
                        public void onComplete() {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(4, userId));
                        }
                    });
                }
            });
    }

    /**
     * Builds the dialog on ActivityUtil's top activity, not on context. It shows nothing when that
     * reference is null, the activity has been collected or it is destroyed. context is only
     * handed to the LoadingSubscriber after confirmation. Because the dialog is made
     * non-cancelable, back presses and outside taps don't close it; only its two buttons do.
     */
    public void showBlockDialog(Context context, int type, String userId) {
        WeakReference<Activity> acRef = ActivityUtil.getInstance().getTopActivity();
        if (acRef != null && acRef.get() != null && !acRef.get().isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(acRef.get());
            builder.setTitle(R.string.common_tips);
            builder.setMessage(R.string.profile_block_tip);
            builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissBlockDialog(dialog, which));
            builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> blockUserConfirmed(userId, context, type, dialog, which));
            AlertDialog dialog = builder.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Negative-button handler for the delete dialog: closes it without any request.
     */
    private static void dismissDeleteDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Uses the same guard and dialog setup as showBlockDialog, but the message is formatted from
     * the top activity's resources.
     */
    public void showDeleteFriendDialog(Context context, String userId, String userName) {
        WeakReference<Activity> acRef = ActivityUtil.getInstance().getTopActivity();
        if (acRef != null && acRef.get() != null && !acRef.get().isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(acRef.get());
            builder.setTitle(R.string.common_tips);
            // userName fills the format argument of text_chat_delete_friend_tip.
            builder.setMessage(acRef.get().getString(R.string.text_chat_delete_friend_tip, userName));
            builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissDeleteDialog(dialog, which));
            builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> deleteFriendConfirmed(userId, context, dialog, which));
            AlertDialog dialog = builder.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Differs from blockUserConfirmed in three ways: the chat user is removed with the fixed type
     * 3 rather than a caller-supplied type, the session friend count is decremented, and nothing
     * is published before the request. The FriendEvent again waits for message deletion to
     * complete.
     */
    private void deleteFriendConfirmed(String userId, Context context, DialogInterface dialog, int which) {
        ApiClient.apiService.deleteFriend(userId)
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    deletedFriend.setValue(userId);
                    NotificationUtil.cancelNotification(Integer.parseInt(userId));
                    AppContext.getInstance().showToastResource(R.string.text_chat_delete_friend_successfully);
                    ChatUserRepository.getInstance().deleteChatUser(3, userId);
                    AccountSession.getInstance().decrementFriendCount();
                    MessageRepository.getInstance().deleteMessageListByUid(userId, new MessageRepository.MessageListener() {
                        @Override
                        public void onComplete() {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(1, userId));
                        }
                    });
                }
            });
    }

    /**
     * Publishes one page of blocked users. Each call replaces blockList's value instead of
     * appending to it, so the observer sees only the latest page.
     */
    public void queryBlockList(int page, int pageSize) {
        ApiClient.apiService.queryBlockList(page, pageSize)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<BlockList>() {
                @Override
                protected void showError(ExceptionHandler.ResponseException e) {
                    // The default error handling runs first, then the error is converted and
                    // published for the screen.
                    super.showError(e);
                    errorState.setValue(toApiErrorState(e));
                }

                @Override
                protected void onSuccess(BlockList blockList) {
                    // ContactsViewModel.this is required because the parameter blockList shadows
                    // the field; the same pattern appears in the other list queries.
                    ContactsViewModel.this.blockList.setValue(blockList.getBlockedPage().getList());
                }
            });
    }

    /**
     * On success only unblockedUser changes. No repository, session counter or event is updated.
     */
    public void removeBlockedUser(Context context, String userId) {
        ApiClient.apiService.removeBlockedUser(userId)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    unblockedUser.setValue(userId);
                }
            });
    }

    /**
     * Passes the server's AddFriendResult through unchanged to addFriendResult.
     */
    public void addFriend(Context context, String userId) {
        ApiClient.apiService.addFriend(userId)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<AddFriendResult>(context) {
                @Override
                protected void onSuccess(AddFriendResult data) {
                    addFriendResult.setValue(data);
                }
            });
    }

    /**
     * Sends greeting through the two-argument addFriend and publishes to the same LiveData as
     * addFriend.
     */
    public void addFriendWithMessage(Context context, String userId, String greeting) {
        ApiClient.apiService.addFriend(userId, greeting)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<AddFriendResult>(context) {
                @Override
                protected void onSuccess(AddFriendResult data) {
                    addFriendResult.setValue(data);
                }
            });
    }

    /**
     * If the result carries a message, it is stamped with the peer's avatar and display name
     * before IMMessageReceiver handles it, so the local message shows the other user as its
     * sender. The FriendEvent and freeChatEnabled are published whether or not a message came
     * back.
     */
    public void enableFreeChat(Context context, final UserDetail userDetail) {
        ApiClient.apiService.enableFreeChat(userDetail.getUserId())
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FreeChatResult>(context) {
                @Override
                protected void onSuccess(FreeChatResult enableFreeChatResult) {
                    if (enableFreeChatResult.getMessage() != null) {
                        HiNowDbMessage message = enableFreeChatResult.getMessage();
                        message.setSendUserAvatar(userDetail.getAvatar());
                        // The display name is the alias unless it is null or empty. For example,
                        // alias "" with username "amy" gives "amy", while alias "Bob" gives "Bob".
                        message.setSendUsername(TextUtils.isEmpty(userDetail.getFriendAlias()) ?
                            userDetail.getUsername() : userDetail.getFriendAlias());
                        IMMessageReceiver.handleHiNowMessage(message);
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(5, userDetail.getUserId()));
                    freeChatEnabled.setValue(userDetail.getUserId());
                }
            });
    }

    /**
     * Mirrors enableFreeChat and differs only in the API call, the FriendEvent code and the
     * LiveData it writes.
     */
    public void cancelFreeChat(Context context, final UserDetail userDetail) {
        ApiClient.apiService.cancelFreeChat(userDetail.getUserId())
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FreeChatResult>(context) {
                @Override
                protected void onSuccess(FreeChatResult cancelFreeChatResult) {
                    if (cancelFreeChatResult.getMessage() != null) {
                        HiNowDbMessage message = cancelFreeChatResult.getMessage();
                        message.setSendUserAvatar(userDetail.getAvatar());
                        message.setSendUsername(TextUtils.isEmpty(userDetail.getFriendAlias()) ?
                            userDetail.getUsername() : userDetail.getFriendAlias());
                        IMMessageReceiver.handleHiNowMessage(message);
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(6, userDetail.getUserId()));
                    freeChatCancelled.setValue(userDetail.getUserId());
                }
            });
    }

    /**
     * On success publishes userId to muteUpdated, then posts a FriendEvent; cancelMuteNotification
     * follows the same steps with its own code and LiveData.
     */
    public void muteNotification(Context context, String userId) {
        ApiClient.apiService.muteGoogleNotification(userId)
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    muteUpdated.setValue(userId);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(7, userId));
                }
            });
    }

    public void cancelMuteNotification(Context context, String userId) {
        ApiClient.apiService.cancelMuteGoogleNotification(userId)
            .compose(RxResultHandler.resultTransformer())
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    cancelMuteUpdated.setValue(userId);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(8, userId));
                }
            });
    }

    /**
     * Before publishing the page, the page's total row count overwrites the session's followed
     * count. The 10 is a fixed first argument to the call.
     */
    public void queryFans(int relationType, int pageNumber) {
        ApiClient.apiService.queryFans(10, relationType, pageNumber)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FansList>() {
                @Override
                protected void showError(ExceptionHandler.ResponseException e) {
                    super.showError(e);
                    errorState.setValue(toApiErrorState(e));
                }

                @Override
                protected void onSuccess(FansList fansList) {
                    AccountSession.getInstance().updateFollowedCount(fansList.getFollowedPage().getTotalRow());
                    ContactsViewModel.this.fansList.setValue(fansList.getFollowedPage().getList());
                }
            });
    }

    /**
     * The server's total row count overwrites the session friend count, which resyncs the local
     * increments and decrements made by handleFriendRequest and deleteFriendConfirmed.
     */
    public void queryFriendList(int relationType, int pageNumber) {
        ApiClient.apiService.queryFriendList(relationType, pageNumber)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FriendList>() {
                @Override
                protected void showError(ExceptionHandler.ResponseException e) {
                    super.showError(e);
                    errorState.setValue(toApiErrorState(e));
                }

                @Override
                protected void onSuccess(FriendList friendList) {
                    AccountSession.getInstance().updateFriendCount(friendList.getFriendPage().getTotalRow());
                    ContactsViewModel.this.friendList.setValue(friendList.getFriendPage().getList());
                }
            });
    }

    public void queryFriendRequestList(int relationType, int pageNumber) {
        // A call made while one is pending returns at once, so repeated refreshes send only one
        // request until that request finishes.
        if (friendRequestLoading) {
            return;
        }
        friendRequestLoading = true;
        ApiClient.apiService.queryFriendRequestList(relationType, pageNumber)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FriendRequestList>() {
                @Override
                protected void showError(ExceptionHandler.ResponseException e) {
                    super.showError(e);
                    errorState.setValue(toApiErrorState(e));
                    friendRequestLoading = false;
                }

                @Override
                protected void onSuccess(FriendRequestList friendRequestList) {
                    friendRequestLoading = false;
                    ContactsViewModel.this.friendRequestList.setValue(friendRequestList.getRequestPage().getList());
                    // The server total replaces the repository's pending-request count, correcting
                    // what handleFriendRequest decremented locally.
                    ChatUserRepository.getInstance().updateFriendRequestNumber(friendRequestList.getRequestPage().getTotalRow());
                }
            });
    }

    /**
     * The total row count overwrites the session following count, which updateFollowStatus
     * otherwise changes one step at a time.
     */
    public void queryFollows(int relationType, int pageNumber) {
        ApiClient.apiService.queryFollows(20, relationType, pageNumber)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FollowsList>() {
                @Override
                protected void showError(ExceptionHandler.ResponseException e) {
                    super.showError(e);
                    errorState.setValue(toApiErrorState(e));
                }

                @Override
                protected void onSuccess(FollowsList followsList) {
                    AccountSession.getInstance().updateFollowingCount(followsList.getFollowingPage().getTotalRow());
                    ContactsViewModel.this.followsList.setValue(followsList.getFollowingPage().getList());
                }
            });
    }

    /**
     * The server's returned state, not the caller, picks the branch. For example, isFollow true
     * publishes followedUser, adds one to the following count and shows the follow toast, while
     * false does the opposite for unfollowedUser.
     */
    public void updateFollowStatus(Context context, String toUserId) {
        ApiClient.apiService.updateFollowStatus(toUserId)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<FollowStatus>(context) {
                @Override
                protected void onSuccess(FollowStatus followStatus) {
                    if (followStatus.isFollow()) {
                        ContactsViewModel.this.followedUser.setValue(toUserId);
                        AccountSession.getInstance().incrementFollowingCount();
                        AppContext.getInstance().showToastResource(R.string.common_follow_success);
                    } else {
                        ContactsViewModel.this.unfollowedUser.setValue(toUserId);
                        AccountSession.getInstance().decrementFollowingCount();
                        AppContext.getInstance().showToastResource(R.string.common_unfollow_success);
                    }
                }
            });
    }

    /**
     * aliasUpdated receives the raw alias. The event and the repository get the display name, the
     * alias or username when the alias is empty, so clearing an alias shows the username again.
     */
    public void updateAlias(Context context, String userId, String alias, String username) {
        ApiClient.apiService.updateAlias(userId, alias)
            .compose(RxResultHandler.resultTransformer()).compose(RxSchedulers.schedulersTransformer())
            .subscribe(new LoadingSubscriber<Object>(context) {
                @Override
                protected void onSuccess(Object data) {
                    aliasUpdated.setValue(alias);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FriendEvent(3, userId,
                        TextUtils.isEmpty(alias) ? username : alias));
                    ChatUserRepository.getInstance().updateAlias(userId, TextUtils.isEmpty(alias) ? username : alias);
                }
            });
    }
}
