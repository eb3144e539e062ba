/*
 * Holds the five id-named views of the blurred photo viewer item as public final fields, set once
 * by the subclass constructor from the mapped bindings array. The layout has no variables, so
 * these views are driven directly through the fields.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of layout item_blur_photo_viewer that the code uses by id, and its variables.
 */
public abstract class ItemBlurPhotoViewerBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView blurredPhoto;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView hintText;

    /**
     * A ContentLoadingProgressBar, whose show() and hide() apply a minimum delay before appearing
     * and a minimum time on screen.
     */
    @NonNull
    public final ContentLoadingProgressBar loadingBar;

    /**
     * Views are assigned in parameter order; countText and hintText share a type, so passing them
     * swapped would compile and silently mix them up.
     */
    protected ItemBlurPhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView blurredPhoto
            , ConstraintLayout container
            , TextView countText
            , TextView hintText
            , ContentLoadingProgressBar loadingBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurredPhoto = blurredPhoto;
        this.container = container;
        this.countText = countText;
        this.hintText = hintText;
        this.loadingBar = loadingBar;
    }
}
