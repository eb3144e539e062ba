/*
 * Holds the single TextView of a dialog list row and the bindable text for it, giving subclasses
 * the field to store and the view to write it to.
 */
package com.evtebex.hinow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDialogListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView textView;
    @Bindable
    protected String mText;

    protected ItemDialogListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
