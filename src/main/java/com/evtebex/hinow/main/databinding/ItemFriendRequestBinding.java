/*
 * Declares the view and variable holders for a friend-request row. The four views are passed in by
 * a subclass constructor and kept as public final fields, next to a @Bindable Fragment and
 * FriendRequestList.FriendRequest that the subclass sets and binds.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.bean.contact.FriendRequestList;

public abstract class ItemFriendRequestBinding extends ViewDataBinding {

    @NonNull
    public final CommonButton acceptButton;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView genderImage;
    @NonNull
    public final TextView usernameText;

    @Bindable
    protected Fragment mFragment;

    @Bindable
    protected FriendRequestList.FriendRequest mFriendRequest;

    /**
     * Passes the binding component, root and observed-field count to ViewDataBinding first, then
     * stores each view in the order given, so subclasses must pass the views in that order.
     */
    protected ItemFriendRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonButton acceptButton, ImageView avatarImage, ImageView genderImage,
        TextView usernameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.avatarImage = avatarImage;
        this.genderImage = genderImage;
        this.usernameText = usernameText;
    }

}
