/*
 * Data-binding base class for the contacts screen. It holds the navigation and online-notification
 * image views, a CustomTabLayout and a ViewPager (not ViewPager2) as final fields set by the Impl
 * subclass.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evtebex.base.ui.tablayout.CustomTabLayout;

public abstract class ActivityContactsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView navigationIv;

    @NonNull
    public final ImageView onlineNotificationIv;

    @NonNull
    public final CustomTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The parameter order differs from slot order: onlineNotificationIv is slot 3 and tabLayout is
     * slot 2.
     */
    protected ActivityContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView navigationIv, ImageView onlineNotificationIv, CustomTabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationIv = navigationIv;
        this.onlineNotificationIv = onlineNotificationIv;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
