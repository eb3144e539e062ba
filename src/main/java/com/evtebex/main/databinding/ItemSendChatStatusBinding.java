/*
 * Declares the four views and four bindable variables of the chat-status row that a concrete
 * binding fills in. The constructor only stores the views, and subclasses set the protected
 * variables through their setters and read them when binding.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemSendChatStatusBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView statusText;
    // variables
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected TextMessageAdapter mAdapter;
    @Bindable
    protected Activity mActivity;
    @Bindable
    protected HiNowDbMessage mMessage;

    /**
     * _localFieldCount is handed to the base class as the number of observable slots the subclass
     * will register.
     */
    protected ItemSendChatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarView
        , ImageView statusIcon
        , TextView contentText
        , TextView statusText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.statusIcon = statusIcon;
        this.contentText = contentText;
        this.statusText = statusText;
    }
}
