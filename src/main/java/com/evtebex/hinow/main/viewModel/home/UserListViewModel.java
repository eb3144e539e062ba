/*
 * Loads one page of users for a user type and, for the first page, the banners that come with it.
 * Each request, success and failure is tracked with an analytics event whose prefix depends on
 * whether the account is a member. Each call replaces the users list with just the new page, so
 * any accumulation across pages is up to the observer.
 */
package com.evtebex.hinow.main.viewModel.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.home.BannerList;
import com.evtebex.hinow.main.bean.home.UserList;
import com.evtebex.hinow.main.bean.user.HiNowUser;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;

import java.util.List;

public class UserListViewModel extends ViewModel {

    private MutableLiveData<List<HiNowUser>> users = new MutableLiveData<>();
    private MutableLiveData<List<BannerList.Banner>> banners= new MutableLiveData<>();

    public MutableLiveData<List<BannerList.Banner>> getBanners() {
        return banners;
    }

    public MutableLiveData<List<HiNowUser>> getUsers() {
        return users;
    }

    /**
     * isMember is read separately at request, success and failure. If membership changes
     * mid-request, the events of one request can carry different prefixes.
     */
    public void loadUserList(String typeId, final int page, int pageSize) {
        AnalyticsTracker.getInstance().track(AccountManager.getInstance().isMember() ? "user_1V1List_request" : "guest_1V1List_request");

        HiNowApi.service.getUserList(typeId, page, pageSize)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<UserList>() {
                    @Override
                    protected void onSuccess(UserList userList) {
                        AnalyticsTracker.getInstance().track(AccountManager.getInstance().isMember() ? "user_1V1List_succeed" : "guest_1V1List_succeed");

                        // The page replaces the previous value; for example, loading page 2
                        // publishes only page 2's users.
                        users.setValue(userList.getUserPage().getList());

                        // page is captured by the callback. Banners are only updated for page 1
                        // with a non-null list, so later pages and a missing banner list keep the
                        // earlier banners.
                        if (page == 1 && userList.getBannerList() != null) {
                            banners.setValue(userList.getBannerList());
                        }
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable error) {
                        super.onFailure(error);

                        AnalyticsTracker.getInstance().track(AccountManager.getInstance().isMember() ? "user_1V1List_failed" : "guest_1V1List_failed");

                        // Null is published on failure for any page, so this value alone does not
                        // tell the observer which page failed.
                        users.setValue(null);
                    }
                });
    }
}
