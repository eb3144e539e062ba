/*
 * Base binding for a list row that holds an avatar, a time label, and a picture with a loading
 * spinner inside a constraint layout. It keeps final references to those views, assigned once by
 * the constructor. It also holds the four bindable variables that
 * ItemReceiveCustomerServicePictureBindingImpl fills through its setters and reads when it
 * rebinds.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveCustomerServicePictureBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SimpleDraweeView pictureView;
    @NonNull
    public final ConstraintLayout pictureLayout;
    /**
     * The position is boxed so it can be null; the subclass turns null into 0 with safeUnbox
     * before using it.
     */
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
    protected ItemReceiveCustomerServicePictureBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, TextView timeView, ContentLoadingProgressBar progressBar, SimpleDraweeView pictureView, ConstraintLayout pictureLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.timeView = timeView;
        this.progressBar = progressBar;
        this.pictureView = pictureView;
        this.pictureLayout = pictureLayout;
    }
}
