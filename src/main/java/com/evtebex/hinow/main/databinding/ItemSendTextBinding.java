/*
 * Declares the views and bound variables for a sent text chat row: the avatar, content, send time,
 * name and status icon views, plus the message and activity that a concrete subclass stores and
 * binds.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public abstract class ItemSendTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView contentText;
    /**
     * Annotated nullable, unlike the other views, so any use should check it for null first.
     */
    @Nullable
    public final TextView sendTimeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView statusIconView;
    @Bindable
    protected HiNowDbMessage mMessage;
    @Bindable
    protected android.app.Activity mActivity;

    /**
     * Subclasses must pass the views in this parameter order; sendTimeText comes before
     * contentText here, unlike the field order.
     */
    protected ItemSendTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarView
        , TextView sendTimeText
        , TextView contentText
        , TextView nameText
        , ImageView statusIconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.sendTimeText = sendTimeText;
        this.contentText = contentText;
        this.nameText = nameText;
        this.statusIconView = statusIconView;
    }
}
