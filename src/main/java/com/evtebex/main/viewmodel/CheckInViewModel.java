/*
 * Runs the daily check-in: loading the check-in info shows a CheckInDialog on the top activity,
 * and checkIn posts the server's result to LiveData. A date stored in preferences under
 * "check_in_date" makes loadCheckInInfo skip the request for the rest of that day. That date is
 * written only when the server rejects the info request with code 1010. The class extends
 * ViewModel directly, so it has no error state.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.checkin.CheckInInfo;
import com.evtebex.main.bean.checkin.CheckInResult;

import java.lang.ref.WeakReference;

import app.util2.TimeFormatter;

import app.util3.ActivityUtil;
import app.util3.AppContext;

import app.dialog.CheckInDialog;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

import prefs.PreferenceManager;

public class CheckInViewModel extends ViewModel {

    private MutableLiveData<CheckInResult> checkInResult = new MutableLiveData<>();

    /**
     * Requires the top activity to be a live BaseActivity. A missing or destroyed activity skips
     * the dialog, and any other Activity type makes the cast below throw.
     */
    private void showCheckInDialog(CheckInInfo checkInInfo) {

        WeakReference<Activity> topActivityWeakRef = ActivityUtil.getInstance().getTopActivity();

        if(topActivityWeakRef == null || topActivityWeakRef.get() == null || topActivityWeakRef.get().isDestroyed()) {
            return;
        }

        CheckInDialog checkInDialog = new CheckInDialog(topActivityWeakRef.get());
        checkInDialog.setCheckInData((BaseActivity)topActivityWeakRef.get(), checkInInfo);
        checkInDialog.show();
    }

    /**
     * Does not write check_in_date; only the 1010 path in loadCheckInInfo does.
     */
    public void checkIn(Context context) {
        ApiClient.apiService.checkIn()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<CheckInResult>(context){

                    @Override
                    protected void onSuccess(CheckInResult data) {
                        checkInResult.setValue(data);
                    }
                });
    }

    public MutableLiveData<CheckInResult> getCheckInResult() {
        return checkInResult;
    }

    public void loadCheckInInfo(Context context) {
        // Compares today's date string with the stored one. On a match it returns without a
        // request, showing the finished toast only when a context was given.
        if (TimeFormatter.getCurrentDate().equals(PreferenceManager.getInstance().getString("check_in_date", ""))) {
            if (context != null) {
                AppContext.getInstance().showToastResource(R.string.check_in_finished_tip);
            }
            return;
        }
        ApiClient.apiService.queryCheckInInfo()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<CheckInInfo>(context){

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        // Other codes are ignored, and with no super call the subscriber's error
                        // handling is skipped for them too. Storing today's date makes later calls
                        // stop at the date check above until the date string changes.
                        if (e.getCode() == 1010) { //已签到过
                            if (context != null) {
                                AppContext.getInstance().showToastResource(R.string.check_in_finished_tip);
                            }
                            PreferenceManager.getInstance().put("check_in_date", TimeFormatter.getCurrentDate());
                        }
                    }

                    @Override
                    protected void onSuccess(CheckInInfo data) {
                        showCheckInDialog(data);
                    }
                });
    }

}
