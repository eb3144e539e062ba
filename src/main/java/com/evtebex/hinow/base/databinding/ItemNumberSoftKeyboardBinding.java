/*
 * Holds the TextView of a number pad key item and the bindable key object it shows. Both are set
 * up at construction for subclasses to bind.
 */
package com.evtebex.hinow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNumberSoftKeyboardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView textView;
    @Bindable
    protected com.evtebex.hinow.base.bean.SoftKeyboardNumber mNumber;

    protected ItemNumberSoftKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
