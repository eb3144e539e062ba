/*
 * Holds the views of the picture viewer layout that code reaches by id: a ViewPager2 and two
 * TextViews. A subclass finds them in the inflated layout and passes them to the constructor,
 * which stores each in a final field.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ActivityNormalPictureViewerBinding extends ViewDataBinding {
    @NonNull
    public final TextView countTimeTv;
    @NonNull
    public final ViewPager2 imageViewpager;
    @NonNull
    public final TextView indicatorTv;

    protected ActivityNormalPictureViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countTimeTv,
            ViewPager2 imageViewpager, TextView indicatorTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countTimeTv = countTimeTv;
        this.imageViewpager = imageViewpager;
        this.indicatorTv = indicatorTv;
    }
}
