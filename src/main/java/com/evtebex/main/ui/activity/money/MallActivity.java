/*
 * Hosts the mall screen: two tabs backed by BuyMessageFragment and BuyCheckInCardFragment in a
 * ViewPager joined to a TabLayout, under a toolbar placed below a translucent status bar. onCreate
 * resolves the starting tab, builds the toolbar, fills the pager in initTabs and only then links
 * the tab layout. A page-change listener keeps selectedIndex in step with the visible tab. The
 * record button passes a code chosen from that index to the diamond record screen.
 */
package com.evtebex.main.ui.activity.money;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtebex.base.ui.activity.ToolbarActivity;
import com.evtebex.base.ui.adapter.PageChangeAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.databinding.ActivityMallBinding;
import com.evtebex.main.ui.fragment.me.money.BuyCheckInCardFragment;
import com.evtebex.main.ui.fragment.me.money.BuyMessageFragment;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.ViewUtil;

import prefs.PreferenceManager;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class MallActivity extends ToolbarActivity {
    private ActivityMallBinding binding;
    /**
     * Index of the visible tab, 0 or 1. It is updated on every page change and read by the record
     * button and onSaveInstanceState.
     */
    private int selectedIndex = 0;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_mall;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean enabledSlideBack = PreferenceManager.getInstance().getBoolean("slide_back", true);
        if (enabledSlideBack && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }
        StatusBarCompat.translucentStatusBar(this);

        binding = (ActivityMallBinding) getViewDataBinding();

        selectedIndex = getIntent().getIntExtra("index", 0);
        // The intent extra wins unless it is 0, and only then is the saved index used. For
        // example, launching with 1 keeps 1 after recreation, while launching with 0 restores
        // whichever tab was last selected.
        if (selectedIndex == 0 && savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("index", 0);
        }

        initToolbar();
        initTabs(selectedIndex);
        setupViewPager();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Index 0 is not written because reading it back already defaults to 0, which gives the
        // same result.
        if (selectedIndex != 0) {
            outState.putInt("index", selectedIndex);
        }
    }

    private void setupViewPager() {
        // Must run after initTabs has set the adapter, since the tabs are built from its page
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPagerMall);
    }

    private void initToolbar() {
        registerNavigationIV(binding.navigationIv);
        setNavigation(R.drawable.selector_topbar_back_white, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // Because the status bar is translucent, the toolbar is pushed down by its height to stay
        // below the system icons.
        int statusBarHeight = DeviceInfo.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        binding.toolbar.setLayoutParams(layoutParams);

        binding.recordIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Uses the live selectedIndex: tab 0 passes 10460 and any other tab passes 10470.
                AppNavigator.openDiamondRecord(MallActivity.this, selectedIndex == 0 ? 10460 : 10470);
            }
        });
    }

    /**
     * The parameter shadows the field, so the starting page comes from the argument while the
     * listener writes the field through MallActivity.this.
     */
    private void initTabs(int selectedIndex) {
        final List<CharSequence> titles = new ArrayList<>();
        titles.add(getString(R.string.mall_message));
        titles.add(getString(R.string.mall_check_in));

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BuyMessageFragment());
        fragments.add(new BuyCheckInCardFragment());

        binding.viewPagerMall.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        binding.viewPagerMall.addOnPageChangeListener(new PageChangeAdapter(){
            @Override
            public void onPageSelected(int position) {
                MallActivity.this.selectedIndex = position;
            }
        });

        // A limit of 2 covers both pages, so neither fragment is destroyed while switching tabs.
        binding.viewPagerMall.setOffscreenPageLimit(fragments.size());
        // The listener is already attached, so a non-zero start fires onPageSelected and sets the
        // field to the same value; this call animates to the page.
        binding.viewPagerMall.setCurrentItem(selectedIndex);
    }

    @NonNull
    @Override
    public String tag() {
        return "MallActivity";
    }
}
