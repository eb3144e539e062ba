/*
 * Data-binding base class for the blurred picture viewer layout; it exposes the image ViewPager2
 * and the indicator text view as final fields that the Impl subclass fills from the inflated view
 * tree.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ActivityBlurPictureViewerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 imageViewPager;

    @NonNull
    public final TextView indicatorTv;

    protected ActivityBlurPictureViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager2 imageViewPager, TextView indicatorTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewPager = imageViewPager;
        this.indicatorTv = indicatorTv;
    }
}
