/*
 * Abstract base for a follower row: it holds the user-detail and fragment variables and the six
 * row views that code can reach, while a subclass does the binding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

public abstract class ItemFansBinding extends ViewDataBinding {

    /**
     * The subclass observes mUserDetail and reads every text and icon from it; mFragment is used
     * only when loading the avatar.
     */
    @Bindable
    protected HiNowUserDetail mUserDetail;
    @Bindable
    protected Fragment mFragment;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView biography;
    @NonNull
    public final ImageView followIcon;
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    public final View onlineIndicator;
    @NonNull
    public final TextView username;

    protected ItemFansBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, TextView biography, ImageView followIcon, ImageView genderIcon, ConstraintLayout infoLayout, View onlineIndicator, TextView username) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.biography = biography;
        this.followIcon = followIcon;
        this.genderIcon = genderIcon;
        this.onlineIndicator = onlineIndicator;
        this.username = username;
    }

}
