/*
 * Holds the banner pager and caption text of an anchor-list banner item as final fields, set once
 * through the constructor; there are no bindable variables to set later.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zhpan.bannerview.BannerViewPager;

public abstract class ItemAnchorListBannerBinding extends ViewDataBinding {

    @NonNull
    public final BannerViewPager bannerPager;
    @NonNull
    public final TextView captionText;

    protected ItemAnchorListBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerViewPager bannerPager, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.captionText = captionText;
    }
}
