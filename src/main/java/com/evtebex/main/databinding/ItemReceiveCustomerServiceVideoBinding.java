/*
 * Base binding for a list row with an avatar, a time label, a picture with a loading spinner, and
 * a play button inside a constraint layout. It holds final references to those views, set once in
 * the constructor. It also holds four bindable variables that
 * ItemReceiveCustomerServiceVideoBindingImpl sets and reads; in that subclass they drive only the
 * time label.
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

public abstract class ItemReceiveCustomerServiceVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SimpleDraweeView pictureView;
    @NonNull
    public final ConstraintLayout videoLayout;
    @NonNull
    public final ImageView playButtonView;
    /**
     * The position is boxed; safeUnbox in the subclass turns null into 0 before it is used.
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
     * The subclass passes a local field count of 1, the slot for the observed message.
     */
    protected ItemReceiveCustomerServiceVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, TextView timeView, ContentLoadingProgressBar progressBar, SimpleDraweeView pictureView, ConstraintLayout videoLayout, ImageView playButtonView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.timeView = timeView;
        this.progressBar = progressBar;
        this.pictureView = pictureView;
        this.videoLayout = videoLayout;
        this.playButtonView = playButtonView;
    }
}
