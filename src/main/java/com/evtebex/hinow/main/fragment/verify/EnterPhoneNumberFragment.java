/*
 * Collects a phone number, pre-fills an area code and asks OtpViewModel to send an OTP, then moves
 * to the verify screen. The injected requestCode picks the send call: 1011–1013 use sendOtp and
 * 1014 uses sendPaytmOtp. For 1013 the prompt and hint switch to the WhatsApp wording. A code
 * picked in AreaCodeFragment arrives through receiveAreaCode. When the view model's phone data
 * changes, the fragment launches the verify route with the area code, the number and requestCode,
 * and then finishes its activity.
 */
package com.evtebex.hinow.main.fragment.verify;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.OnTextChangedListener;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.bean.FragmentStringBundle;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.base.view.common.NumberSoftKeyboard;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.verify.AreaCode;
import com.evtebex.hinow.main.bean.verify.PhoneData;
import com.evtebex.hinow.main.databinding.FragmentEnterPhoneNumberBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.util.AreaCodeLoader;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.view.verify.PhoneNumberFillInBox;
import com.evtebex.hinow.main.viewModel.OtpViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/verify/enter_phone_number")
public class EnterPhoneNumberFragment extends SwipeExitFragment {

    /**
     * This value is passed on unchanged to VerifyOtpFragment and also selects which OTP call is
     * made.
     */
    @Autowired(name = "request_code_for_otp")
    public int requestCode;
    private PhoneNumberFillInBox phoneNumberBox;
    private CommonButton nextButton;

    private OtpViewModel otpViewModel;

    @Override
    public boolean requireEventBus() {
        return true;
    }

    private void initViewModel() {
        otpViewModel = ViewModelProviders.of(this).get(OtpViewModel.class);
        // The observer is scoped to this fragment. Each PhoneData value opens the verify screen
        // and closes this activity, so this screen does not stay open behind the verification
        // step.
        otpViewModel.getPhoneData().observe(this, data -> {
                startVerifyOtp(data);
                finishActivity();
        });
    }

    private void startVerifyOtp(PhoneData phoneData) {
        // These keys match the @Autowired names in VerifyOtpFragment, which is how that screen
        // gets its area code, phone and request code.
        FragmentContainer.launch("/verify/verify_otp", new FragmentStringBundle("area_code",
                        phoneData.getAreaCode()), new FragmentStringBundle("phone",
                        phoneData.getPhoneNumber()), new FragmentIntBundle("request_code_for_otp",
                        requestCode));
    }

    private void prefillAreaCode() {
        // The prefill waits for the code list because the SIM country ISO is looked up in it.
        AreaCodeLoader.load(getContext(), new AreaCodeLoader.AreaCodesCallback<AreaCode>() {
            @Override
            public void onLoaded(List<AreaCode> areaCodes) {
                // The callback can arrive after the fragment has detached; getContext is then null
                // and nothing is touched.
                if (getContext() == null) {
                    return;
                }
                TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // "+91" stays the result when there is no telephony service, when the SIM country
                // ISO is empty, or when no entry matches it.
                String prefillAreaCode = "+91";
                if (telephonyManager != null) {
                    String countryISO = telephonyManager.getSimCountryIso();
                    if (!TextUtils.isEmpty(countryISO)) {
                        for (AreaCode code : areaCodes) {
                            // The match ignores case and the first hit wins; for example a SIM ISO
                            // of "us" matches an entry whose getIso returns "US".
                            if (countryISO.equalsIgnoreCase(code.getIso())) {
                                prefillAreaCode = code.getCode();
                                break;
                            }
                        }
                    }
                }
                // A matching entry with an empty code also falls back to "+91".
                if (TextUtils.isEmpty(prefillAreaCode)) {
                    prefillAreaCode = "+91";
                }
                phoneNumberBox.getAreaCodeTV().setText(prefillAreaCode);
                // The picker listeners are attached only after the list has loaded, so taps made
                // earlier open nothing.
                phoneNumberBox.getAreaCodeTV().setOnClickListener(v -> AreaCodeFragment.show());
                phoneNumberBox.getArrowDownIV().setOnClickListener(v -> AreaCodeFragment.show());
            }
        });
    }

    /**
     * Reads both fields, then strips the '+' from the area code and the "+code" prefix from the
     * number. It sends the OTP only once the app version has been fetched.
     */
    private void submitPhoneNumber() {
        String areaCode = phoneNumberBox.getAreaCodeTV().getText().toString().trim();
        String phoneNumber = phoneNumberBox.getPhoneNumberEdt().getText().toString().trim();
        areaCode = areaCode.replace("+", "");
        logInfo("before replace -> areaCode " + areaCode + " phone " + phoneNumber);
        // Example: "+91" becomes "91"; the number "+919876543210" starts with "+91" and becomes
        // "9876543210". A number without the prefix is left as typed.
        if (phoneNumber.startsWith("+".concat(areaCode))) {
            phoneNumber = phoneNumber.replace("+".concat(areaCode), "");
        }
        logInfo("after replace -> areaCode " + areaCode + " phone " + phoneNumber);
        // These final copies exist because the lambda can capture only effectively final locals.
        final String finalAreaCode = areaCode;
        final String finalPhoneNumber = phoneNumber;
        // The switch runs inside the version callback so the version code can be passed along; any
        // other requestCode sends nothing.
        AppVersionUtil.fetchVersion(getContext(), appVersionCode -> {
            switch (requestCode) {
                case 1011:
                case 1012:
                case 1013:
                    // 10 and "sms_channel_2" are passed through as literals. The resend in
                    // VerifyOtpFragment passes "sms_channel_1" instead.
                    otpViewModel.sendOtp(getFragmentManager(), finalAreaCode,
                            finalPhoneNumber, 10, "sms_channel_2", appVersionCode);
                    break;
                case 1014:
                    otpViewModel.sendPaytmOtp(getFragmentManager(), finalAreaCode,
                            finalPhoneNumber);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to happen before any read of requestCode, including the 1013 check at the
        // end of this method.
        injectARouter();
        FragmentEnterPhoneNumberBinding binding = (FragmentEnterPhoneNumberBinding) getViewDataBinding();
        phoneNumberBox = binding.phoneNumberFillInBox;
        nextButton = binding.nextButton;
        NumberSoftKeyboard keyboard = binding.numberSoftKeyboard;


        // Next stays enabled only while the number field holds at least one character.
        phoneNumberBox.getPhoneNumberEdt().addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                nextButton.setEnabled(!TextUtils.isEmpty(charSequence));
            }
        });

        prefillAreaCode();

        // The on-screen number keyboard types into the phone field.
        keyboard.bindEditText(phoneNumberBox.getPhoneNumberEdt());
        keyboard.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.keyboard_slide_up));

        nextButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                submitPhoneNumber();
            }
        });
        initViewModel();
        // 1013 reuses this screen for binding a WhatsApp number, so only the tip text and the hint
        // change.
        if (requestCode == 1013) {
            binding.enterTipTv.setText(getString(R.string.phone_login_bind_whatsapp_number_tip));
            binding.phoneNumberFillInBox.getPhoneNumberEdt().setHint(getString(R.string.phone_login_whatsapp_number));
        }
    }

    /**
     * MAIN delivery lets this method update the TextView whichever thread handed over the event;
     * the picked code replaces the prefilled one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAreaCode(AreaCode areaCode) {
        phoneNumberBox.getAreaCodeTV().setText(areaCode.getCode());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_enter_phone_number;
    }

    @Override
    @NonNull
    public String myTag() {
        return "EnterPhoneNumberFragment";
    }

}
