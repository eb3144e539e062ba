/*
 * Declares, for a chat user list item, six views that an implementing subclass passes in: an
 * avatar, a content layout, receipt and send status icons, and time and username texts. It also
 * declares two bindable variables: a HiNowDbChatUser and the hosting Fragment. The protected
 * constructor stores the views in public final fields, and the subclass implements the two
 * setters.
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
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base class of ItemMessageBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemMessageBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView receiptIcon;

    @NonNull
    public final ImageView sendStatusIcon;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView usernameView;

    /**
     * Protected so the implementing subclass can read it when it binds; it is filled through
     * setChatUser.
     */
    @Bindable
    protected HiNowDbChatUser mChatUser;

    @Bindable
    protected Fragment mFragment;

    /**
     * Each view is stored as given. receiptIcon and sendStatusIcon share a type, as do timeView
     * and usernameView, so a subclass must keep this argument order or it will wire the wrong
     * views without a compile error.
     */
    protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatarView
            , ConstraintLayout contentLayout
            , ImageView receiptIcon
            , ImageView sendStatusIcon
            , TextView timeView
            , TextView usernameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.receiptIcon = receiptIcon;
        this.sendStatusIcon = sendStatusIcon;
        this.timeView = timeView;
        this.usernameView = usernameView;
    }

    public abstract void setChatUser(@Nullable HiNowDbChatUser chatUser);

    public abstract void setFragment(@Nullable Fragment fragment);
}
