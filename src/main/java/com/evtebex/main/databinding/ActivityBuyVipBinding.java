/*
 * Data-binding base class for the buy-VIP screen layout. It holds final references to nine views:
 * the toolbar with its navigation icon and title, the privilege ViewPager2 with its
 * IndicatorLayout, the SKU RecyclerView, the buy text view, a background view and a PageStateView.
 * The Impl subclass passes each one in from the inflated layout.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.IndicatorLayout;

public abstract class ActivityBuyVipBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView buyTv;

    @NonNull
    public final IndicatorLayout indicatorLayout;

    @NonNull
    public final ImageView navigationIv;

    @NonNull
    public final PageStateView pageStateView;

    @NonNull
    public final ViewPager2 privilegeViewPager;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final RecyclerView vipSkuRv;

    /**
     * The argument order is fixed here; the subclass constructor passes views by slot number, not
     * in slot order.
     */
    protected ActivityBuyVipBinding(Object _bindingComponent, View _root, int _localFieldCount, View backgroundView,
            TextView buyTv, IndicatorLayout indicatorLayout, ImageView navigationIv, PageStateView pageStateView,
            ViewPager2 privilegeViewPager, TextView titleTv, ConstraintLayout toolbar, RecyclerView vipSkuRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.buyTv = buyTv;
        this.indicatorLayout = indicatorLayout;
        this.navigationIv = navigationIv;
        this.pageStateView = pageStateView;
        this.privilegeViewPager = privilegeViewPager;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
        this.vipSkuRv = vipSkuRv;
    }
}
