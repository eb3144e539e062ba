/*
 * Base type for the recommended-anchor row binding. It holds five public views, the avatar and
 * flag images, a status background view, the status text and the username text, plus the bindable
 * Anchor that a subclass reads when binding.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.user.Anchor;

public abstract class ItemRecommendAnchorBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final SimpleDraweeView flagView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView statusTextView;

    @NonNull
    public final TextView usernameTextView;

    @Bindable
    protected Anchor mAnchor;

    /**
     * The views come in already cast by the subclass from its mapped array. The superclass
     * receives the component, the root and the count of observed fields.
     */
    protected ItemRecommendAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarView, SimpleDraweeView flagView, View backgroundView, TextView statusTextView, TextView usernameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.flagView = flagView;
        this.backgroundView = backgroundView;
        this.statusTextView = statusTextView;
        this.usernameTextView = usernameTextView;
    }
}
