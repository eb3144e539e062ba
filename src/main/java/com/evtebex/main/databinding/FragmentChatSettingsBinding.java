/*
 * Declares the fragment_chat_settings binding type. It holds thirteen views, six of them
 * ItemViews, plus two bindable variables, a Fragment and a UserDetail. A subclass passes the views
 * to the protected constructor, which stores them after ViewDataBinding is set up, and the
 * subclass also supplies the two setters. Callers set the variables through setFragment and
 * setUserDetail, because mFragment and mUserDetail are protected.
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
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.ui.view.ItemView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of FragmentChatSettingsBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class FragmentChatSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ItemView firstItemView;

    @NonNull
    public final SimpleDraweeView avatarImageView;

    @NonNull
    public final TextView biographyTextView;

    @NonNull
    public final ItemView secondItemView;

    @NonNull
    public final TextView valueTextView;

    @NonNull
    public final ItemView thirdItemView;

    @NonNull
    public final ImageView genderImageView;

    @NonNull
    public final ItemView fourthItemView;

    @NonNull
    public final ItemView fifthItemView;

    @NonNull
    public final ItemView sixthItemView;

    @NonNull
    public final ConstraintLayout usernameLayout;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView vipImageView;

    @Bindable
    protected Fragment mFragment;

    @Bindable
    protected UserDetail mUserDetail;

    /**
     * Receives the views in field order. The third parameter is the number of observable fields
     * the layout watches, passed straight to ViewDataBinding.
     */
    protected FragmentChatSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ItemView firstItemView
            , SimpleDraweeView avatarImageView
            , TextView biographyTextView
            , ItemView secondItemView
            , TextView valueTextView
            , ItemView thirdItemView
            , ImageView genderImageView
            , ItemView fourthItemView
            , ItemView fifthItemView
            , ItemView sixthItemView
            , ConstraintLayout usernameLayout
            , TextView titleTextView
            , ImageView vipImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItemView = firstItemView;
        this.avatarImageView = avatarImageView;
        this.biographyTextView = biographyTextView;
        this.secondItemView = secondItemView;
        this.valueTextView = valueTextView;
        this.thirdItemView = thirdItemView;
        this.genderImageView = genderImageView;
        this.fourthItemView = fourthItemView;
        this.fifthItemView = fifthItemView;
        this.sixthItemView = sixthItemView;
        this.usernameLayout = usernameLayout;
        this.titleTextView = titleTextView;
        this.vipImageView = vipImageView;
    }

    /**
     * Abstract, so the subclass decides how a new Fragment updates the views; null is accepted.
     */
    public abstract void setFragment(@Nullable Fragment fragment);

    /**
     * Accepts null, so implementations must cope with a missing user detail.
     */
    public abstract void setUserDetail(@Nullable UserDetail userDetail);
}
