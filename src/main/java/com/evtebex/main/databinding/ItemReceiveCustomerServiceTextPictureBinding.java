/*
 * Base binding for a row with an HTML text view, a picture and a link text, driven by a single
 * message variable. ItemReceiveCustomerServiceTextPictureBindingImpl fills these views from the
 * message's picture-text data.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;

public abstract class ItemReceiveCustomerServiceTextPictureBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    @NonNull
    public final SimpleDraweeView pictureView;
    @NonNull
    public final TextView linkTextView;
    @Bindable
    protected HiNowDbMessage message;

    /**
     * The subclass passes 1 as the local field count, for the observed message.
     */
    protected ItemReceiveCustomerServiceTextPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, SimpleDraweeView pictureView, TextView linkTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.pictureView = pictureView;
        this.linkTextView = linkTextView;
    }
}
