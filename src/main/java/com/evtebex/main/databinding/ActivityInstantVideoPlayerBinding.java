/*
 * Exposes the three views of layout activity_instant_video_player as public final fields: a close
 * icon, a loading progress bar and a video container. The constructor fixes them once, from views
 * a subclass finds in the layout.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_instant_video_player that the code uses by id, and its variables.
 */
public abstract class ActivityInstantVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIv;

    /**
     * An AndroidX ContentLoadingProgressBar, which waits a short delay before showing and keeps
     * itself visible for a minimum time before hiding.
     */
    @NonNull
    public final ContentLoadingProgressBar loadingProgressBar;

    /**
     * A FrameLayout, so content placed into it is stacked within its bounds.
     */
    @NonNull
    public final FrameLayout videoContainer;

    /**
     * The views are assigned in parameter order: close icon, progress bar, container.
     */
    protected ActivityInstantVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView closeIv
            , ContentLoadingProgressBar loadingProgressBar
            , FrameLayout videoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIv = closeIv;
        this.loadingProgressBar = loadingProgressBar;
        this.videoContainer = videoContainer;
    }
}
