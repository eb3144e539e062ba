/*
 * Declares, for a mask item layout, three views that an implementing subclass passes in: a
 * FrameLayout border, an ImageView for a download state and a SimpleDraweeView for the mask image.
 * It has no bindable variables.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of layout item_mask that the code uses by id, and its variables.
 */
public abstract class ItemMaskBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout borderLayout;

    @NonNull
    public final ImageView downloadStateView;

    @NonNull
    public final SimpleDraweeView maskView;

    /**
     * The views are kept in public final fields in the order given, and _localFieldCount passes
     * straight to ViewDataBinding.
     */
    protected ItemMaskBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout borderLayout
            , ImageView downloadStateView
            , SimpleDraweeView maskView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.borderLayout = borderLayout;
        this.downloadStateView = downloadStateView;
        this.maskView = maskView;
    }
}
