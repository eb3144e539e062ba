/*
 * Declares the avatar and username views of a friend row, stored as public final fields, and
 * @Bindable Fragment and HiNowDbFriend variables that a subclass sets and binds.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.db.model.HiNowDbFriend;

public abstract class ItemFriendsContentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView usernameText;

    @Bindable
    protected Fragment mFragment;

    @Bindable
    protected HiNowDbFriend mFriend;

    /**
     * Stores only the two views it is given; the subclass must pass them in this order.
     */
    protected ItemFriendsContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage, TextView usernameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.usernameText = usernameText;
    }

}
