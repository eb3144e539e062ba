/*
 * Declares, for a friend request item layout, seven views that an implementing subclass passes in,
 * including the agree and reject buttons. It also declares two bindable variables: the
 * FriendRequest shown and the FriendRequestFragment that hosts it. The protected constructor keeps
 * the views in public final fields, and the subclass implements the setters that fill the
 * variables.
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
import com.evtebex.main.bean.contacts.FriendRequest;
import com.evtebex.main.ui.fragment.message.FriendRequestFragment;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ItemFriendRequestBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemFriendRequestBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBiography;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final ConstraintLayout usernameLayout;

    @NonNull
    public final TextView rejectButton;

    @Bindable
    protected FriendRequest mFriendRequest;

    /**
     * Narrowed to FriendRequestFragment, so layout expressions can reach that fragment's own
     * members and not only those of Fragment.
     */
    @Bindable
    protected FriendRequestFragment mFragment;

    /**
     * The parameters come in a different order from the field declarations. Four of them are
     * TextViews, so a subclass that swaps two would still compile but wire the wrong views; it
     * must keep exactly this order.
     */
    protected ItemFriendRequestBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvBiography
            , SimpleDraweeView ivAvatar
            , TextView tvUsername
            , ImageView ivGender
            , TextView agreeButton
            , ConstraintLayout usernameLayout
            , TextView rejectButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBiography = tvBiography;
        this.ivAvatar = ivAvatar;
        this.tvUsername = tvUsername;
        this.ivGender = ivGender;
        this.agreeButton = agreeButton;
        this.usernameLayout = usernameLayout;
        this.rejectButton = rejectButton;
    }

    public abstract void setFriendRequest(@Nullable FriendRequest friendRequest);

    public abstract void setFragment(@Nullable FriendRequestFragment fragment);
}
