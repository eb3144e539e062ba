/*
 * Loads paged point records, diamond records and call history through the shared API pipeline.
 * Each response is unwrapped, and only its inner list is published to that type's LiveData. Each
 * success replaces the published list with just the requested page. All three loads report
 * failures to one shared errorState, so a failure value alone does not say which load caused it.
 */
package com.evtebex.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.record.CallHistory;
import com.evtebex.main.bean.record.CallHistoryList;
import com.evtebex.main.bean.record.Record;
import com.evtebex.main.bean.record.RecordsList;

import java.util.List;

import app.network.RxSchedulers;

/**
 * 记录 ViewModel
 */
public class RecordViewModel extends BaseViewModel {

    private MutableLiveData<List<Record>> pointRecords = new MutableLiveData<>();
    private MutableLiveData<List<Record>> diamondRecords = new MutableLiveData<>();
    private MutableLiveData<List<CallHistory>> callHistory = new MutableLiveData<>();
    /**
     * Shared by all three loads. Observers watching several lists need their own bookkeeping to
     * know which request failed.
     */
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<List<CallHistory>> getCallHistory() {
        return callHistory;
    }

    public MutableLiveData<List<Record>> getDiamondRecords() {
        return diamondRecords;
    }

    public MutableLiveData<List<Record>> getPointRecords() {
        return pointRecords;
    }

    /**
     * Publishes the list nested in getHistoryPage(). Page number and size are forwarded to the
     * server unchanged.
     */
    public void loadCallHistory(int currentPage, int pageSize) {
        ApiClient.apiService
                .queryCallHistoryList(currentPage, pageSize)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<CallHistoryList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        errorState.setValue(toApiErrorState(error));
                    }

                    @Override
                    protected void onSuccess(CallHistoryList data) {
                        callHistory.setValue(data.getHistoryPage().getList());
                    }
                });
    }

    /**
     * The id is forwarded unchanged as the first query argument, before the page number and size.
     */
    public void loadDiamondRecords(int id, int currentPage, int pageSize) {
        ApiClient.apiService
                .queryDiamondRecordsList(id, currentPage, pageSize)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<RecordsList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        errorState.setValue(toApiErrorState(error));
                    }

                    @Override
                    protected void onSuccess(RecordsList data) {
                        // Diamond and point records use the same RecordsList shape, so both unwrap
                        // getLogList().getList().
                        diamondRecords.setValue(data.getLogList().getList());
                    }
                });
    }

    /**
     * Same flow as loadDiamondRecords, without the id argument, and publishing to pointRecords
     * instead.
     */
    public void loadPointRecords(int currentPage, int pageSize) {
        ApiClient.apiService
                .queryPointRecordsList(currentPage, pageSize)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<RecordsList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        errorState.setValue(toApiErrorState(error));
                    }

                    @Override
                    protected void onSuccess(RecordsList data) {
                        pointRecords.setValue(data.getLogList().getList());
                    }
                });
    }
}
