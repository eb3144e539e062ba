/*
 * Drives the daily check-in: queryCheckInInfo fetches check-in details unless today is already
 * recorded as checked in, and checkIn performs the check-in. Each publishes to its own LiveData.
 * The date of a known check-in is kept in AppSettings and compared with TimeFormatUtil's current
 * date string to skip needless requests.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.base.util.TimeFormatUtil;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.money.CheckInInfo;
import com.evtebex.hinow.main.bean.money.CheckInResult;

public class CheckInViewModel extends ViewModel {
    private MutableLiveData<CheckInInfo> checkInInfo = new MutableLiveData<>();
    private MutableLiveData<CheckInResult> checkInResult = new MutableLiveData<>();

    /**
     * 签到详细数据
     */
    public MutableLiveData<CheckInInfo> getCheckInInfo() {
        return checkInInfo;
    }

    /**
     * 签到结果
     */
    public MutableLiveData<CheckInResult> getCheckInResult() {
        return checkInResult;
    }

    /**
     * 接口点击签到
     */
    public void checkIn(FragmentManager manager) {
        // Only success is handled here. A failure leaves checkInResult unchanged, and this path
        // never writes the date in AppSettings.
        HiNowApi.service.checkIn()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<CheckInResult>(manager) {
                    @Override
                    protected void onSuccess(CheckInResult result) {
                        checkInResult.setValue(result);
                    }
                });
    }

    /**
     * 获取详细签到信息
     */
    public void queryCheckInInfo(FragmentManager manager) {
        // Compares the two date strings for equality. If no date is stored yet, the comparison is
        // false and the server is asked; a match posts null without any request.
        if (TimeFormatUtil.getCurrentDate().equals(AppSettings.getCheckInDate())) {
            Logger.log("CheckInViewModel", AppSettings.getCheckInDate() + " has checked in");
            checkInInfo.setValue(null);
            return;
        }

        AnalyticsTracker.getInstance().logEvent("user_checkin_request");

        HiNowApi.service.queryCheckInInfo()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<CheckInInfo>(manager) {
                    @Override
                    protected void onSuccess(CheckInInfo result) {
                        AnalyticsTracker.getInstance().logEvent("user_checkin_succeed");
                        checkInInfo.setValue(result);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        // Code 1010 is treated like the local shortcut: today's date is stored and
                        // null is posted, so later calls the same day skip the request.
                        if (responseThrowable.getCode() == 1010) {
                            // 今日已签到, 记录日期
                            AppSettings.setCheckInDate(TimeFormatUtil.getCurrentDate());
                            checkInInfo.setValue(null);
                        } else {
                            // Other failures are only logged as an analytics event; checkInInfo is
                            // not posted.
                            AnalyticsTracker.getInstance().logEvent("user_check_in_failed");
                        }
                    }
                });
    }
}
