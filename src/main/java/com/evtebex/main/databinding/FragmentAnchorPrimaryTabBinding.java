/*
 * Holds the primary anchor tab's views found by id: a header, a menu row, a network-error tip, a
 * page-state view, a search icon, a TabLayout and a ViewPager, plus a proxy for a treasure-box
 * ViewStub. The concrete binding passes all eight through the constructor, which stores each in a
 * final field.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of layout fragment_anchor_primary_tab that the code uses by id, and its variables.
 */
public abstract class FragmentAnchorPrimaryTabBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final LinearLayout menuLayout;

    @NonNull
    public final TextView networkErrorTipView;

    @NonNull
    public final PageStateView pageStateView;

    @NonNull
    public final ImageView searchImageView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * A proxy, not a view: the stub inflates later, and until then only the proxy exists; after
     * inflation its root holds the inflated layout and getViewStub returns null.
     */
    @NonNull
    public final ViewStubProxy treasureBoxViewStub;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters follow alphabetical field order.
     */
    protected FragmentAnchorPrimaryTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout headerLayout
            , LinearLayout menuLayout
            , TextView networkErrorTipView
            , PageStateView pageStateView
            , ImageView searchImageView
            , TabLayout tabLayout
            , ViewStubProxy treasureBoxViewStub
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.menuLayout = menuLayout;
        this.networkErrorTipView = networkErrorTipView;
        this.pageStateView = pageStateView;
        this.searchImageView = searchImageView;
        this.tabLayout = tabLayout;
        this.treasureBoxViewStub = treasureBoxViewStub;
        this.viewPager = viewPager;
    }
}
