/*
 * Runs the phone-number OTP flow. requestOtp shows a loading dialog and asks TokenManager for a
 * token. Whether the token arrives, fails or is cancelled, the OTP request is then sent, carrying
 * the token or an empty string and an error code for that outcome. verifyOtp checks the entered
 * code. Both results reach the screen through LiveData. The loadingDialog field is shared by
 * showLoading and by the callbacks in sendOtpWithToken, which dismiss it.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.api.ApiException;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.phone.SendOtpResult;
import com.evtebex.main.bean.phone.VerifyOtpResult;

import logging.Logger;

import app.tokens.TokenManager;
import app.tokens.TokenResult;

import app.dialog.LoadingDialog;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

public class PhoneViewModel extends ViewModel {

    private MutableLiveData<SendOtpResult> sendOtpResult;
    private MutableLiveData<VerifyOtpResult> verifyOtpResult;

    /**
     * Created in showLoading and set back to null in dismissLoading. It stays up across the token
     * fetch and the send request.
     */
    private LoadingDialog loadingDialog;

    public PhoneViewModel() {
        sendOtpResult = new MutableLiveData<>();
        verifyOtpResult = new MutableLiveData<>();
    }

    public MutableLiveData<SendOtpResult> getSendOtpResult() {
        return sendOtpResult;
    }

    public MutableLiveData<VerifyOtpResult> getVerifyOtpResult() {
        return verifyOtpResult;
    }

    /**
     * Each of the three token listeners ends in sendOtpWithToken, so the OTP request is sent even
     * when no token is available. Error codes: 0 means a token was obtained, -1 an empty token, -2
     * a failure that is not an ApiException, -3 a cancel; an ApiException forwards its own status
     * code.
     */
    public void requestOtp(final Context context, final String countryCode, final String phoneNumber, final int sendOtpType, final String openId) {
        showLoading(context);

        TokenManager.getDefault().getToken(false)
                .addOnSuccessListener(tokenResult -> onAppCheckSuccess(countryCode, phoneNumber, sendOtpType, openId, tokenResult))
                .addOnCanceledListener(() -> onAppCheckCancelled(countryCode, phoneNumber, sendOtpType, openId))
                .addOnFailureListener(e -> onAppCheckFailed(countryCode, phoneNumber, sendOtpType, openId, e));
    }

    private void onAppCheckFailed(String countryCode, String phoneNumber, int sendOtpType, String openId, Exception e) {
        Logger.e("PhoneViewModel", "getAppCheckToken failed -> " + e.getMessage());
        // An ApiException forwards its status code in place of a fixed code.
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            sendOtpWithToken(countryCode, phoneNumber, sendOtpType, openId, "", exception.getStatusCode());
        } else {
            sendOtpWithToken(countryCode, phoneNumber, sendOtpType, openId, "", -2);
        }
    }

    private void onAppCheckCancelled(String countryCode, String phoneNumber, int sendOtpType, String openId) {
        Logger.e("PhoneViewModel", "getAppCheckToken cancelled");
        sendOtpWithToken(countryCode, phoneNumber, sendOtpType, openId, "", -3);
    }

    private void onAppCheckSuccess(String countryCode, String phoneNumber, int sendOtpType, String openId, TokenResult tokenResult) {
        String jwt = "";
        int errorCode = 0;
        // An empty token counts as a failure: jwt stays an empty string and the error code is -1.
        if (!tokenResult.getToken().isEmpty()) {
            Logger.i("PhoneViewModel", "getAppCheckToken success");
            jwt = tokenResult.getToken();
            errorCode = 0;
        } else {
            Logger.e("PhoneViewModel", "getAppCheckToken failed -> empty token");
            errorCode = -1;
        }

        sendOtpWithToken(countryCode, phoneNumber, sendOtpType, openId, jwt, errorCode);
    }

    private void sendOtpWithToken(final String countryCode, final String phoneNumber, int sendOtpType, String openId, String jwt, int errorCode) {
        // The country code and number are joined with no separator, for example "86" and "12345"
        // become "8612345".
        ApiClient.apiService.sendOtp(countryCode.concat(phoneNumber), sendOtpType, openId, jwt, errorCode)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException exception) {
                        // Error code 120 does not show an error. It publishes a SendOtpResult with
                        // the third argument true, and every other code gets the default error
                        // display. The loading dialog is dismissed in both cases.
                        if (exception.getCode() == 120) {
                            sendOtpResult.setValue(new SendOtpResult(countryCode, phoneNumber, true));
                        } else {
                            super.showError(exception);
                        }

                        dismissLoading();
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        sendOtpResult.setValue(new SendOtpResult(countryCode, phoneNumber));

                        dismissLoading();
                    }
                });
    }

    /**
     * Uses the LoadingSubscriber's own progress display with the verifying text, not the
     * loadingDialog field.
     */
    public void verifyOtp(Context context, final String countryCode, String phoneNumber, String otpCode) {
        ApiClient.apiService.verifyOtp(countryCode.concat(phoneNumber), otpCode)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<VerifyOtpResult>(context, R.string.phone_otp_verifying) {

                    @Override
                    protected void onSuccess(VerifyOtpResult verifyOtpResult) {
                        PhoneViewModel.this.verifyOtpResult.setValue(verifyOtpResult);
                    }
                });
    }

    private void showLoading(Context context) {
        // Any earlier dialog is closed first, so a repeated request does not leave an unreferenced
        // dialog on screen.
        dismissLoading();

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(context.getString(R.string.phone_otp_sending));
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Any exception thrown while dismissing is swallowed, so failing to close the dialog never
        // breaks the result callbacks.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception ignored) {
        }
    }
}
