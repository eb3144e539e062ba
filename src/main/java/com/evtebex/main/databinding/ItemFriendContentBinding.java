/*
 * Declares, for a friend item layout, seven views that an implementing subclass passes in, plus
 * two bindable variables: a Friend and the Fragment that hosts the item. The subclass builds the
 * view references and hands them to the protected constructor, which keeps them in public final
 * fields. The subclass also implements the two setters that fill the variables.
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
import androidx.fragment.app.Fragment;
import com.evtebex.main.bean.contacts.Friend;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ItemFriendContentBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemFriendContentBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final TextView tvBiography;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final View onlineStatus;

    @NonNull
    public final ConstraintLayout usernameLayout;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Protected so the implementing subclass can read it when it binds. It is filled through
     * setFriend.
     */
    @Bindable
    protected Friend mFriend;

    /**
     * Typed as the general Fragment, so any fragment fits here, while the request item binding
     * narrows its fragment to FriendRequestFragment.
     */
    @Bindable
    protected Fragment mFragment;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed slots. Each view
     * argument is stored as given.
     */
    protected ItemFriendContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView ivAvatar
            , TextView tvBiography
            , ImageView ivGender
            , View onlineStatus
            , ConstraintLayout usernameLayout
            , TextView tvUsername
            , ImageView vipIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvBiography = tvBiography;
        this.ivGender = ivGender;
        this.onlineStatus = onlineStatus;
        this.usernameLayout = usernameLayout;
        this.tvUsername = tvUsername;
        this.vipIcon = vipIcon;
    }

    public abstract void setFriend(@Nullable Friend friend);

    public abstract void setFragment(@Nullable Fragment fragment);
}
