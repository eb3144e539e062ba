/*
 * Shows one anchor list page per language of a tab type inside a ViewPager2, with a tab strip
 * labelled by the language names. The parent hands over the tab type and its own tab index through
 * setTabInfo. The pager and tabs are built lazily on first user visibility. The selected page
 * index is tracked so it can be saved. If the fragment is recreated without setTabInfo,
 * onViewCreated restores the tab type and both indices from the saved bundle before the base class
 * sets up the view.
 */
package com.evtebex.main.ui.fragment.anchor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.fragment.BaseFragment;
import com.evtebex.main.bean.tab.AnchorTabLanguage;
import com.evtebex.main.bean.tab.AnchorTabTypeList;
import com.evtebex.main.databinding.FragmentAnchorSubTabBinding;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * anchor sub fragment of tab
 */
public class AnchorSubTabFragment extends BaseFragment {

    /**
     * Selected language page. The page callback updates it, and setupViewPager reapplies it, so a
     * restored value reopens the same page.
     */
    private int mCurrentTabIndex = 0;
    private int mParentTabIndex;
    private AnchorTabTypeList.AnchorTabType mTabType;
    private FragmentAnchorSubTabBinding mBinding;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_anchor_sub_tab;
    }

    /**
     * Must run before the fragment first becomes visible, because setupViewPager and initTabLayout
     * both dereference mTabType.
     */
    public void setTabInfo(int parentTabIndex, AnchorTabTypeList.AnchorTabType tabType) {
        mParentTabIndex = parentTabIndex;
        mTabType = tabType;
    }

    private void initTabLayout() {
        List<String> tabs = new ArrayList<>();
        for (AnchorTabLanguage t : mTabType.getLangList()) {
            tabs.add(t.getLangName());
        }
        // Titles are built in the same language-list order as the pages in setupViewPager, so tab
        // i matches page i.
        mBinding.languageTabLayout.initTab(tabs, mBinding.viewPager);
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0, n = mTabType.getLangList().size(); i < n; i++) {
            AnchorTabLanguage t = mTabType.getLangList().get(i);
            AnchorListFragment anchorListFragment = new AnchorListFragment();
            // Each list page receives the tab's index type, its language, the parent tab index and
            // its own position in the language list.
            anchorListFragment.initParams(mTabType.getIndexType(), t, mParentTabIndex, i);
            fragments.add(anchorListFragment);
        }
        // All pages are created up front, and the adapter returns the prebuilt instance for each
        // position rather than constructing a new one.
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Keeps every language page attached offscreen instead of only the neighbours of the
        // current page.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTabIndex = position;
            }
        });
        // Jumps without animation to the remembered page, which is 0 on a fresh display.
        mBinding.viewPager.setCurrentItem(mCurrentTabIndex, false);
    }

    @Override
    public boolean requireLazyLoad() {
        return true;
    }

    @Override
    public void onFirstUserVisible() {
        // The pager gets its adapter before initTabLayout runs, so the tab strip is bound to a
        // pager that already has its pages.
        mBinding = (FragmentAnchorSubTabBinding) getViewDataBinding();
        setupViewPager();
        initTabLayout();
    }

    @NonNull
    @Override
    public String tag() {
        return "AnchorSubTabFragment";
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is written only when a tab type is known. Otherwise nothing is saved, and a later
        // restore leaves mTabType null.
        if (mTabType != null) {
            outState.putInt("parent_tab_index", mParentTabIndex);
            outState.putInt("current_tab_index", mCurrentTabIndex);
            outState.putSerializable("anchor_tab_type", mTabType);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // restore the tab state when the fragment is recreated without setTabInfo
        if (mTabType == null && savedInstanceState != null) {
            mCurrentTabIndex = savedInstanceState.getInt("current_tab_index");
            mParentTabIndex = savedInstanceState.getInt("parent_tab_index");
            logInfo("mCurrentTabIndex(" + mCurrentTabIndex + "),mParentTabIndex(" + mParentTabIndex + ")");
            mTabType = (AnchorTabTypeList.AnchorTabType) savedInstanceState.getSerializable("anchor_tab_type");
        }
        // Restoration happens before calling the base class, so lazy setup triggered afterwards
        // already sees the tab type.
        super.onViewCreated(view, savedInstanceState);
    }
}
