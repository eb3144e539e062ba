/*
 * Holds the views of the video player layout that code reaches by id: a close ImageView, a
 * ContentLoadingProgressBar and a FrameLayout named videoContainer. A subclass passes them to the
 * constructor, which stores each in a final field.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNormalVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final ContentLoadingProgressBar loadingProgressBar;
    @NonNull
    public final FrameLayout videoContainer;

    protected ActivityNormalVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv,
            ContentLoadingProgressBar loadingProgressBar, FrameLayout videoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIv = closeIv;
        this.loadingProgressBar = loadingProgressBar;
        this.videoContainer = videoContainer;
    }
}
