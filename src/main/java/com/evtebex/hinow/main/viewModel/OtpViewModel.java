/*
 * Requests one-time codes for a phone number through two server calls. On success, each posts the
 * area code and number as PhoneData for the screen to act on; failures post nothing.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.verify.PhoneData;

import tv.hinow.mobile.R;

public class OtpViewModel extends ViewModel {

    private MutableLiveData<PhoneData> phoneData = new MutableLiveData<>();

    public MutableLiveData<PhoneData> getPhoneData() {
        return phoneData;
    }

    public void sendOtp(FragmentManager manager, String areaCode, String phoneNumber, int type, String gt, String challenge) {
        // The two parts are joined with no separator, so "+1" and "5550100" give "+15550100". A
        // null areaCode or phoneNumber throws NullPointerException here.
        String fullName = areaCode.concat(phoneNumber);

        HiNowApi.service.sendOtp(fullName, type, gt, challenge)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(manager, R.string.common_sending) {
                    @Override
                    protected void onSuccess(Object result) {
                        phoneData.setValue(new PhoneData(areaCode, phoneNumber));
                    }
                });
    }

    /**
     * XenderPaytm 发送验证码
     */
    public void sendXenderPaytmOtp(FragmentManager manager, String areaCode, String phoneNumber) {
        // This variant sends the area code and number separately and takes no type, gt or
        // challenge, yet posts the same PhoneData on success.
        HiNowApi.service.sendXenderPaytmOtp(areaCode, phoneNumber)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(manager, R.string.common_sending) {
                    @Override
                    protected void onSuccess(Object result) {
                        phoneData.setValue(new PhoneData(areaCode, phoneNumber));
                    }
                });
    }
}
