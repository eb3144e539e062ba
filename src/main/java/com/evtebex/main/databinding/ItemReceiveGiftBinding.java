/*
 * Holds the views of a received-gift chat row and the four values that bind it: the message, its
 * position, the adapter and the activity. A concrete subclass finds the views and passes them to
 * the constructor, which stores each in a final field, and it implements the setters that fill the
 * protected fields below.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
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
 * Base class of ItemReceiveGiftBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemReceiveGiftBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final ConstraintLayout giftCardLayout;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final SimpleDraweeView giftImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    /**
     * Null until setMessage runs; the subclass reads it when it binds the row.
     */
    @Bindable
    protected HiNowDbMessage mMessage;

    /**
     * Boxed, so it can be null when no position has been set.
     */
    @Bindable
    protected Integer mPosition;

    @Bindable
    protected TextMessageAdapter mAdapter;

    @Bindable
    protected Activity mActivity;

    /**
     * The view arguments must come in this order; each is stored as it is in the field of the same
     * name.
     */
    protected ItemReceiveGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarImage
            , ConstraintLayout giftCardLayout
            , TextView amountText
            , SimpleDraweeView giftImage
            , TextView nameText
            , TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.giftCardLayout = giftCardLayout;
        this.amountText = amountText;
        this.giftImage = giftImage;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    /**
     * Abstract: whether a new message schedules a rebind is up to the subclass.
     */
    public abstract void setMessage(@Nullable HiNowDbMessage message);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setAdapter(@Nullable TextMessageAdapter adapter);

    public abstract void setActivity(@Nullable Activity activity);
}
