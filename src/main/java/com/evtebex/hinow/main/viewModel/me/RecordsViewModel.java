/*
 * Loads one page of point or diamond history into a single shared records LiveData. The three load
 * methods differ only in which HiNowApi query they run: points, points within a date range, or
 * diamonds. All three overwrite the same field, so results from different queries replace each
 * other, and the last response to arrive is what observers see. Any failure publishes null.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.money.RecordsList;

import java.util.List;

public class RecordsViewModel extends ViewModel {

    /**
     * Each response replaces the whole list rather than appending to it, so loading page 2
     * publishes only page 2's records.
     */
    private MutableLiveData<List<RecordsList.Record>> records = new MutableLiveData<>();

    public void loadPointRecords(int page, int count) {
        HiNowApi.INSTANCE
                .queryPointRecordsList(page, count)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<RecordsList>() {
                    @Override
                    protected void onSuccess(RecordsList recordsList) {
                        // The published list is taken from the nested log list inside the
                        // response.
                        records.setValue(recordsList.getLogList().getList());
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        // Null marks the failure for observers; an earlier list is not kept.
                        records.setValue(null);
                    }
                });
    }

    public MutableLiveData<List<RecordsList.Record>> getRecords() {
        return records;
    }

    /**
     * startDate and endDate go to the query exactly as given; no format or ordering check happens
     * here.
     */
    public void loadFilteredPointRecords(int page, int count, String startDate, String endDate) {
        HiNowApi.INSTANCE
                .queryPointRecordsList(page, count, startDate, endDate)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<RecordsList>() {
                    @Override
                    protected void onSuccess(RecordsList recordsList) {
                        records.setValue(recordsList.getLogList().getList());
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        records.setValue(null);
                    }
                });
    }

    /**
     * Diamond records share the records field with point records, so a diamond load replaces any
     * point records already published.
     */
    public void loadDiamondRecords(int page, int count) {
        HiNowApi.INSTANCE
                .queryDiamondRecordsList(page, count)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<RecordsList>() {
                    @Override
                    protected void onSuccess(RecordsList recordsList) {
                        records.setValue(recordsList.getLogList().getList());
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        records.setValue(null);
                    }
                });
    }
}
