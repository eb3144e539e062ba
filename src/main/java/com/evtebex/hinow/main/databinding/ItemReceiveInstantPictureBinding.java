/*
 * Abstract base for a received picture item binding. It holds final references to the avatar,
 * header time and picture views, plus the message and activity fields that a subclass sets and
 * binds.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemReceiveInstantPictureBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView headerTimeView;
    @NonNull
    public final ImageView pictureView;
    @Bindable
    protected com.evtebex.hinow.main.db.model.HiNowDbMessage mMessage;
    @Bindable
    protected android.app.Activity mActivity;

    protected ItemReceiveInstantPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarView
        , TextView headerTimeView
        , ImageView pictureView
        ) {
        // Passes the observed-field count to ViewDataBinding, then stores the three views supplied
        // by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.headerTimeView = headerTimeView;
        this.pictureView = pictureView;
    }
}
