/*
 * Holds the views of a sent voice-message row (audio icon and layout, duration, avatar, remark,
 * receipt and status icons, time) and the message, position, adapter and activity values that a
 * concrete subclass binds. The constructor stores each passed view in a final field; the subclass
 * finds the views and implements the four setters.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ItemSendAudioBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemSendAudioBinding extends ViewDataBinding {
    @NonNull
    public final ImageView audioIcon;

    @NonNull
    public final ConstraintLayout audioLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final ImageView receiptIcon;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView statusIcon;

    /**
     * Null until setMessage runs; the subclass reads it when binding the row.
     */
    @Bindable
    protected HiNowDbMessage mMessage;

    /**
     * Boxed, so it can hold null before a position is given.
     */
    @Bindable
    protected Integer mPosition;

    @Bindable
    protected TextMessageAdapter mAdapter;

    @Bindable
    protected Activity mActivity;

    /**
     * Eight views of three repeated types come in here, so a swapped ImageView or TextView
     * argument compiles yet binds the wrong view; the order must match the fields.
     */
    protected ItemSendAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView audioIcon
            , ConstraintLayout audioLayout
            , TextView durationText
            , SimpleDraweeView avatarView
            , TextView remarkText
            , ImageView receiptIcon
            , TextView timeText
            , ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioIcon = audioIcon;
        this.audioLayout = audioLayout;
        this.durationText = durationText;
        this.avatarView = avatarView;
        this.remarkText = remarkText;
        this.receiptIcon = receiptIcon;
        this.timeText = timeText;
        this.statusIcon = statusIcon;
    }

    /**
     * Abstract: the subclass decides whether a new message marks the binding for a rebind.
     */
    public abstract void setMessage(@Nullable HiNowDbMessage message);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setAdapter(@Nullable TextMessageAdapter adapter);

    public abstract void setActivity(@Nullable Activity activity);
}
