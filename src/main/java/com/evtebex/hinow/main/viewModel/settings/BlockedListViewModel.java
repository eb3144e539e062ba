/*
 * Loads one page of blocked users and unblocks single users through the API, reporting each
 * outcome through LiveData. loadBlockedList replaces blockedUsers with only the requested page, or
 * null on failure, so a screen showing several pages must keep earlier pages itself.
 * removeBlockedUser emits the removed id only on success and leaves the list LiveData untouched,
 * so the observer has to drop that user from its own copy.
 */
package com.evtebex.hinow.main.viewModel.settings;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.user.BlockedList;
import com.evtebex.hinow.main.bean.user.HiNowBasicInformation;

import java.util.List;

public class BlockedListViewModel extends ViewModel {

    private MutableLiveData<List<HiNowBasicInformation>> blockedUsers = new MutableLiveData<>();
    private MutableLiveData<String> removedUserId = new MutableLiveData<>();

    public MutableLiveData<List<HiNowBasicInformation>> getBlockedUsers() {
        return blockedUsers;
    }

    public MutableLiveData<String> getRemovedUserId() {
        return removedUserId;
    }

    public void loadBlockedList(int page, int size) {
        HiNowApi.instance
                .queryBlockedList(page, size)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<BlockedList>() {
                    @Override
                    protected void onSuccess(BlockedList blockedList) {
                        blockedUsers.setValue(blockedList.getBlockedPage().getList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable t) {
                        super.onFailure(t);
                        blockedUsers.setValue(null);
                    }
                });
    }

    /**
     * There is no failure override here, so a failed unblock leaves removedUserId unchanged and
     * any error reporting is ApiObserver's default behaviour.
     */
    public void removeBlockedUser(FragmentManager fm, final String userId) {
        HiNowApi.instance
                .removeBlockedUser(userId)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The id comes from the captured argument because the response body is
                        // never read.
                        removedUserId.setValue(userId);
                    }
                });
    }
}
