/*
 * Loads user data for the UI: loadUserBrief fills a list of users and loadUserDetail fills a
 * single record, each through its own LiveData. The two loads write separate fields and can run in
 * any order.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.bean.user.QueryHiNowUserBriefResult;
import com.evtebex.hinow.main.bean.user.QueryHiNowUserDetailResult;

import java.util.List;

public class UserViewModel extends ViewModel {

    /**
     * This is null after a failed loadUserDetail, so observers must handle null.
     */
    private MutableLiveData<HiNowUserDetail> userDetail = new MutableLiveData<>();
    private MutableLiveData<List<HiNowUserDetail>> userList = new MutableLiveData<>();

    public MutableLiveData<List<HiNowUserDetail>> getUserList() {
        return userList;
    }

    public MutableLiveData<HiNowUserDetail> getUserDetail() {
        return userDetail;
    }

    /**
     * Despite the brief query, the list holds HiNowUserDetail items as returned by getUserList.
     * There is no onFailure override, so a failed request leaves userList with its previous value,
     * or unset if it was never loaded.
     */
    public void loadUserBrief(String userId) {
        HiNowApi.service.queryUserBrief(userId)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<QueryHiNowUserBriefResult>() {
                    @Override
                    protected void onSuccess(QueryHiNowUserBriefResult result) {
                        userList.setValue(result.getUserList());
                    }
                });
    }

    public void loadUserDetail(String userId) {
        HiNowApi.service.queryUserDetail(userId)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<QueryHiNowUserDetailResult>() {
                    @Override
                    protected void onSuccess(QueryHiNowUserDetailResult result) {
                        userDetail.setValue(result.getRecord());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable error) {
                        super.onFailure(error);

                        // Unlike the brief load, a failure clears the detail, so a record from an
                        // earlier user id is not left standing as the answer to this one.
                        userDetail.setValue(null);
                    }
                });
    }
}
