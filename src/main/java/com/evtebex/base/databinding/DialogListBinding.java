/*
 * Declares the views and the bindable display for a list dialog layout: a RecyclerView, the root
 * ConstraintLayout and a title TextView, all assigned once at construction. Subclasses supply
 * setDisplay and the rebinding logic.
 */
package com.evtebex.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogListBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView title;
    @Bindable
    protected com.evtebex.main.ui.fragment.message.DialogDisplay mDisplay;

    protected DialogListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.title = title;
    }

    public abstract void setDisplay(@Nullable com.evtebex.main.ui.fragment.message.DialogDisplay Display);
}
