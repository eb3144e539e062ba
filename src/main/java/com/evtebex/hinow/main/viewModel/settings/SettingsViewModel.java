/*
 * Runs the check-for-update and logout requests for the settings screen and reports their outcomes
 * through LiveData. checkUpdate publishes only a response that carries update details, and also
 * stores that response in AppComponents. logout fires logoutSignal whether the request succeeds or
 * fails, so the screen can treat any completion as logged out.
 */
package com.evtebex.hinow.main.viewModel.settings;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.UpdateInfo;

public class SettingsViewModel extends ViewModel {

    private MutableLiveData<UpdateInfo> updateInfo = new MutableLiveData<>();
    /**
     * The payload is always null, so observers react to the emission itself and not to its value.
     */
    private MutableLiveData<Object> logoutSignal = new MutableLiveData<>();

    public MutableLiveData<Object> getLogoutSignal() {
        return logoutSignal;
    }

    /**
     * Returned as a raw type, so observers receive Object and must cast it to UpdateInfo.
     */
    public MutableLiveData getUpdateInfo() {
        return updateInfo;
    }

    public void checkUpdate(FragmentManager fm) {
        HiNowApi.instance
                .checkUpdate()
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<UpdateInfo>(fm) {
                    @Override
                    protected void onSuccess(UpdateInfo info) {
                        // A null response, or one without inner update details, emits nothing, so
                        // the screen gets no event when no update is available.
                        if (info != null && info.getUpdateInfo() != null) {
                            AppComponents.getInstance().setUpdateInfo(info);
                            SettingsViewModel.this.updateInfo.setValue(info);
                        }
                    }
                });
    }

    public void logout(FragmentManager fm) {
        HiNowApi.instance
                .logout()
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object object) {
                        SettingsViewModel.this.logoutSignal.setValue(null);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        // The signal is set after the default failure handling, so a failed server
                        // logout still triggers whatever observers do on logout.
                        super.onFailure(e);
                        SettingsViewModel.this.logoutSignal.setValue(null);
                    }
                });
    }
}
