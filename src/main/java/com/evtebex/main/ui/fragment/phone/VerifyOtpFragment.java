/*
 * Runs a six-cell one-time-code entry screen that checks the code either through PhoneViewModel
 * requests or through Firebase phone auth, as chosen by the useFirebaseSms argument. onViewCreated
 * reads the arguments, builds the cells, keyboard and resend link, and then wires both view
 * models; the Firebase model must be wired after initPhoneViewModel because it reuses that
 * method's ViewModelProvider. Keyboard input fills the cells, and the sixth digit triggers
 * verification. On success it posts a VerifyOtpSuccessEvent or FirebaseSmsEvent, or logs in with
 * the returned custom token, and then finishes. A 60-second countdown keeps the resend link
 * disabled after each code is sent.
 */
package com.evtebex.main.ui.fragment.phone;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.account.SocialLoginManager;
import app.util3.AppContext;
import app.util3.OnSingleClickListener;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.view.NumberSoftKeyboard;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.phone.InputNumber;
import com.evtebex.main.bean.phone.SendOtpResult;
import com.evtebex.main.bean.phone.VerifyOtpResult;
import com.evtebex.main.databinding.FragmentVerifyOtpBinding;
import com.evtebex.main.event.FirebaseSmsEvent;
import com.evtebex.main.event.VerifyOtpSuccessEvent;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.FirebaseSmsViewModel;
import com.evtebex.main.viewmodel.PhoneViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.hinow.mobile.R;

/**
 * Screen for entering a six-digit one-time code, either through the app's own OTP requests or
 * through Firebase phone auth, chosen by useFirebaseSms. On success it posts an event or logs in,
 * then finishes.
 */
public class VerifyOtpFragment extends PreferenceSlideBackFragment {
    // data from arguments
    private String areaCode;
    private String phoneNumber;
    private int requestCodeForOtp;
    private long requestSource;

    // control flag
    private boolean useFirebaseSms;

    /**
     * Holds the six InputNumber cells. Each cell's state is 0 (idle), 1 (the one cell that takes
     * the next digit) or 2 (filled), and the keyboard listener moves these states.
     */
    private BaseAdapter<InputNumber> otpAdapter;

    // for get otp again count down
    private CountDownTimer otpCountDownTimer;

    // view data binding
    private FragmentVerifyOtpBinding binding;

    // view model
    private ViewModelProvider viewModelProvider;
    private PhoneViewModel phoneViewModel;

    private FirebaseSmsViewModel firebaseSmsViewModel;

    /**
     * for firebase sms
     */
    private FirebaseAuth firebaseAuth;

    /**
     * Requires viewModelProvider to exist already, so it must run after initPhoneViewModel. A sent
     * SMS starts the resend countdown, and a credential from the model is used to sign in to
     * Firebase.
     */
    private void observeFirebaseSmsViewModel() {
        firebaseSmsViewModel = viewModelProvider.get(FirebaseSmsViewModel.class);
        firebaseSmsViewModel.getSendOtpLiveData().observe(getViewLifecycleOwner(), this::onSmsSent);
        firebaseSmsViewModel.getCredentialLiveData().observe(getViewLifecycleOwner(), this::signInWithCredential);
    }

    private void initOtpAdapter() {
        // Lays out six cells in one row of a six-column grid. Only the first cell is built with
        // the value 1, which is the state the keyboard listener looks for as the active cell.
        otpAdapter = new BaseAdapter<>(R.layout.item_input_number);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));

        List<InputNumber> items = new ArrayList<>();
        for (int i=0; i<6; i++) {
            items.add(i == 0 ? new InputNumber(1) : new InputNumber());
        }

        binding.recyclerView.setAdapter(otpAdapter);
        otpAdapter.updateList(items);
    }

    private void initResendButton() {
        binding.firstTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.firstTextView.getPaint().setAntiAlias(true);
        binding.firstTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Resending goes through the same path that was used to send the first code. With
                // Firebase the number is given as "+" plus the area code; otherwise PhoneViewModel
                // is asked again. Either way, the send callback disables the link again.
                if (useFirebaseSms) {
                    sendFirebaseSms();
                } else {
                    phoneViewModel.requestOtp(getContext(), areaCode, phoneNumber, 10, "sms_channel_1");
                }
            }
        });
    }

    private void initOtpKeyboard() {
        binding.keyboard.setListener(new NumberSoftKeyboard.OnKeyboardListener() {
            @Override
            public void onNumberInput(String text) {
                // Writes the digit into the first cell in state 1, marks it 2, and makes the next
                // cell active. When the filled cell is the sixth, all digits are joined and sent
                // for verification. For example, typing 1,2,3,4,5,6 sends "123456". After that no
                // cell is in state 1, so further digits are ignored until one is deleted.
                int size = otpAdapter.getItemCount();
                for (int i=0; i<size; i++) {
                    InputNumber item = otpAdapter.getItem(i);
                    if (item.getState() == 1) {
                        item.setInputNumber(text);
                        item.setState(2);
                        otpAdapter.notifyItemChanged(i);
                        if (i + 1 < size) {
                            item = otpAdapter.getItem(i+1);
                            item.setState(1);
                            otpAdapter.notifyItemChanged(i+1);
                        } else if (i + 1 == size) {
                            StringBuilder otp = new StringBuilder();
                            size = otpAdapter.getItemCount();
                            for (int j=0; j<size; j++) {
                                otp.append(otpAdapter.getItem(j).getInputNumber());
                            }
                            logInfo("enter otp");
                            if (useFirebaseSms) {
                                firebaseSmsViewModel.verifyOtp(getBaseActivity(), otp.toString());
                            } else {
                                phoneViewModel.verifyOtp(getContext(), areaCode, phoneNumber, otp.toString());
                            }
                        }
                        // Only one cell changes per key press, so the scan stops at the first
                        // active cell.
                        break;
                    }
                }
            }

            @Override
            public void onNumberDelete() {
                // Scans from the end for the last filled cell, clears it and makes it active
                // again, and sets the cell after it back to idle. For example, with three digits
                // typed, cell 2 becomes active and cell 3 becomes idle. With all six filled there
                // is no following cell to reset. If nothing has been typed, no cell is in state 2
                // and nothing changes.
                int size = otpAdapter.getItemCount();
                for (int i = size - 1; i >= 0; --i) {
                    InputNumber item = otpAdapter.getItem(i);
                    if (item.getState() == 2) {
                        item.setInputNumber("");
                        item.setState(1);
                        otpAdapter.notifyItemChanged(i);
                        if (i + 1 <= size - 1) {
                            item = otpAdapter.getItem(i + 1);
                            item.setState(0);
                            otpAdapter.notifyItemChanged(i+1);
                        }
                        break;
                    }
                }
            }
        });
        Animation buttonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.keyboard_slide_up);
        binding.keyboard.startAnimation(buttonAnimation);
    }

    private void initPhoneViewModel() {
        // Creates the provider that observeFirebaseSmsViewModel also uses.
        viewModelProvider = new ViewModelProvider(this);
        phoneViewModel = viewModelProvider.get(PhoneViewModel.class);
        phoneViewModel.getSendOtpResult().observe(getViewLifecycleOwner(), this::onOtpSent);
        phoneViewModel.getVerifyOtpResult().observe(getViewLifecycleOwner(), this::onOtpVerified);
    }

    /**
     * Handles the Firebase send result the same way onOtpSent handles the app's own send result.
     */
    private void onSmsSent(SendOtpResult result) {
        binding.firstTextView.setEnabled(false);
        startOtpCountDown();
    }

    private void sendFirebaseSmsEvent(GetTokenResult tokenResult) {
        EventBus.getDefault().post(new FirebaseSmsEvent(requestSource, requestCodeForOtp, tokenResult.getToken()));
        finish();
    }

    private void dispatchIdToken(GetTokenResult tokenResult) {
        // Posts the event and finishes on the UI thread, so the work stays off the thread that
        // delivered the token callback.
        runOnUIThread(() -> sendFirebaseSmsEvent(tokenResult));
    }

    private void onIdTokenFailed(Exception e) {
        logError("getIdToken failed -> " + e.getMessage());
        toast(R.string.common_unknown_exception);
    }

    /**
     * getIdToken(true) forces a fresh token rather than a cached one. If there is no current user
     * after sign-in, nothing is posted and no message is shown.
     */
    private void fetchIdToken(AuthResult authResult) {
        // Sign in success
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            user.getIdToken(true).addOnSuccessListener(this::dispatchIdToken).addOnFailureListener(this::onIdTokenFailed);
        }
    }

    private void onSignInFailed(Exception e) {
        logError("signInWithCredential failed -> " + e.getMessage());
        String errorMessage = e.getMessage();
        // Only an invalid-code failure, detected by matching the Firebase message text, gets the
        // specific message; every other failure shows the generic error.
        if (!TextUtils.isEmpty(errorMessage) && (errorMessage.contains("The sms verification code used to create the phone auth credential is invalid"))) {
            toast("The verification code is incorrect.");
        } else {
            toast(R.string.common_unknown_exception);
        }
    }

    private void signInWithCredential(PhoneAuthCredential credential) {
        ensureFirebaseAuth();
        firebaseAuth.signInWithCredential(credential).addOnSuccessListener(this::fetchIdToken).addOnFailureListener(this::onSignInFailed);
    }

    private void onOtpSent(SendOtpResult result) {
        binding.firstTextView.setEnabled(false);
        startOtpCountDown();
    }

    private void onOtpVerified(VerifyOtpResult result) {
        // For this request code the custom token is used to log in here, and the screen finishes
        // only if the login succeeds. Every other request code hands the token to subscribers
        // through the event and finishes immediately.
        if (requestCodeForOtp == 1013) {
            SocialLoginManager.getInstance().loginWithCustomToken(getBaseActivity(), result.getCustomToken(), true, new SocialLoginManager.LoginCallback() {
                @Override
                public void onSuccess(LoginResult auth) {
                    AppContext.getInstance().showToastResource(R.string.phone_bind_whatsapp_success);
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    toast(error);
                }
            });
        } else {
            EventBus.getDefault().post(new VerifyOtpSuccessEvent(requestSource, requestCodeForOtp, result.getCustomToken()));
            finish();
        }
    }

    private void sendFirebaseSms() {
        firebaseSmsViewModel.sendOtp(getBaseActivity(), "+" + areaCode, phoneNumber);
    }

    /**
     * make get otp again button enable 60 seconds later
     */
    private void startOtpCountDown() {
        // Cancels any running timer first, so two timers never write to the resend text at once.
        cancelOtpCountDown();
        logInfo("startOtpCDT 60s");
        otpCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining time to whole seconds, rounding down. For example, 59500
                // ms shows 59.
                long second = millisUntilFinished / 1000;
                // The timer can still fire after the view is gone, so the binding is checked
                // before the view is touched.
                if (binding != null && binding.firstTextView != null) {
                    binding.firstTextView.setText(getString(R.string.phone_get_otp_again_time, second));
                }
            }

            @Override
            public void onFinish() {
                if (binding != null && binding.firstTextView != null) {
                    binding.firstTextView.setText(getString(R.string.phone_get_otp_again));
                    binding.firstTextView.setEnabled(true);
                }
            }
        };
        otpCountDownTimer.start();
    }

    private void cancelOtpCountDown() {
        if (otpCountDownTimer != null) {
            logInfo("cancelOtpCDT");
            otpCountDownTimer.cancel();
            otpCountDownTimer = null;
        }
    }

    private void ensureFirebaseAuth() {
        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_verify_otp;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only values that are set, so a missing value falls back to the Bundle default
        // (null, 0 or false) when it is restored.
        if (!TextUtils.isEmpty(areaCode)) {
            outState.putString("area_code", areaCode);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            outState.putString("phone_number", phoneNumber);
        }
        if (requestCodeForOtp != 0) {
            outState.putInt("request_code_for_otp", requestCodeForOtp);
        }
        if (requestSource != 0) {
            outState.putLong("request_source", requestSource);
        }
        outState.putBoolean("user_firebase_sms", useFirebaseSms);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            areaCode = getArguments().getString("area_code");
            phoneNumber = getArguments().getString("phone_number");
            requestCodeForOtp = getArguments().getInt("request_code_for_otp");
            requestSource = getArguments().getLong("request_source");
            useFirebaseSms = getArguments().getBoolean("user_firebase_sms");
        }

        // Saved state is used only when the arguments gave no area code. In that case all five
        // values are taken from the saved Bundle.
        if (TextUtils.isEmpty(areaCode) && savedInstanceState != null) {
            areaCode = savedInstanceState.getString("area_code");
            phoneNumber = savedInstanceState.getString("phone_number");
            requestCodeForOtp = savedInstanceState.getInt("request_code_for_otp");
            requestSource = savedInstanceState.getLong("request_source");
            useFirebaseSms = savedInstanceState.getBoolean("user_firebase_sms");
        }

        // dataBinding
        binding = (FragmentVerifyOtpBinding) getViewDataBinding();

        initOtpAdapter();
        initResendButton();
        initOtpKeyboard();
        // Must run before observeFirebaseSmsViewModel, which needs the provider created here.
        initPhoneViewModel();
        // init firebaseSmsViewModel here
        observeFirebaseSmsViewModel();

        // In the Firebase path the first code is requested from this screen. In the other path no
        // request is made here, and only the resend countdown starts.
        if (useFirebaseSms) {
            sendFirebaseSms();
        } else {
            startOtpCountDown();
        }
    }

    @Override
    public void release() {
        // Stops the timer so it does not keep running after this screen is released.
        cancelOtpCountDown();
        super.release();
    }

    @NonNull
    @Override
    public String tag() {
        return "VerifyOtpFragment";
    }
}
