/*
 * Exposes five views of layout activity_mall as public final fields: two toolbar icons, a tab
 * layout, the toolbar itself and a pager. The constructor fixes them once, in the order a subclass
 * passes them.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of layout activity_mall that the code uses by id, and its variables.
 */
public abstract class ActivityMallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView navigationIv;

    @NonNull
    public final ImageView recordIv;

    /**
     * A Material TabLayout, placed in the same layout as the pager below.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ConstraintLayout toolbar;

    /**
     * An androidx.viewpager ViewPager, which takes a PagerAdapter, unlike the ViewPager2 in
     * ActivityMainBinding.
     */
    @NonNull
    public final ViewPager viewPagerMall;

    /**
     * The views are assigned in parameter order, so a subclass must pass them in exactly this
     * sequence.
     */
    protected ActivityMallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView navigationIv
            , ImageView recordIv
            , TabLayout tabLayout
            , ConstraintLayout toolbar
            , ViewPager viewPagerMall) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationIv = navigationIv;
        this.recordIv = recordIv;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPagerMall = viewPagerMall;
    }
}
