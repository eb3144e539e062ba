/*
 * Base for the video-item binding: it stores the thumbnail image view and declares the bindable
 * Video and Activity variables that the subclass uses to load the thumbnail.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.Video;

public abstract class ItemPersonalInfoVideoBinding extends ViewDataBinding {
    @Bindable
    protected Video video;
    @Bindable
    protected Activity activity;

    protected ItemPersonalInfoVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView playButton
        , ImageView thumbnailImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
    }

    @NonNull
    public final ImageView thumbnailImage;
}
