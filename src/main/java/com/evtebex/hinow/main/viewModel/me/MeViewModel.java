/*
 * Fetches the current user's profile and counts from the server, merges the counts into the user
 * record, stores that record in AccountManager, and posts the full result to a LiveData.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.user.LoginResult;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.manager.AccountManager;

public class MeViewModel extends ViewModel {

    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();

    public void loadCurrentUser() {
        HiNowApi.INSTANCE.queryCurrentUser()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<LoginResult>() {
                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        // The follow and friend counts arrive beside the user object rather than
                        // inside it, so they are copied onto it before AccountManager stores it. A
                        // reply without a user is still posted, so observers may see a LoginResult
                        // whose current user is null.
                        HiNowDbUser currentUser = loginResult.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.setFollowedCount(loginResult.getFollowedCount());
                            currentUser.setFollowingCount(loginResult.getFollowingCount());
                            currentUser.setFriendCount(loginResult.getFriendCount());
                            AccountManager.instance().setCurrentUser(currentUser);
                        }
                        // The callback parameter shadows the field, which is why the field is
                        // reached through MeViewModel.this. In onFailure the plain name refers to
                        // the field again.
                        MeViewModel.this.loginResult.setValue(loginResult);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        loginResult.setValue(null);
                    }
                });
    }

    public MutableLiveData<LoginResult> getLoginResult() {
        return loginResult;
    }
}
