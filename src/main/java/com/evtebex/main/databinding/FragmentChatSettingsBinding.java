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
    public final ItemView aliasItem;

    @NonNull
    public final SimpleDraweeView avatarImageView;

    @NonNull
    public final TextView biographyTextView;

    @NonNull
    public final ItemView blockItem;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final ItemView freeChatItem;

    @NonNull
    public final ImageView genderImageView;

    @NonNull
    public final ItemView muteItem;

    @NonNull
    public final ItemView reportItem;

    @NonNull
    public final ItemView stickyOnTopItem;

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

    protected FragmentChatSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ItemView aliasItem
            , SimpleDraweeView avatarImageView
            , TextView biographyTextView
            , ItemView blockItem
            , TextView deleteTv
            , ItemView freeChatItem
            , ImageView genderImageView
            , ItemView muteItem
            , ItemView reportItem
            , ItemView stickyOnTopItem
            , ConstraintLayout usernameLayout
            , TextView titleTextView
            , ImageView vipImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasItem = aliasItem;
        this.avatarImageView = avatarImageView;
        this.biographyTextView = biographyTextView;
        this.blockItem = blockItem;
        this.deleteTv = deleteTv;
        this.freeChatItem = freeChatItem;
        this.genderImageView = genderImageView;
        this.muteItem = muteItem;
        this.reportItem = reportItem;
        this.stickyOnTopItem = stickyOnTopItem;
        this.usernameLayout = usernameLayout;
        this.titleTextView = titleTextView;
        this.vipImageView = vipImageView;
    }

    public abstract void setFragment(@Nullable Fragment fragment);

    public abstract void setUserDetail(@Nullable UserDetail userDetail);
}
