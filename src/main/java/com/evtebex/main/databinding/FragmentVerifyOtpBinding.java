/*
 * Stores typed references to the OTP screen's list, number keyboard and three text views, each
 * assigned once by the constructor from views that a subclass supplies.
 */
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
    public final RecyclerView recyclerView;

    @NonNull
    public final NumberSoftKeyboard keyboard;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView otpTipTv;

    @NonNull
    public final TextView verifyOtpTitleTv;

    /**
     * The three TextView parameters come last and share a type, so a subclass that passes them out
     * of order would still compile but bind firstTextView, otpTipTv and verifyOtpTitleTv to the
     * wrong views.
     */
    protected FragmentVerifyOtpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , NumberSoftKeyboard keyboard
            , TextView firstTextView
            , TextView otpTipTv
            , TextView verifyOtpTitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.keyboard = keyboard;
        this.firstTextView = firstTextView;
        this.otpTipTv = otpTipTv;
        this.verifyOtpTitleTv = verifyOtpTitleTv;
    }
}
