/*
 * Holds the views of a received text row, including a separate layout and text view for a
 * translation, together with the message, position, adapter and activity values that a concrete
 * subclass binds. The subclass finds the views, passes them to the constructor in parameter order
 * and implements the four setters that fill the protected fields.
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
 * Base class of ItemReceiveTextBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemReceiveTextBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView translateCompleteIv;

    @NonNull
    public final ConstraintLayout translationLayout;

    @NonNull
    public final TextView translationText;

    /**
     * Null until setMessage runs; the subclass reads it during binding.
     */
    @Bindable
    protected HiNowDbMessage mMessage;

    /**
     * Boxed, so it can be null before a position is set.
     */
    @Bindable
    protected Integer mPosition;

    @Bindable
    protected TextMessageAdapter mAdapter;

    @Bindable
    protected Activity mActivity;

    /**
     * Three of the arguments are TextViews, so swapping two of them still compiles but binds the
     * wrong views; callers must keep this order.
     */
    protected ItemReceiveTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarImage
            , TextView contentText
            , TextView timeText
            , ImageView translateCompleteIv
            , ConstraintLayout translationLayout
            , TextView translationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.timeText = timeText;
        this.translateCompleteIv = translateCompleteIv;
        this.translationLayout = translationLayout;
        this.translationText = translationText;
    }

    /**
     * Abstract: whether a new message triggers a rebind is decided by the subclass.
     */
    public abstract void setMessage(@Nullable HiNowDbMessage message);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setAdapter(@Nullable TextMessageAdapter adapter);

    public abstract void setActivity(@Nullable Activity activity);
}
