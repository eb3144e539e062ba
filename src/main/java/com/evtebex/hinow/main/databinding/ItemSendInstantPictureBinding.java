/*
 * Declares the views and bound variables for a sent instant-picture chat row. The avatar, header
 * time and picture views are captured once in the constructor. The message and activity fields are
 * filled by a subclass's setters and read while binding. The local field count passed up sets how
 * many observable slots the subclass may register.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public abstract class ItemSendInstantPictureBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView headerTimeText;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected HiNowDbMessage mMessage;
    @Bindable
    protected android.app.Activity mActivity;

    protected ItemSendInstantPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarView
        , TextView headerTimeText
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.headerTimeText = headerTimeText;
        this.imageView = imageView;
    }
}
