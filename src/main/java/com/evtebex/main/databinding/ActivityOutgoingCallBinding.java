package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ActivityOutgoingCallBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ActivityOutgoingCallBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView b;

    @NonNull
    public final ConstraintLayout buttonLayout;

    @NonNull
    public final TextView r;

    @NonNull
    public final ImageView s;

    @NonNull
    public final TextView t;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView v;

    @NonNull
    public final ImageView w;

    protected ActivityOutgoingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView b
            , ConstraintLayout buttonLayout
            , TextView r
            , ImageView s
            , TextView t
            , TextView cancelTv
            , TextView v
            , ImageView w) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.buttonLayout = buttonLayout;
        this.r = r;
        this.s = s;
        this.t = t;
        this.cancelTv = cancelTv;
        this.v = v;
        this.w = w;
    }
}
