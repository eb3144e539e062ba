package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Container screen with a title, three image views and a frame for a fragment. Unlike the other
 * bindings here, the title bar (rootLayout, id root_layout) is a public field.
 */
public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView leftImageView;

    @NonNull
    public final ImageView middleImageView;

    @NonNull
    public final ImageView rightImageView;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The three ImageView parameters share a type, so passing them in the wrong order still
     * compiles and runs with the images swapped.
     */
    protected ActivityFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fragmentContainer, ImageView leftImageView, ImageView middleImageView, ImageView rightImageView,
            TextView titleTv, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.leftImageView = leftImageView;
        this.middleImageView = middleImageView;
        this.rightImageView = rightImageView;
        this.titleTv = titleTv;
        this.rootLayout = rootLayout;
    }
}
