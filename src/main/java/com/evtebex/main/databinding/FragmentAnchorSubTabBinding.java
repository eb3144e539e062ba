/*
 * Holds the two views of the fragment_anchor_sub_tab layout, a SlideTabView and a ViewPager2, as
 * final fields. A subclass fills them once through the protected constructor. The class reads no
 * layout and runs no binding logic itself.
 */
package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evtebex.main.ui.view.SlideTabView;

/**
 * Views of layout fragment_anchor_sub_tab that the code uses by id, and its variables.
 */
public abstract class FragmentAnchorSubTabBinding extends ViewDataBinding {
    @NonNull
    public final SlideTabView languageTabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    protected FragmentAnchorSubTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SlideTabView languageTabLayout
            , ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.languageTabLayout = languageTabLayout;
        this.viewPager = viewPager;
    }
}
