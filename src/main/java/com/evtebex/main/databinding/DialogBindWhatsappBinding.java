/*
 * Holds typed references to a dialog's views: an icon, title, sub and description texts, a divider
 * and a close icon inside a content layout. Each is stored once in a public final field by the
 * constructor that DialogBindWhatsappBindingImpl calls.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBindWhatsappBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bindIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView descText;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final TextView subText;
    @NonNull
    public final TextView titleText;

    /**
     * Arguments are in field-name order and _localFieldCount is forwarded; the subclass passes 0
     * because nothing is observed.
     */
    protected DialogBindWhatsappBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bindIcon
        , ImageView closeIcon
        , ConstraintLayout contentLayout
        , TextView descText
        , View dividerLine
        , TextView subText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindIcon = bindIcon;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.descText = descText;
        this.dividerLine = dividerLine;
        this.subText = subText;
        this.titleText = titleText;
    }
}
