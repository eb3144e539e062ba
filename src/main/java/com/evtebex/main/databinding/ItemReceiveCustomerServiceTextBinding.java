/*
 * Base binding for a list row with an avatar, a content text, a time label, a marker image, and a
 * translation text inside its own constraint layout. It keeps final view references assigned once
 * by the constructor. It also holds the four bindable variables that
 * ItemReceiveCustomerServiceTextBindingImpl sets and reads during each rebind.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveCustomerServiceTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ImageView translateCompleteView;
    /**
     * In the subclass, the message's showTranslation flag sets this layout's visibility, so the
     * translation area is shown or hidden as a whole.
     */
    @NonNull
    public final ConstraintLayout textLayout;
    @NonNull
    public final TextView translationView;
    @Bindable
    protected Integer position;
    @Bindable
    protected TextMessageAdapter adapter;
    @Bindable
    protected Activity activity;
    @Bindable
    protected HiNowDbMessage message;

    /**
     * The subclass passes 1 as _localFieldCount, which is the slot for the observed message.
     */
    protected ItemReceiveCustomerServiceTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, TextView contentView, TextView timeView, ImageView translateCompleteView, ConstraintLayout textLayout, TextView translationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.timeView = timeView;
        this.translateCompleteView = translateCompleteView;
        this.textLayout = textLayout;
        this.translationView = translationView;
    }
}
