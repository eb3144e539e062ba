/*
 * Binding base for a follows list row: a subclass passes in the avatar, text, icon, indicator and
 * layout views, and this class keeps them in public final fields. It also holds the bindable
 * Follows data and FollowsFragment, which ItemFollowsBindingImpl sets and uses to fill the views.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import com.evtebex.main.bean.contacts.Follows;
import com.evtebex.main.ui.fragment.contacts.FollowsFragment;

public abstract class ItemFollowsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView biography;
    @NonNull
    public final android.widget.ImageView followEachOtherIcon;
    @NonNull
    public final android.widget.ImageView genderIcon;
    @NonNull
    public final android.view.View onlineIndicator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout usernameLayout;
    @NonNull
    public final android.widget.TextView username;
    @NonNull
    public final android.widget.ImageView vipIcon;
    /**
     * Set through setFollows in the subclass, which also registers it for change callbacks.
     */
    @Bindable
    protected Follows follows;
    /**
     * Stored by the subclass's setFragment without any rebind.
     */
    @Bindable
    protected FollowsFragment fragment;

    protected ItemFollowsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatar
        , android.widget.TextView biography
        , android.widget.ImageView followEachOtherIcon
        , android.widget.ImageView genderIcon
        , android.view.View onlineIndicator
        , androidx.constraintlayout.widget.ConstraintLayout usernameLayout
        , android.widget.TextView username
        , android.widget.ImageView vipIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.biography = biography;
        this.followEachOtherIcon = followEachOtherIcon;
        this.genderIcon = genderIcon;
        this.onlineIndicator = onlineIndicator;
        this.usernameLayout = usernameLayout;
        this.username = username;
        this.vipIcon = vipIcon;
    }
}
