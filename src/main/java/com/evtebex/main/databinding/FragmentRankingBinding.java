/*
 * Exposes four views of the fragment_ranking layout as final public fields: a LinearLayout, a
 * TabLayout, a TextView and a ViewPager. The ViewPager comes from the androidx.viewpager package,
 * not ViewPager2. The protected constructor forwards the binding component, root and local field
 * count to ViewDataBinding, then stores the views once.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of layout fragment_ranking that the code uses by id, and its variables.
 */
public abstract class FragmentRankingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final ViewPager viewPager;

    protected FragmentRankingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout headerLayout
            , TabLayout tabLayout
            , TextView timeTv
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.timeTv = timeTv;
        this.viewPager = viewPager;
    }
}
