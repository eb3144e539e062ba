/*
 * Holds the views of a sent customer-service text row (avatar, content, remark, time and status
 * icon) together with the message, position, adapter and activity values that a concrete subclass
 * binds. The constructor keeps each view it receives in a final field, and the subclass implements
 * the four setters.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ItemSendCustomerServiceTextBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemSendCustomerServiceTextBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView statusIcon;

    /**
     * Null until setMessage runs; read by the subclass during binding.
     */
    @Bindable
    protected HiNowDbMessage mMessage;

    /**
     * Boxed, so it can be null while no position is set.
     */
    @Bindable
    protected Integer mPosition;

    @Bindable
    protected TextMessageAdapter mAdapter;

    @Bindable
    protected Activity mActivity;

    /**
     * The three TextView arguments share a type, so the compiler cannot catch a swap; keep this
     * order.
     */
    protected ItemSendCustomerServiceTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarView
            , TextView contentText
            , TextView remarkText
            , TextView timeText
            , ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentText = contentText;
        this.remarkText = remarkText;
        this.timeText = timeText;
        this.statusIcon = statusIcon;
    }

    /**
     * Abstract: the subclass decides whether the new message is rebound.
     */
    public abstract void setMessage(@Nullable HiNowDbMessage message);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setAdapter(@Nullable TextMessageAdapter adapter);

    public abstract void setActivity(@Nullable Activity activity);
}
