/*
 * Loads the list of report reasons for a reporting type and submits reports against a chat message
 * or a user profile. Report submissions show loading tied to the caller's context. Their success
 * is signalled by setting reportResult. Only the reason-list load writes errorState; submission
 * failures fall to LoadingSubscriber's default handling.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.report.ReportItemList.ReportItem;
import com.evtebex.main.bean.report.ReportItemList;

import java.util.List;

import app.network.RxSchedulers;

/**
 * 举报ViewModel
 */
public class ReportViewModel extends BaseViewModel {

    private MutableLiveData<List<ReportItem>> reportItems = new MutableLiveData<>();
    /**
     * The value set here is always null. LiveData's setValue still notifies active observers on
     * each call, so observers react to the notification, not the value.
     */
    private MutableLiveData<Object> reportResult = new MutableLiveData<>();
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<List<ReportItem>> getReportItems() {
        return reportItems;
    }

    public MutableLiveData<Object> getReportResult() {
        return reportResult;
    }

    /**
     * On success the reporting list from the response is published; on failure errorState is set
     * and reportItems keeps its old value.
     */
    public void loadReportItems(int reportingType) {
        ApiClient.apiService
                .queryReportItemList(reportingType)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<ReportItemList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        errorState.setValue(toApiErrorState(error));
                    }

                    @Override
                    protected void onSuccess(ReportItemList data) {
                        reportItems.setValue(data.getReportingList());
                    }
                });
    }

    /**
     * reportingType is a String here, while reportProfile takes an int; both are forwarded
     * unchanged.
     */
    public void reportChat(Context context, String msgId, String reportingType, String reportingReason) {
        ApiClient.apiService
                .reportChat(msgId, reportingType, reportingReason)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object data) {
                        reportResult.setValue(null);
                    }
                });
    }

    /**
     * Adds a free-text remark to the report. Completion is signalled through the same reportResult
     * as chat reports, so one observer sees both kinds.
     */
    public void reportProfile(Context context, String userId, int reportingType, String reportingReason, String reportingRemark) {
        ApiClient.apiService
                .reportProfile(userId, reportingType, reportingReason, reportingRemark)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object data) {
                        reportResult.setValue(null);
                    }
                });
    }
}
