/*
 * Holds the login dialog's close icon, four option text views and an agreement text view, each
 * found by id in the concrete binding and stored once through the constructor.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_login that the code uses by id, and its variables.
 */
public abstract class DialogLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView loginFirstOption;

    @NonNull
    public final TextView loginFourthOption;

    @NonNull
    public final TextView loginSecondOption;

    @NonNull
    public final TextView loginThirdOption;

    @NonNull
    public final TextView tvAgreement;

    /**
     * Parameters come in alphabetical order of field name (first, fourth, second, third), not
     * option order, so a caller building this must pass the views in that order.
     */
    protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivClose
            , TextView loginFirstOption
            , TextView loginFourthOption
            , TextView loginSecondOption
            , TextView loginThirdOption
            , TextView tvAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.loginFirstOption = loginFirstOption;
        this.loginFourthOption = loginFourthOption;
        this.loginSecondOption = loginSecondOption;
        this.loginThirdOption = loginThirdOption;
        this.tvAgreement = tvAgreement;
    }
}
