/*
 * Declares the video fragment layout's views and a bindable VideoStatus. The views are passed in
 * already resolved, and setVideoStatus is left abstract so that a new status can trigger a rebind.
 * The views are final and non-null, so they stay fixed for the binding's life, while videoStatus
 * can change and may be null.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.bean.video.VideoStatus;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentVideoBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView coverImageView;
    @NonNull
    public final PageStateView pageStateView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final ImageView selectVideoIv;
    @NonNull
    public final ImageView tagImageView;
    @NonNull
    public final LinearLayout uploadVideoLayout;

    /**
     * Read once per pass by executeBindings; null is allowed and yields a hidden container and
     * empty images.
     */
    @Bindable
    protected VideoStatus videoStatus;

    /**
     * Parameters come in a different order from the field declarations, so callers must match this
     * order and not the field order.
     */
    protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, PageStateView pageStateView, TwinklingRefreshLayout refreshLayout, ImageView selectVideoIv, ImageView tagImageView, LinearLayout uploadVideoLayout, SimpleDraweeView coverImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageStateView = pageStateView;
        this.refreshLayout = refreshLayout;
        this.selectVideoIv = selectVideoIv;
        this.tagImageView = tagImageView;
        this.uploadVideoLayout = uploadVideoLayout;
        this.coverImageView = coverImageView;
    }

    public abstract void setVideoStatus(@Nullable VideoStatus videoStatus);
}
