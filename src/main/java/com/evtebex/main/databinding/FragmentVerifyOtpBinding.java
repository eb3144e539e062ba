package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.base.ui.view.NumberSoftKeyboard;

/**
 * Base class of FragmentVerifyOtpBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class FragmentVerifyOtpBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView inputRv;

    @NonNull
    public final NumberSoftKeyboard numberSoftKeyboard;

    @NonNull
    public final TextView otpCdtTv;

    @NonNull
    public final TextView otpTipTv;

    @NonNull
    public final TextView verifyOtpTitleTv;

    protected FragmentVerifyOtpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView inputRv
            , NumberSoftKeyboard numberSoftKeyboard
            , TextView otpCdtTv
            , TextView otpTipTv
            , TextView verifyOtpTitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputRv = inputRv;
        this.numberSoftKeyboard = numberSoftKeyboard;
        this.otpCdtTv = otpCdtTv;
        this.otpTipTv = otpTipTv;
        this.verifyOtpTitleTv = verifyOtpTitleTv;
    }
}
