/*
 * Declares the views of the confirm dialog layout that the binding exposes: title, content,
 * negative and positive TextViews inside a ConstraintLayout. It also holds the DialogDisplay
 * variable that the layout's expressions read. DataBinderMapperImpl creates the subclass for views
 * tagged with this layout.
 */
package com.evtebex.base.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.ui.fragment.message.DialogDisplay;

/**
 * Base class of DialogConfirmBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class DialogConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView negativeTv;

    @NonNull
    public final TextView positiveTv;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleTv;

    /**
     * setDisplay is the public way to change this value, and it accepts null.
     */
    @Bindable
    protected DialogDisplay display;

    /**
     * Each view is assigned once here and stays fixed, so the fields can be read right after
     * construction.
     */
    protected DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contentTv
            , TextView negativeTv
            , TextView positiveTv
            , ConstraintLayout rootLayout
            , TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.negativeTv = negativeTv;
        this.positiveTv = positiveTv;
        this.rootLayout = rootLayout;
        this.titleTv = titleTv;
    }

    public abstract void setDisplay(@Nullable DialogDisplay display);
}
