/*
 * Supplies report reasons and submits reports. loadReportItems reads per-type reason lists from an
 * AppComponents cache keyed by the type int, and on a miss fetches the list and caches it.
 * submitReport reports a user and submitChatReport reports a voice chat; both set the shared
 * reportSubmitted flag on success. Nothing here ever sets the flag back to false, so after the
 * first success it stays true for the life of the ViewModel.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.ReportList;

import java.util.List;

public class ReportViewModel extends ViewModel {

    /**
     * Reasons for the most recent type requested; null after a failed fetch.
     */
    private MutableLiveData<List<ReportList.ReportItem>> reportItems = new MutableLiveData<>();

    /**
     * Only ever set to true, and only from the two submit methods.
     */
    private MutableLiveData<Boolean> reportSubmitted = new MutableLiveData<>();

    public MutableLiveData<List<ReportList.ReportItem>> getReportItems() {
        return reportItems;
    }

    public MutableLiveData<Boolean> getReportSubmitted() {
        return reportSubmitted;
    }

    public void loadReportItems(int type) {
        // The cache is per type, so a cached list for one type does not stop a fetch for another.
        if (AppComponents.getInstance().getReportListCache(type) != null) {
            reportItems
                    .setValue(AppComponents.getInstance().getReportListCache(type).getReportingList());
        } else {
            HiNowApi.INSTANCE
                    .getReportItems(type)
                    .a(IoScheduler.getInstance())
                    .a(MainScheduler.getInstance())
                    .a(new ApiObserver<ReportList>() {

                        @Override
                        protected void onSuccess(ReportList reportList) {
                            // Stored under the same type key before publishing, so the next call
                            // for this type is served from the cache.
                            AppComponents.getInstance().setReportListCache(type, reportList);
                            reportItems.setValue(reportList.getReportingList());
                        }

                        @Override
                        protected void onError(ExceptionHandler.ResponseThrowable e) {
                            super.onError(e);
                            // A failed fetch writes nothing to the cache, so the next call for
                            // this type tries the network again.
                            reportItems.setValue(null);
                        }
                    });
        }
    }

    /**
     * lable is passed to HiNowApi.report unchanged, along with the remark and voice URL.
     */
    public void submitReport(FragmentManager fragmentManager, String reportedUid, int lable,
                             String remark, String voiceUrl) {
        HiNowApi.INSTANCE
                .report(reportedUid, lable, remark, voiceUrl)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {

                    @Override
                    protected void onSuccess(Object o) {
                        reportSubmitted.setValue(true);
                    }
                });
    }

    /**
     * Same outcome as submitReport, but the report targets a voice chat id rather than a user id.
     */
    public void submitChatReport(FragmentManager fragmentManager, String voiceChatId,
                                 String remark, String voiceUrl) {
        HiNowApi.INSTANCE
                .reportAtChat(voiceChatId, remark, voiceUrl)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {

                    @Override
                    protected void onSuccess(Object o) {
                        reportSubmitted.setValue(true);
                    }
                });
    }
}
