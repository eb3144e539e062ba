/*
 * Declares the typed view fields of a warning dialog: a title, a content text and positive and
 * negative text buttons, which callers fill and wire up in code.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWarningBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final TextView titleTv;

    /**
     * Each argument is stored in the field of the same name, so a subclass must pass the views in
     * exactly this order.
     */
    protected DialogWarningBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView contentTv, TextView negativeButton, TextView positiveButton, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleTv = titleTv;
    }

}
