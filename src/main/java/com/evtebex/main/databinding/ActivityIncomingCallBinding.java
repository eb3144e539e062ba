/*
 * Exposes the six views of layout activity_incoming_call as public final fields, fixed once by the
 * constructor. A subclass finds the views in the inflated layout and passes them up. Callers then
 * reach the accept and reject buttons, the caller avatar and name, the status text and the VIP
 * icon through these fields.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of layout activity_incoming_call that the code uses by id, and its variables.
 */
public abstract class ActivityIncomingCallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView acceptButton;

    /**
     * A Fresco SimpleDraweeView, which loads its image from a URI through that library.
     */
    @NonNull
    public final SimpleDraweeView callerAvatar;

    @NonNull
    public final TextView callerName;

    @NonNull
    public final ImageView rejectButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView vipIcon;

    /**
     * The views are assigned in parameter order, so a subclass must pass them in exactly this
     * sequence. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ActivityIncomingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView acceptButton
            , SimpleDraweeView callerAvatar
            , TextView callerName
            , ImageView rejectButton
            , TextView statusText
            , ImageView vipIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.callerAvatar = callerAvatar;
        this.callerName = callerName;
        this.rejectButton = rejectButton;
        this.statusText = statusText;
        this.vipIcon = vipIcon;
    }
}
