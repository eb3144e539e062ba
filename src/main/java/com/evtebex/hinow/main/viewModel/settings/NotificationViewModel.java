/*
 * Sends notification-setting changes to the server: background mode start and end time, the
 * background mode switch, and the online notification switch with its time value. Only after the
 * server accepts a change does it copy the new values into AccountManager and the matching
 * LiveData. None of the update methods overrides failure, so after an error the LiveData keep
 * their previous values and the UI stays on the old setting. Nothing here loads initial values, so
 * a screen needing the current settings must read them elsewhere.
 */
package com.evtebex.hinow.main.viewModel.settings;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.manager.AccountManager;

public class NotificationViewModel extends ViewModel {

    /**
     * All five hold no value until the corresponding update succeeds.
     */
    private MutableLiveData<Boolean> backgroundModeEnabled = new MutableLiveData<>();
    private MutableLiveData<String> startTime = new MutableLiveData<>();
    private MutableLiveData<String> endTime = new MutableLiveData<>();
    private MutableLiveData<Boolean> onlineNotificationEnabled = new MutableLiveData<>();
    private MutableLiveData<Integer> onlineNotificationTime = new MutableLiveData<>();

    public MutableLiveData<String> getEndTime() {
        return endTime;
    }

    public MutableLiveData<Boolean> getBackgroundModeEnabled() {
        return backgroundModeEnabled;
    }

    public MutableLiveData<String> getStartTime() {
        return startTime;
    }

    public MutableLiveData<Integer> getOnlineNotificationTime() {
        return onlineNotificationTime;
    }

    public MutableLiveData<Boolean> getOnlineNotificationEnabled() {
        return onlineNotificationEnabled;
    }

    public void setBackgroundModeTime(FragmentManager fm, final String startTimeValue, final String endTimeValue) {
        HiNowApi.instance
                .setBackgroundModeTime(startTimeValue, endTimeValue)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object result) {
                        // AccountManager is updated before the LiveData, so an observer of
                        // startTime or endTime that reads AccountManager already sees the new
                        // times. Both values are passed through exactly as given, with no check of
                        // their order or format.
                        AccountManager.getInstance().setBackgroundModeTime(startTimeValue, endTimeValue);
                        startTime.setValue(startTimeValue);
                        endTime.setValue(endTimeValue);
                    }
                });
    }

    public void enableBackgroundMode(FragmentManager fm, final boolean enabled) {
        HiNowApi.instance
                .enableBackgroundMode(enabled)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object result) {
                        AccountManager.getInstance().setBackgroundModeEnabled(enabled);
                        backgroundModeEnabled.setValue(enabled);
                    }
                });
    }

    public void updateOnlineNotification(FragmentManager fm, final boolean enabled, final int time) {
        HiNowApi.instance
                .updateOnlineNotification(enabled, time)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object result) {
                        // Enabled and time are stored as a pair, so sending enabled=false still
                        // overwrites the stored time with the value passed in.
                        AccountManager.getInstance().setOnlineNotification(enabled, time);
                        onlineNotificationEnabled.setValue(enabled);
                        onlineNotificationTime.setValue(time);
                    }
                });
    }
}
