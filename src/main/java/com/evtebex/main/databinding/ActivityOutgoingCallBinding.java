/*
 * Declares the outgoing call screen's eight view references for a subclass to fill from its mapped
 * views. There are no bindable variables or setters, so the subclass supplies only the views and
 * the local field count. The constructor forwards the binding component, root and count to
 * ViewDataBinding, then stores each view in a final field.
 */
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
    public final SimpleDraweeView avatarIv;

    @NonNull
    public final ConstraintLayout buttonLayout;

    @NonNull
    public final TextView callStatusTv;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final TextView cancelCallTipTv;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView usernameTv;

    @NonNull
    public final ImageView vipRingIv;

    /**
     * Views arrive by position in field order; callStatusTv, cancelCallTipTv, cancelTv and
     * usernameTv are all TextViews, so a mixed-up argument order would compile and store the wrong
     * views.
     */
    protected ActivityOutgoingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarIv
            , ConstraintLayout buttonLayout
            , TextView callStatusTv
            , ImageView cancelButton
            , TextView cancelCallTipTv
            , TextView cancelTv
            , TextView usernameTv
            , ImageView vipRingIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.buttonLayout = buttonLayout;
        this.callStatusTv = callStatusTv;
        this.cancelButton = cancelButton;
        this.cancelCallTipTv = cancelCallTipTv;
        this.cancelTv = cancelTv;
        this.usernameTv = usernameTv;
        this.vipRingIv = vipRingIv;
    }
}
