/*
 * Hosts the contacts screen: a three-cell tab strip above a ViewPager holding the friends, fans
 * and followings lists, opened at the page given by defaultIndex. The static launchers route to
 * "/me/contacts" with default_index 0, 1 or 2, and onViewCreated injects that value through
 * ARouter before initViews reads it. A tab tap only moves the pager, and the pager's page-change
 * callback then marks the tab selected and shows the toolbar only on the followings page, so pager
 * and tabs stay in step from one place.
 */
package com.evtebex.hinow.main.fragment.main.me.contacts;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.Indicator;
import com.evtebex.hinow.main.databinding.FragmentContactsBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/contacts")
public class ContactsFragment extends SwipeExitFragment {
    /**
     * Page to open first, with 0 friends, 1 fans and 2 followings; it is filled only by the
     * ARouter inject call in onViewCreated, so it reads 0 before that call.
     */
    @Autowired(name = "default_index")
    public int defaultIndex;

    public static void openFriends() {
        FragmentContainer.launch("/me/contacts", new FragmentIntBundle("default_index", 0));
    }

    public static void openFans() {
        FragmentContainer.launch("/me/contacts", new FragmentIntBundle("default_index", 1));
    }

    public static void openFollowings() {
        FragmentContainer.launch("/me/contacts", new FragmentIntBundle("default_index", 2));
    }

    @Override
    @NonNull
    public String myTag() {
        return "ContactsFragment";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, which reads defaultIndex to pick the starting page.
        ARouter.getInstance().inject(this);
        setToolbarTitleRes(R.string.contacts_title);
        setToolbarRightIcon(R.drawable.ic_online_notification, v -> {
            FragmentContainer.launchPath("/settings/notification");
        });
        initViews();
    }

    private void initViews() {
        FragmentContactsBinding viewDataBinding = (FragmentContactsBinding) getViewDataBinding();
        RecyclerView indicatorRecyclerView = viewDataBinding.indicatorList;
        indicatorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (indicatorRecyclerView.getItemAnimator() != null) {
            // Zero change duration makes selection changes redraw without the default cross-fade.
            indicatorRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        SelectableAdapter<Indicator> adapter = new SelectableAdapter<>(R.layout.item_indicator);
        // A tap does not select a tab by itself; the listener moves the pager, and onPageSelected
        // then selects the tab, so taps and swipes take the same path.
        adapter.setSelectOnClick(false);
        adapter.setOnSelectedListener(position -> {
            viewDataBinding.viewPager.setCurrentItem(position, false);
        });
        List<Indicator> list = new ArrayList<>();
        // Indicators are built in the same order as the fragments list below, because adapter
        // position and pager index are used interchangeably.
        for (int i = 0; i < 3; i++) {
            Indicator indicator = new Indicator();
            switch (i) {
                case 0:
                    indicator.setKey(getString(R.string.contacts_friends));
                    break;
                case 1:
                    indicator.setKey(getString(R.string.contacts_fans));
                    break;
                case 2:
                    indicator.setKey(getString(R.string.contacts_followings));
                    break;
                default:
                    break;
            }
            list.add(indicator);
        }
        indicatorRecyclerView.setAdapter(adapter);
        adapter.setItems(list);
        List<Fragment> fragments = new ArrayList<>();
        FriendsFragment friendsFragment = new FriendsFragment();
        FansFragment fansFragment = new FansFragment();
        FollowingsFragment followingsFragment = new FollowingsFragment();
        fragments.add(friendsFragment);
        fragments.add(fansFragment);
        fragments.add(followingsFragment);
        // A limit of 3 with three pages keeps both other pages alive, so switching tabs does not
        // rebuild their lists.
        viewDataBinding.viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter hands out the same prebuilt instances, and only the current page is resumed
        // while the others are held at STARTED.
        viewDataBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                Fragment fragment =  fragments.get(i);
                return fragment;
            }
        });
        viewDataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                adapter.selectPosition(position);

                setToolbarVisible(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pager starts at item 0 and reports onPageSelected only when the item changes, so for
        // index 0 the tab is selected here; for 1 or 2, the setCurrentItem call below fires
        // onPageSelected, which selects it.
        if (defaultIndex == 0) {
            adapter.selectPosition(defaultIndex);
        }
        viewDataBinding.viewPager.setCurrentItem(defaultIndex, false);
        // Set directly because opening on page 0 fires no page-selected callback; defaultIndex 2
        // gives a visible toolbar, while 0 or 1 gives a hidden one.
        setToolbarVisible(defaultIndex == 2);
    }
}
