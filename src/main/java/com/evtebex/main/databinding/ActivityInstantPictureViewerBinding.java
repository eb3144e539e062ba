/*
 * Exposes the three views of layout activity_instant_picture_viewer as public final fields: a
 * countdown text, a loading progress bar and a Fresco picture view. The constructor fixes them
 * once, in the order a subclass passes them.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of layout activity_instant_picture_viewer that the code uses by id, and its variables.
 */
public abstract class ActivityInstantPictureViewerBinding extends ViewDataBinding {
    @NonNull
    public final TextView countTimeTv;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * A SimpleDraweeView, so the picture is loaded by URI through Fresco.
     */
    @NonNull
    public final SimpleDraweeView pictureIv;

    /**
     * The arguments must arrive in the order count text, progress bar, picture view, or the fields
     * end up holding the wrong views.
     */
    protected ActivityInstantPictureViewerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView countTimeTv
            , ProgressBar loadingProgressBar
            , SimpleDraweeView pictureIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countTimeTv = countTimeTv;
        this.loadingProgressBar = loadingProgressBar;
        this.pictureIv = pictureIv;
    }
}
