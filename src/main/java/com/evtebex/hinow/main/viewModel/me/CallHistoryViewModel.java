/*
 * Loads one page of the call history through HiNowApi and publishes it in a LiveData for the
 * screen to observe.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.user.CallHistory;

import java.util.List;

public class CallHistoryViewModel extends ViewModel {

    private MutableLiveData<List<CallHistory.History>> histories = new MutableLiveData<>();

    public MutableLiveData<List<CallHistory.History>> getHistories() {
        return histories;
    }

    public void loadCallHistory(int page, int pageSize) {
        HiNowApi.INSTANCE.queryCallHistoryList(page, pageSize)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<CallHistory>() {
                    @Override
                    protected void onSuccess(CallHistory o) {
                        // Each call replaces the LiveData value with this page's list rather than
                        // adding to the pages loaded before it.
                        histories.setValue(o.getHistoryPage().getList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        // Null signals failure to observers, as distinct from an empty list
                        // returned by a successful call.
                        histories.setValue(null);
                    }
                });
    }
}
