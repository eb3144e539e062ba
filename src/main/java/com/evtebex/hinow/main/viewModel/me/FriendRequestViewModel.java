/*
 * Lists pending friend requests and sends accept or reject answers through HiNowApi. The list is
 * posted to requests. After a successful answer, the user id that was answered is posted to
 * handledUserId.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.contact.FriendRequestList;

import java.util.List;

public class FriendRequestViewModel extends ViewModel {

    private MutableLiveData<List<FriendRequestList.FriendRequest>> requests = new MutableLiveData<>();
    private MutableLiveData<String> handledUserId = new MutableLiveData<>();

    public MutableLiveData<String> getHandledUserId() {
        return handledUserId;
    }

    public MutableLiveData<List<FriendRequestList.FriendRequest>> getRequests() {
        return requests;
    }

    public void loadFriendRequests(int page, int pageSize) {
        HiNowApi.INSTANCE.queryFriendRequestList(page, pageSize)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<FriendRequestList>() {
                    @Override
                    protected void onSuccess(FriendRequestList friendRequestListResult) {
                        // One page's list is posted. On failure null is posted instead, which
                        // observers must tell apart from an empty page.
                        requests.setValue(friendRequestListResult.getRequestPage().getList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        requests.setValue(null);
                    }
                });
    }

    /**
     * pass is forwarded to the server as given and is not checked here. handledUserId gets the
     * same userId whatever pass holds, so observers cannot tell acceptance from rejection from
     * this value alone.
     */
    public void respondToFriendRequest(FragmentManager fm, String userId, String pass) {
        HiNowApi.INSTANCE.handleFriendRequest(userId, pass)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object o) {
                        handledUserId.setValue(userId);
                    }
                });
    }
}
