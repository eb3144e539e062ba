package com.evtebex.main.ui.fragment.phone;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.util2.AppNavigator;

import app.util3.AssetUtil;
import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import com.evtebex.base.ui.adapter.TextWatchAdapter;
import com.evtebex.main.bean.phone.AreaCode;
import com.evtebex.main.bean.phone.SendOtpResult;
import com.evtebex.main.databinding.FragmentEnterPhoneNumberBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.PhoneViewModel;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Phone number entry. It requests an OTP and opens the verify screen, passing on the request
 * source and code received in the arguments.
 */
public class EnterPhoneNumberFragment extends PreferenceSlideBackFragment {
    private FragmentEnterPhoneNumberBinding binding;
    private PhoneViewModel phoneViewModel;

    private int requestCodeForOtp;
    private long requestSource;

    private void bindInputListeners() {
        binding.phoneNumberFillInBox.getPhoneNumberEdt().addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is normalised on every change: spaces are removed, and a pasted prefix
                // matching the shown area code is cut off. With code "+1", "+1 555 0100" becomes
                // "5550100". Replacing the text runs this watcher again on the cleaned digits, and
                // that second pass sets the next button.
                String input = s.toString().replaceAll(" ", "").trim();
                String areaCode = binding.phoneNumberFillInBox.getAreaCodeTV().getText().toString();
                if (input.startsWith(areaCode)) {
                    logError("invalid input " + input + ", areaCode " + areaCode);
                    String final_input = NumberUtil.keepDigits(input.substring(areaCode.length()));
                    logError("final input " + final_input);
                    Editable editable = binding.phoneNumberFillInBox.getPhoneNumberEdt().getEditableText();
                    int length = editable.length();
                    editable.replace(0, length, final_input);
                    binding.phoneNumberFillInBox.getPhoneNumberEdt().setSelection(final_input.length());
                } else {
                    // Non-digits are stripped. The replace re-enters this watcher with digits
                    // only, so it settles after one extra pass.
                    if (!NumberUtil.isDigits(input)) {
                        input = NumberUtil.keepDigits(input);
                        Editable editable = binding.phoneNumberFillInBox.getPhoneNumberEdt().getEditableText();
                        int length = editable.length();
                        editable.replace(0, length, input);
                        binding.phoneNumberFillInBox.getPhoneNumberEdt().setSelection(input.length());
                    }

                    // Next is enabled only while at least one digit remains.
                    boolean enabled = !TextUtils.isEmpty(input);
                    binding.nextButton.setEnabled(enabled);
                }
            }
        });

        binding.phoneNumberFillInBox.getAreaCodeTV().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The area code text and the arrow both open the picker. The choice comes back
                // through receiveAreaCode.
                AppNavigator.openPage(getContext(), "area_code");
            }
        });

        binding.phoneNumberFillInBox.getArrowDownIV().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "area_code");
            }
        });
    }


    private void startKeyboardAnimation() {
        binding.numberSoftKeyboard.bindEditText(binding.phoneNumberFillInBox.getPhoneNumberEdt());
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.keyboard_slide_up);
        binding.numberSoftKeyboard.startAnimation(animation);
    }


    private void observeOtpResult() {
        phoneViewModel = new ViewModelProvider(this).get(PhoneViewModel.class);
        // Observing on the view lifecycle drops the observer with the view, so a recreated view
        // does not add a second one.
        phoneViewModel.getSendOtpResult().observe(getViewLifecycleOwner(), this::onOtpResult);
    }


    /**
     * Uses the area code and number returned in the result, not the current input, plus the source
     * and code taken from the arguments. This page then closes.
     */
    private void onOtpResult(SendOtpResult sendOtpResult) {
        AppNavigator.openVerifyOtp(getContext(),
                sendOtpResult.getAreaCode(),
                sendOtpResult.getPhoneNumber(),
                requestSource,
                requestCodeForOtp,
                sendOtpResult.isUseFirebaseSms());
        finish();
    }

    private void bindSubmitButton() {
        binding.nextButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestOtp();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_enter_phone_number;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // 0 means no request code. State is saved only when one is set, which matches the check in
        // onViewCreated.
        if (requestCodeForOtp != 0) {
            outState.putLong("request_source", requestSource);
            outState.putInt("request_code_for_otp", requestCodeForOtp);
        }
    }

    private void requestOtp() {
        logInfo("safetyNetVerify");
        //手机号码
        String areaCode = binding.phoneNumberFillInBox.getAreaCodeTV().getText().toString();
        String phoneNumber = binding.phoneNumberFillInBox.getPhoneNumberEdt().getText().toString();

        logInfo("before check -> areaCode(" + areaCode + ") phone(" + phoneNumber + ")");

        //首先检查输入的 number 是否带区号
        if (phoneNumber.startsWith(areaCode)) {
            // The number may still start with the area code if it was entered without going
            // through the watcher's cleanup.
            phoneNumber = phoneNumber.substring(areaCode.length());
        }

        logInfo("after check -> areaCode(" + areaCode + ") phone(" + phoneNumber + ")");

        String finalPhoneNumber = phoneNumber;
        // The area code is sent without "+", so "+44" becomes "44". 10 and "sms_channel_2" are
        // passed as they stand.
        phoneViewModel.requestOtp(getContext(),
                areaCode.replace("+", ""),
                finalPhoneNumber,
                10,
                "sms_channel_2");
    }
    /**
     * The SIM's country ISO is matched case-insensitively against each entry, and the first match
     * wins. With no context, no SIM ISO or no match, the code falls back to "+91".
     */
    private void updateAreaCodeFromSim(List<AreaCode> areaCodeList) {
        //用户 SIM 卡的地区为首选！
        String iso = null;
        String areaCode = null;
        TelephonyManager tm = null;
        if (getContext() != null) {
            tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                iso = tm.getSimCountryIso();
            }
        }
        if (!TextUtils.isEmpty(iso) && areaCodeList != null) {
            for (AreaCode code : areaCodeList) {

                if (iso.equalsIgnoreCase(code.getIso())) {
                    //找到了匹配的区号
                    areaCode = code.getCode();
                    break;

                }
            }
        }
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+91";
        }
        binding.phoneNumberFillInBox.getAreaCodeTV().setText(areaCode);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            requestCodeForOtp = getArguments().getInt("request_code_for_otp");
            requestSource = getArguments().getLong("request_source");
        }

        // Arguments take precedence. Saved state is read only when the arguments gave no nonzero
        // request code.
        if (requestCodeForOtp == 0 && savedInstanceState != null) {
            requestCodeForOtp = savedInstanceState.getInt("request_code_for_otp");
            requestSource = savedInstanceState.getLong("request_source");
        }

        this.binding = (FragmentEnterPhoneNumberBinding) getViewDataBinding();

        // Only request code 1013 changes the tip text; every other code keeps the layout's text.
        if (requestCodeForOtp == 1013) {
            binding.enterTipText.setText(getString(R.string.phone_bind_whatsapp));
        }

        bindInputListeners();
        startKeyboardAnimation();
        bindSubmitButton();

        // Same cache key and asset as AreaCodeFragment. The SIM lookup runs whether the list comes
        // from the cache or from the asset.
        List<AreaCode> areaCodeList = PreferenceManager.getInstance().getList("area_code_list", AreaCode.class);
        if (areaCodeList == null) {
            AssetUtil.loadJsonAsset(getContext(), "area_code.json", AreaCode.class, new AssetUtil.JsonCallback<AreaCode>() {
                @Override
                public void onLoaded(List<AreaCode> list) {
                    if (list != null) {
                        PreferenceManager.getInstance().putList("area_code_list", list);
                    }
                    updateAreaCodeFromSim(list);
                }
            });
        } else {
            updateAreaCodeFromSim(areaCodeList);
        }

       observeOtpResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAreaCode(AreaCode areaCode) {
        binding.phoneNumberFillInBox.getAreaCodeTV().setText(areaCode.getCode());
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }


    @NonNull
    @Override
    public String tag() {
        return "EnterPhoneNumberFragment";
    }
}
