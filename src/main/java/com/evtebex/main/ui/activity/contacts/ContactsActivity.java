/*
 * Shows the contacts screen as three swipeable tabs (friends, follows and fans), each backed by
 * its own fragment inside a ViewPager that is linked to a TabLayout. onCreate picks the starting
 * tab from the "index" intent extra or from saved state, styles the status bar and may attach
 * swipe-to-go-back. It then wires the back and notification buttons and builds the pager before
 * linking the tabs to it. A page listener turns the notification button on for the second tab and
 * off for the others.
 */
package com.evtebex.main.ui.activity.contacts;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.adapter.PageChangeAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.databinding.ActivityContactsBinding;
import com.evtebex.main.ui.fragment.contacts.FansFragment;
import com.evtebex.main.ui.fragment.contacts.FollowsFragment;
import com.evtebex.main.ui.fragment.contacts.FriendFragment;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppNavigator;
import app.util2.ViewUtil;

import prefs.PreferenceManager;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class ContactsActivity extends PermissionActivity {
    private ActivityContactsBinding binding;
    /**
     * Tab to open on: 0 is friends, 1 follows and 2 fans, matching the order in which
     * setupViewPager adds the pages.
     */
    private int selectedIndex = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedIndex = getIntent().getIntExtra("index", 0);
        // A saved state overrides the intent extra, so after recreation the activity reopens on
        // the index it stored in onSaveInstanceState.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("index", 0);
        }

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);

        // Swipe-back is on unless the "slide_back" preference is false, and it is not attached in
        // right-to-left layouts.
        boolean enabledSlideBack = PreferenceManager.getInstance().getBoolean("slide_back", true);
        if (enabledSlideBack && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        binding = (ActivityContactsBinding) getViewDataBinding();

        binding.navigationIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        binding.onlineNotificationIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(ContactsActivity.this, "notification");
            }
        });

        // The adapter must be set before setupTabLayout, because setupWithViewPager builds its
        // tabs from the adapter's page titles.
        setupViewPager();
        setupTabLayout();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", selectedIndex);
    }

    private void setupTabLayout() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void setupViewPager() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FriendFragment());
        fragments.add(new FollowsFragment());
        fragments.add(new FansFragment());

        final List<CharSequence> titles = new ArrayList<>();
        titles.add(getString(R.string.contacts_friends));
        titles.add(getString(R.string.contacts_follows));
        titles.add(getString(R.string.contacts_fans));

        // FragmentPagerAdapter asks getItem only for a position the fragment manager holds no
        // fragment for, so after recreation the restored fragments are reused instead of these new
        // ones. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the
        // resumed state.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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

        binding.viewPager.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Only position 1, the follows tab, shows the notification button; selecting
                // friends or fans hides it with GONE so it takes no space.
                binding.onlineNotificationIv.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });

        // A limit equal to the page count (3) keeps every tab's fragment alive while swiping,
        // instead of tearing down the page farthest from the current one.
        binding.viewPager.setOffscreenPageLimit(titles.size());
        // Jumps without animation; ViewPager clamps an index outside 0..2 to the nearest page.
        binding.viewPager.setCurrentItem(selectedIndex, false);
    }

    @NonNull
    @Override
    public String tag() {
        return "ContactsActivity";
    }
}
