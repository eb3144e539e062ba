/*
 * Loads and edits user profiles. Each method sends one API request and, on success, publishes the
 * result to a LiveData field. Edits of the logged-in user are also copied into AccountSession.
 * queryUserDetail caches each profile in preferences under "user_profile_" plus the user id, and
 * loadCachedUser reads that entry back, so a screen can show stored data before a fresh query
 * returns. refreshCurrentUser saves the current account with its follow counts and posts a
 * RefreshAccountEvent. Album privilege purchases are announced through a BuyAlbumPrivilegeEvent on
 * the default EventBus.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.money.UpdateNicknameResult;
import com.evtebex.main.bean.user.QueryUserBriefResult;
import com.evtebex.main.bean.user.QueryUserDetailResult;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.event.BuyAlbumPrivilegeEvent;
import com.evtebex.main.event.RefreshAccountEvent;

import prefs.PreferenceManager;

import app.util3.AppContext;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

import app.account.AccountSession;

import org.greenrobot.eventbus.EventBus;

public class UserInfoViewModel extends BaseViewModel {
    private MutableLiveData<UserDetail> userDetail = new MutableLiveData<>();

    /**
     * Filled from the preference cache by loadCachedUser, while userDetail is filled from the
     * network by queryUserDetail.
     */
    private MutableLiveData<UserDetail> cachedUserDetail = new MutableLiveData<>();

    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    private MutableLiveData<HiNowDbAccount> currentAccount = new MutableLiveData<>();

    private MutableLiveData<String> nickname = new MutableLiveData<>();

    private MutableLiveData<Integer> gender = new MutableLiveData<>();

    private MutableLiveData<String> birthday = new MutableLiveData<>();

    private MutableLiveData<String> bio = new MutableLiveData<>();

    /**
     * Holds only the first user returned by the brief query.
     */
    private MutableLiveData<UserDetail> briefUser = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<String> getBio() {
        return bio;
    }
    public MutableLiveData<String> getBirthday() {
        return birthday;
    }

    public MutableLiveData<UserDetail> getCachedUserDetail() {
        return cachedUserDetail;
    }

    public MutableLiveData<HiNowDbAccount> getCurrentAccount() {
        return currentAccount;
    }

    public MutableLiveData<Integer> getGender() {
        return gender;
    }

    public MutableLiveData<String> getNickname() {
        return nickname;
    }

    public MutableLiveData<UserDetail> getBriefUser() {
        return briefUser;
    }

    public MutableLiveData<UserDetail> getUserDetail() {
        return userDetail;
    }

    public void loadCachedUser(String userId) {
        if (AccountSession.getInstance().isLoggedIn()) {
            // Example: userId "42" reads key "user_profile_42", which is the same key
            // queryUserDetail writes. The null default means nothing cached yields a null value.
            UserDetail userDetail = PreferenceManager.getInstance().getObject("user_profile_" + userId, UserDetail.class, null);
            cachedUserDetail.setValue(userDetail);
        } else {
            // When no one is logged in, null is published, so a profile stored by an earlier
            // session is not shown.
            cachedUserDetail.setValue(null);
        }
    }

    /**
     * The ranking pages take their URLs from string resources (RankingFragment), so nothing is
     * prepared here.
     */
    public void initRankingUrlsPlaceholder() {
    }

    public void refreshCurrentUser() {
        ApiClient.apiService.queryCurrentUser()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<LoginResult>() {
                    @Override
                    protected void onSuccess(LoginResult result) {
                        HiNowDbAccount account = result.getCurrentUser();
                        if (account != null) {
                            // The counts arrive at the top level of the result rather than inside
                            // the account, so they are copied in before saveAccount stores it.
                            account.setFollowedCount(result.getFollowedCount());
                            account.setFollowingCount(result.getFollowingCount());
                            account.setFriendCount(result.getFriendCount());
                            AccountSession.getInstance().saveAccount(account);
                        }
                        // The event is posted even when the result has no account, so listeners
                        // refresh in both cases.
                        EventBus.getDefault().post(new RefreshAccountEvent());
                        currentAccount.setValue(account);
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        // An error publishes null, which is the same value as a success without an
                        // account, so observers cannot tell the two apart from this field alone.
                        currentAccount.setValue(null);
                    }
                });
    }

    public void queryUserBrief(String userId) {
        ApiClient.apiService.queryUserBrief(userId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<QueryUserBriefResult>() {
                    @Override
                    protected void onSuccess(QueryUserBriefResult result) {
                        // A null result, a null list or an empty list leaves briefUser unchanged
                        // and notifies no one.
                        if (null != result && null != result.getUserList() && result.getUserList().size() >= 1) {
                            briefUser.setValue(result.getUserList().get(0));
                        }
                    }
                });
    }

    public void queryUserDetail(String userId) {
        ApiClient.apiService.queryUserDetail(userId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<QueryUserDetailResult>() {
                    @Override
                    protected void onSuccess(QueryUserDetailResult result) {
                        // The cache key uses the record's own user id, not the userId argument, so
                        // the entry matches what loadCachedUser looks up for that record.
                        PreferenceManager.getInstance().put("user_profile_" + result.getRecord().getUserId(), result.getRecord());
                        userDetail.setValue(result.getRecord());
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        // Only a failed detail query sets errorState; the brief query above does
                        // not override showError.
                        errorState.setValue(toApiErrorState(e));
                    }
                });
    }


    public void sendInvitation(Context context, final UserDetail user) {
        ApiClient.apiService.sendInvitationOnline(user.getUserId())
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        AppContext.getInstance().showToastResource(R.string.profile_send_request_success);
                        // Sets the status on the caller's object in place to 40. No LiveData is
                        // notified, so the caller must redraw from the object itself.
                        user.setStatus(40);
                    }
                });
    }

    public void updateAvatar(final String remoteFileUrl) {
        ApiClient.apiService.updateAvatar(remoteFileUrl)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        // Only the session is updated; this view model publishes no avatar field,
                        // so screens read the new avatar from AccountSession.
                        AccountSession.getInstance().updateAvatar(remoteFileUrl);
                    }
                });
    }

    public void updateBio(Context context, final String bioText) {
        ApiClient.apiService.updateBio(bioText)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The LiveData is set before the session is updated, so an observer
                        // reading AccountSession at once may still see the old biography.
                        bio.setValue(bioText);
                        AccountSession.getInstance().updateBiography(bioText);
                    }
                });
    }
    public void updateBirthday(Context context, final String birthdayText) {
        ApiClient.apiService.updateBirthday(birthdayText)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        birthday.setValue(birthdayText);
                        AccountSession.getInstance().updateBirthday(birthdayText);
                    }
                });
    }

    public void updateGender(Context context, final int genderValue) {
        ApiClient.apiService.updateGender(genderValue)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        gender.setValue(genderValue);
                        AccountSession.getInstance().updateGender(genderValue);
                    }
                });
    }

    public void updateNickname(Context context, final String nicknameValue) {
        ApiClient.apiService.updateNickname(nicknameValue)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<UpdateNicknameResult>(context) {
                    @Override
                    protected void onSuccess(UpdateNicknameResult result) {
                        nickname.setValue(nicknameValue);
                        AccountSession.getInstance().updateUsername(nicknameValue);
                        // The diamond balance is applied only when the server returns a non-empty
                        // value. A non-empty value that is not a decimal integer makes parseInt
                        // throw NumberFormatException.
                        if (!TextUtils.isEmpty(result.getCurrentDiamond())) {
                            AccountSession.getInstance().updateDiamond(Integer.parseInt(result.getCurrentDiamond()));
                        }
                    }
                });
    }

    public void buyAlbumPrivilege(Context context, final String albumId) {
        ApiClient.apiService.buyAlbumPrivilege(albumId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The event carries the album id so listeners can tell which album was
                        // unlocked.
                        EventBus.getDefault().post(new BuyAlbumPrivilegeEvent(albumId));
                    }
                });
    }

}
