/*
 * Abstract base for a received chat-status item binding. It holds final references to the avatar,
 * status icon, layout, status text and header time views, plus the message and activity fields
 * that subclasses assign in their setters and read when binding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public abstract class ItemReceiveChatStatusBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView statusIconView;
    @NonNull
    public final ConstraintLayout chatStatusLayout;
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final TextView headerTimeView;
    @Bindable
    protected HiNowDbMessage mMessage;
    @Bindable
    protected android.app.Activity mActivity;

    protected ItemReceiveChatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarView
        , ImageView statusIconView
        , ConstraintLayout chatStatusLayout
        , TextView statusTextView
        , TextView headerTimeView
    ) {
        // The local field count goes to ViewDataBinding, which sizes its table of observed objects
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.statusIconView = statusIconView;
        this.chatStatusLayout = chatStatusLayout;
        this.statusTextView = statusTextView;
        this.headerTimeView = headerTimeView;
    }
}
