/*
 * Exposes the tab list and page pager of layout activity_main as public final fields, fixed once
 * by the constructor from views a subclass finds in the layout.
 */
package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of layout activity_main that the code uses by id, and its variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView tabRv;

    /**
     * A ViewPager2, which gets its pages from a RecyclerView adapter.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * tabRv must come before viewPager, matching the order in which they are assigned.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView tabRv
            , ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabRv = tabRv;
        this.viewPager = viewPager;
    }
}
