/*
 * Holds typed references to the views of a VIP description screen, among them a ViewPager2 of
 * pictures with its IndicatorLayout, a toolbar, and the description and buy texts.
 * ActivityVipDescBindingImpl finds these views and hands them to the constructor, which stores
 * each in a public final field, so the references never change after construction.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.main.ui.view.IndicatorLayout;

public abstract class ActivityVipDescBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;
    @NonNull
    public final TextView buyText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final IndicatorLayout indicatorLayout;
    @NonNull
    public final ImageView navigationIcon;
    @NonNull
    public final ViewPager2 picViewPager;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout toolbar;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the subclass gives 0 because this
     * layout observes nothing. The views arrive in field-name order, not layout order.
     */
    protected ActivityVipDescBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View backgroundView
        , TextView buyText
        , TextView descText
        , IndicatorLayout indicatorLayout
        , ImageView navigationIcon
        , ViewPager2 picViewPager
        , TextView titleText
        , ConstraintLayout toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.buyText = buyText;
        this.descText = descText;
        this.indicatorLayout = indicatorLayout;
        this.navigationIcon = navigationIcon;
        this.picViewPager = picViewPager;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
