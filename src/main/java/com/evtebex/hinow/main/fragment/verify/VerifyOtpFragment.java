/*
 * Collects a six-digit OTP through a number keyboard and a six-cell grid. It verifies the OTP for
 * the area code and phone taken from the launch arguments, and offers a resend after a 60-second
 * countdown. Each cell is an InputNumber whose state 1 marks the cell that takes the next digit
 * and whose state 2 marks a filled cell. The keyboard listener moves that cursor, and filling the
 * last cell triggers verifyOtp. requestCode picks the endpoints: 1011–1013 send the area code
 * joined to the phone, and 1014 uses the Paytm calls. On success the activity finishes and a
 * VerifyOtpSuccessEvent goes to EventBus, except for 1013, which first logs in with the returned
 * custom token.
 */
package com.evtebex.hinow.main.fragment.verify;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.view.common.NumberSoftKeyboard;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.InputNumber;
import com.evtebex.hinow.main.bean.user.LoginResult;
import com.evtebex.hinow.main.bean.verify.VerifyOtpResult;
import com.evtebex.hinow.main.databinding.FragmentVerifyOtpBinding;
import com.evtebex.hinow.main.event.VerifyOtpSuccessEvent;
import com.evtebex.hinow.main.helper.LoginHelper;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.hinow.mobile.R;

/**
 * Verify OTP
 */
@Route(path = "/verify/verify_otp")
public class VerifyOtpFragment extends SwipeExitFragment {

    @Autowired(name = "phone")
    public String phone;

    @Autowired(name = "area_code")
    public String areaCode;

    @Autowired(name = "request_code_for_otp")
    public int requestCode;

    private TextView resendTextView;
    private NumberSoftKeyboard keyboard;

    /**
     * Non-null only while a countdown is running; cancelOtpTimer clears it.
     */
    private CountDownTimer resendTimer;
    private RecyclerView otpRecyclerView;

    private FragmentVerifyOtpBinding binding;

    /**
     * Does nothing once the timer is already cleared, so both startOtpTimer and release can call
     * it.
     */
    private void cancelOtpTimer() {
        if (resendTimer != null) {
            logInfo("cancelOtpCDT");
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Builds six cells on a grid with span 6, which places all of them on one row, and wires the
     * keyboard to them.
     */
    private void setupOtpInput() {
        BaseAdapter<InputNumber> adapter = new BaseAdapter<>(R.layout.item_input_tv);
        otpRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        List<InputNumber> inputNumbers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                // 第一个设置为选中状态
                inputNumbers.add(new InputNumber(1));
            } else {
                inputNumbers.add(new InputNumber());
            }
        }
        otpRecyclerView.setAdapter(adapter);
        adapter.setItems(inputNumbers);
        keyboard.setListener(new NumberSoftKeyboard.OnKeyboardListener() {
            @Override
            public void onNumberDelete() {
                // Scans from the last cell backward for the last filled one, clears it, makes it
                // the cursor and sets the old cursor after it to state 0. Example: with three
                // digits entered, cells 0–2 are 2 and cell 3 is 1. A delete turns cell 2 into the
                // empty cursor and cell 3 into 0. If no cell is filled, nothing changes.
                int size = adapter.getItemCount();
                int index = size - 1;
                while (index >= 0) {
                    InputNumber inputNumber = adapter.getItem(index);
                    if (inputNumber.getState() == 2) {
                        inputNumber.setInputNumber("");
                        inputNumber.setState(1);
                        adapter.notifyItemChanged(index);
                        // When the cleared cell is the sixth one, there is no following cell to
                        // reset.
                        if (index + 1 <= size - 1) {
                            adapter.getItem(index + 1).setState(0);
                            adapter.notifyItemChanged(index + 1);
                        }
                        break;
                    }
                    index--;
                }
            }

            @Override
            public void onNumberInput(String number) {
                // Scans from the first cell for the cursor, fills it and moves the cursor to the
                // next cell. Once all six cells are filled, no cell has state 1, so further digits
                // are ignored until a delete.
                int size = adapter.getItemCount();
                int index = 0;
                while (index < size) {
                    InputNumber inputNumber = adapter.getItem(index);
                    if (inputNumber.getState() == 1) {
                        inputNumber.setInputNumber(number);
                        inputNumber.setState(2);
                        adapter.notifyItemChanged(index);
                        if (index + 1 < size) {
                            adapter.getItem(index + 1).setState(1);
                            adapter.notifyItemChanged(index + 1);
                        } else if (index + 1 == size) {
                            // 检查是否输入完成
                            StringBuilder builder = new StringBuilder();
                            // The digits are joined in cell order; for example the inputs 1, 2, 3,
                            // 4, 5, 6 give "123456".
                            int itemCount = adapter.getItemCount();
                            for (int i = 0; i < itemCount; i++) {
                                builder.append(adapter.getItem(i).getInputNumber());
                            }
                            logInfo("enter otp");
                            // 验证code
                            verifyOtp(builder.toString());
                        }
                        break;
                    }
                    index++;
                }
            }
        });
    }

    /**
     * Requests a new OTP once the app version is known. For 1011–1013 the number is the area code
     * and phone joined with no separator, for example "91" and "9876543210" give "919876543210".
     * For 1014 the two values are sent separately.
     */
    private void requestOtp() {
        AppVersionUtil.fetchVersion(getContext(), appVersionCode -> {
            switch (requestCode) {
                case 1011:
                case 1012:
                case 1013:
                    HiNowApi.service.sendOtp(areaCode.concat(phone),
                            10, "sms_channel_1", appVersionCode)
                        .a(IoScheduler.get())
                        .a(MainScheduler.get())
                        .a(new SendOtpObserver(this, getFragmentManager(), R.string.common_sending));
                    break;
                case 1014:
                    HiNowApi.service.sendXenderPaytmOtp(areaCode, phone)
                        .a(IoScheduler.get())
                        .a(MainScheduler.get())
                        .a(new SendXenderOtpObserver(this, getFragmentManager(), R.string.common_sending));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Restarts the resend countdown. Any running timer is cancelled first so two never tick at
     * once, and the resend text stays disabled until onFinish enables it again.
     */
    final void startOtpTimer() {
        cancelOtpTimer();
        logInfo("startOtpCDT");
        if (resendTextView != null) {
            resendTextView.setEnabled(false);
        }
        // Runs for 60 000 ms in total and ticks every 1000 ms. onTick shows whole seconds left, so
        // 42 500 ms remaining shows 42.
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                if (resendTextView != null) {
                    resendTextView.setText(getString(R.string.verify_otp_get_again));
                    resendTextView.setEnabled(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished/1000;
                if (resendTextView != null) {
                    resendTextView.setText(getString(R.string.verify_otp_get_again_after_xx_s, seconds));
                }
            }
        };
        resendTimer.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection fills phone, areaCode and requestCode, which requestOtp and verifyOtp read.
        injectARouter();
        binding = (FragmentVerifyOtpBinding) getViewDataBinding();
        keyboard = binding.numberSoftKeyboard;
        otpRecyclerView = binding.inputRecyclerView;
        resendTextView = binding.otpCdtTv;

        // 添加下划线
        resendTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 设置抗锯齿
        resendTextView.getPaint().setAntiAlias(true);
        // The resend text is disabled while the countdown runs, so a tap only works after
        // onFinish.
        resendTextView.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View view) {
                requestOtp();
            }
        });

        // 设置动画
        keyboard.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.keyboard_slide_up));

        setupOtpInput();
        // The first countdown starts as soon as the screen opens, because the previous screen has
        // just sent an OTP.
        startOtpTimer();
    }

    @Override
    public void release() {
        // A CountDownTimer keeps firing until it is cancelled, so it is stopped before the base
        // release runs.
        cancelOtpTimer();
        super.release();
    }

    /**
     * Checks the six-digit code with the endpoint that matches requestCode; any other value does
     * nothing.
     */
    private void verifyOtp(String otp) {
        switch (requestCode) {
            case 1011:
            case 1012:
            case 1013:
                HiNowApi.service.verifyOtp(areaCode.concat(phone), otp)
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<VerifyOtpResult>(getFragmentManager(), R.string.common_verifying) {
                        @Override
                        protected void onSuccess(VerifyOtpResult verifyOtpResult) {
                            // For 1013 the activity stays open until the login finishes; a failed
                            // login only shows a toast and leaves the user on this screen.
                            if (requestCode == 1013) {
                                LoginHelper.getInstance().loginWithCustomToken(VerifyOtpFragment.this, verifyOtpResult.getCustomToken(), new LoginHelper.LoginCallback() {
                                    @Override
                                    public void loginFailed(String error) {
                                        toast(error);
                                    }

                                    @Override
                                    public void loginSuccess(LoginResult loginResult) {
                                        toast(getString(R.string.phone_login_bind_whatsapp_number_success));
                                        finishActivity();
                                    }

                                }, true);
                            } else {
                                // The other codes finish right away and hand EventBus an event
                                // carrying the request code and the custom token.
                                finishActivity();
                                EventBus.getDefault().b(new VerifyOtpSuccessEvent(requestCode, verifyOtpResult.getCustomToken()));
                            }
                        }
                    });
                break;
            case 1014:
                // The Paytm path sends the area code and phone separately, and its success event
                // carries only the request code.
                HiNowApi.service.xenderPaytmVerifyOtp(areaCode, phone, otp)
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<Object>(getFragmentManager(), R.string.common_verifying) {
                        @Override
                        protected void onSuccess(Object data) {
                            finishActivity();
                            EventBus.getDefault().b(new VerifyOtpSuccessEvent(requestCode));
                        }
                    });
                break;
            default:
                break;
        }
    }

    @Override
    @LayoutRes
    public int getLayoutResource() {
        return R.layout.fragment_verify_otp;
    }

    @Override
    @NonNull
    public String myTag() {
        return "VerifyOtpFragment";
    }
}
