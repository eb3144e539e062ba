/*
 * Declares the views and bound data of a dialog that shows a user's avatar next to a rating bar, a
 * tag row and a submit text inside a content layout. The constructor stores the views in public
 * final fields. The two @Bindable variables, a Context and a UserDetail, change only through the
 * abstract setters, which DialogAnchorEvaluationBindingImpl implements to mark dirty flags and
 * schedule a rebind.
 */
package com.evtebex.main.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.ratingbar.MaterialRatingBar;
import com.evtebex.main.bean.user.UserDetail;

public abstract class DialogAnchorEvaluationBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MaterialRatingBar ratingBar;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final LinearLayout tagsLayout;
    // variables
    @Bindable
    protected Context mContext;
    /**
     * Source of both the avatar URL and the user id used on tap. It may be null: then no avatar
     * URL is loaded and taps on the avatar do nothing.
     */
    @Bindable
    protected UserDetail mUserDetail;

    /**
     * Views come in field-name order, not layout order. _localFieldCount is 1 from the subclass
     * because userDetail is observed.
     */
    protected DialogAnchorEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarView
        , ImageView closeIcon
        , ConstraintLayout contentLayout
        , MaterialRatingBar ratingBar
        , TextView submitText
        , LinearLayout tagsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.ratingBar = ratingBar;
        this.submitText = submitText;
        this.tagsLayout = tagsLayout;
    }
    //setters
    public abstract void setContext(@Nullable Context context);
    /**
     * The implementation also moves its observer to the new UserDetail, so passing null stops
     * listening to the old one.
     */
    public abstract void setUserDetail(@Nullable UserDetail userDetail);
}
