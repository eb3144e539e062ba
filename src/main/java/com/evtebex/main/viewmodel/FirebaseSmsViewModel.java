/*
 * Drives Firebase phone-number sign-in in two steps: sendOtp asks Firebase to text a code and
 * remembers the returned verification id and resend token, then verifyOtp turns the user's code
 * plus that id into a PhoneAuthCredential. Results go out through two LiveData fields,
 * sendOtpLiveData when a code was sent and credentialLiveData when a credential exists, either
 * from verifyOtp or from Firebase completing on its own. Two loading dialogs, one per step, are
 * kept in fields and replaced or dismissed as callbacks arrive.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.evtebex.main.bean.phone.SendOtpResult;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.util3.AppContext;

import app.dialog.LoadingDialog;

import tv.hinow.mobile.R;

public final class FirebaseSmsViewModel extends BaseViewModel {

  private final MutableLiveData<PhoneAuthCredential> credentialLiveData = new MutableLiveData<>();
  private final MutableLiveData<SendOtpResult> sendOtpLiveData = new MutableLiveData<>();

  /**
   * Set by onCodeSent and cleared by onVerificationFailed; verifyOtp does nothing but log while it
   * is null or empty.
   */
  private String verificationId;
  /**
   * Kept across calls so a later sendOtp passes it to Firebase as a resend of the same
   * verification.
   */
  private PhoneAuthProvider.ForceResendingToken resendToken;
  private LoadingDialog sendingDialog;
  private LoadingDialog verifyDialog;

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }
  }

  public final MutableLiveData<PhoneAuthCredential> getCredentialLiveData() {
    return this.credentialLiveData;
  }

  public final MutableLiveData<SendOtpResult> getSendOtpLiveData() {
    return this.sendOtpLiveData;
  }

  /**
   * The number is a plain concatenation, so "+44" and "7700900123" give "+447700900123" and
   * areaCode must carry its own prefix; Firebase waits up to 60 seconds for automatic code
   * retrieval.
   */
  public final void sendOtp(final Activity activity, final String areaCode, final String phoneNumber) {
    Logger.info("FirebaseSmsViewModel", "sendOtpByFirebase -> areaCode(" + areaCode + ") phoneNumber(" + phoneNumber + ")");
    showSendingDialog(activity);
    PhoneAuthOptions.Builder builder = PhoneAuthOptions.newBuilder()
        .setPhoneNumber(areaCode + phoneNumber)
        .setTimeout(60L, TimeUnit.SECONDS)
        .setActivity(activity)
        .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
          @Override
          public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            Logger.info("FirebaseSmsViewModel", "onCodeSent -> verificationId(" + verificationId + ')');
            FirebaseSmsViewModel.this.hideSendingDialog();
            FirebaseSmsViewModel.this.verificationId = verificationId;
            FirebaseSmsViewModel.this.resendToken = forceResendingToken;
            FirebaseSmsViewModel.this.getSendOtpLiveData().setValue(new SendOtpResult(areaCode, phoneNumber, true));
          }

          // Fired when Firebase verifies without the user typing a code, so the credential reaches
          // observers without verifyOtp and without a stored verification id.
          @Override
          public void onVerificationCompleted(PhoneAuthCredential p0) {
            Logger.info("FirebaseSmsViewModel", "onVerificationCompleted");
            FirebaseSmsViewModel.this.hideSendingDialog();
            FirebaseSmsViewModel.this.getCredentialLiveData().setValue(p0);
          }

          @Override
          public void onVerificationFailed(FirebaseException exception) {
            Logger.error("FirebaseSmsViewModel", "onVerificationFailed -> " + exception.getMessage());
            AppContext.getInstance().showToast(exception.getMessage());
            // Clearing the id makes any later verifyOtp a logged no-op until a new code is sent.
            FirebaseSmsViewModel.this.verificationId = null;
            FirebaseSmsViewModel.this.hideSendingDialog();
            FirebaseSmsViewModel.this.hideVerifyDialog();
          }
        });
    PhoneAuthProvider.ForceResendingToken force = this.resendToken;
    if (force != null) {
      builder.setForceResendingToken(force);
    }
    PhoneAuthProvider.verifyPhoneNumber(builder.build());
  }

  public final void verifyOtp(Activity activity, String otp) {
    // getCredential builds the credential without a network call, so the verify dialog is shown
    // and hidden within this one method.
    boolean hasVerificationId = !(this.verificationId == null || this.verificationId.length() == 0);
    if (hasVerificationId) {
      showVerifyDialog(activity);
      try {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(this.verificationId, otp);
        this.credentialLiveData.setValue(credential);
        hideVerifyDialog();
      } catch (Exception e) {
        Logger.error("FirebaseSmsViewModel", "verifyOtpByFirebase failed -> " + e.getMessage());
        hideVerifyDialog();
      }
    } else {
      Logger.error("FirebaseSmsViewModel", "verifyOtpByFirebase failed -> mVerificationId is empty");
    }
  }

  /**
   * Any earlier sending dialog is dismissed first so the field never loses track of one still on
   * screen.
   */
  private final void showSendingDialog(Activity activity) {
    hideSendingDialog();
    LoadingDialog loadingDialog = new LoadingDialog(activity);
    loadingDialog.setMessageRes(R.string.phone_otp_sending);
    loadingDialog.show();
    this.sendingDialog = loadingDialog;
  }

  private final void hideSendingDialog() {
    if (this.sendingDialog != null) {
      Dialog dialog = this.sendingDialog;
      dialog.dismiss();
    }
    this.sendingDialog = null;
  }

  private final void showVerifyDialog(Activity activity) {
    hideVerifyDialog();
    LoadingDialog loadingDialog = new LoadingDialog(activity);
    loadingDialog.setMessageRes(R.string.phone_otp_verify);
    loadingDialog.show();
    this.verifyDialog = loadingDialog;
  }

  private final void hideVerifyDialog() {
    if (this.verifyDialog != null) {
      Dialog dialog = this.verifyDialog;
      dialog.dismiss();
    }
    this.verifyDialog = null;
  }

}
