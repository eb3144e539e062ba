/*
 * Holds the message and host-activity variables and the views of the sent chat-status row; the
 * Impl and LdrtlImpl subclasses fill the views through the constructor and write them when
 * binding.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public abstract class ItemSendChatStatusBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected HiNowDbMessage mMessage;
    @Bindable
    protected Activity mHostActivity;

    // views
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView chatTypeIcon;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final ConstraintLayout chatStatusLayout;
    @NonNull
    public final TextView headerTimeView;

    /**
     * Stores the views that a subclass takes from its mapped view array; _localFieldCount is the
     * number of observed objects, which is 2 in both subclasses shown.
     */
    protected ItemSendChatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarView
        , ImageView chatTypeIcon
        , TextView contentView
        , ConstraintLayout chatStatusLayout
        , TextView headerTimeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.chatTypeIcon = chatTypeIcon;
        this.contentView = contentView;
        this.chatStatusLayout = chatStatusLayout;
        this.headerTimeView = headerTimeView;
    }
}
