/*
 * Holds the views of a user row in tag search results (avatar, biography, gender and VIP icons,
 * online-status view and username) and the Anchor the row displays. The constructor keeps each
 * view it is given in a final field, and a concrete subclass implements setAnchor to fill mAnchor.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.bean.user.Anchor;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ItemSearchUserByTagBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemSearchUserByTagBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView biographyText;

    @NonNull
    public final ImageView genderImage;

    @NonNull
    public final View onlineStatusView;

    @NonNull
    public final ConstraintLayout usernameLayout;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final ImageView vipImage;

    /**
     * The user this row displays; stays null until setAnchor assigns it.
     */
    @Bindable
    protected Anchor mAnchor;

    /**
     * The two ImageView and two TextView parameters share types, so a swapped call compiles but
     * wires the wrong views; keep this order.
     */
    protected ItemSearchUserByTagBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarImage
            , TextView biographyText
            , ImageView genderImage
            , View onlineStatusView
            , ConstraintLayout usernameLayout
            , TextView usernameText
            , ImageView vipImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.biographyText = biographyText;
        this.genderImage = genderImage;
        this.onlineStatusView = onlineStatusView;
        this.usernameLayout = usernameLayout;
        this.usernameText = usernameText;
        this.vipImage = vipImage;
    }

    /**
     * The subclass decides whether assigning a user schedules a rebind.
     */
    public abstract void setAnchor(@Nullable Anchor anchor);
}
