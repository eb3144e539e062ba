/*
 * Shows a two-page ranking screen of web pages, with a popup menu that switches both pages between
 * a daily and a weekly period. onCreate styles the status bar and may attach slide-back. It then
 * wires the back and period controls, fills the URL arrays and builds the pager, in that order.
 * selectedPosition holds the period picked in the menu, while anchorPosition and userPosition
 * record the period each page currently shows. The menu handler reloads the visible page at once,
 * and the page-change listener brings the other page up to date when it is selected.
 */
package com.evtebex.main.ui.activity.rank;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.adapter.PageChangeAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.popup.MenuPopup;
import com.evtebex.main.bean.webview.HiNowWebViewClient;
import com.evtebex.main.bean.webview.WebViewConfig;
import com.evtebex.main.databinding.ActivityRankingBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.ui.popup.MenuPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.ViewUtil;

import prefs.PreferenceManager;

import razerdp.basepopup.BasePopupWindow;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class RankingActivity extends PermissionActivity {

    private ActivityRankingBinding binding;
    // Index 0: daily ranking, index 1: weekly ranking
    private String[] anchorUrls = new String[2];
    /**
     * Same indexing as anchorUrls: 0 is the daily URL and 1 is the weekly URL, both for the second
     * page.
     */
    private String[] userUrls = new String[2];
    /**
     * Index 0 is the anchor page and index 1 is the user page. instantiateItem overwrites each
     * entry with the instance the pager actually attaches.
     */
    private List<WeakReference<WebViewFragment>> fragments = new ArrayList<>();
    /**
     * Menu index of the chosen period. It starts at 0 because both pages first load their daily
     * URLs.
     */
    private int selectedPosition = 0;
    private int anchorPosition = 0;
    private int userPosition = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);
        // Slide-back is attached only when the "slide_back" preference is true (default true) and
        // the layout is not right-to-left.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create()
                    .attachToActivity(this);
        }
        binding = (ActivityRankingBinding) getViewDataBinding();

        binding.navigationIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        binding.timeTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    // Any exception from building or showing the popup is caught and logged, so
                    // the click cannot crash the screen.
                    showMenuPopup(v);
                } catch (Exception e) {
                    logError("showMenuPopupWindow -> " + e.getMessage());
                }
            }
        });

        // initUrls must run first, because initViewPager reads anchorUrls[0] and userUrls[0] while
        // constructing the fragments.
        initUrls();
        initViewPager();
        setupTabs();
    }

    private void initUrls() {
        anchorUrls[0] = getString(R.string.anchor_daily_ranking);
        anchorUrls[1] = getString(R.string.anchor_weekly_ranking);
        userUrls[0] = getString(R.string.user_daily_ranking);
        userUrls[1] = getString(R.string.user_weekly_ranking);
    }

    private void setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void initViewPager() {
        HiNowDbAccount account = AccountSession.getInstance().getAccount();
        // Both fragments share this map. With no logged-in account it stays empty, so the pages
        // load without uid or token cookies.
        Map<String, String> cookies = new HashMap<>();
        if (account != null) {
            cookies.put("uid", String.valueOf(account.getId()));
            cookies.put("token", account.getToken());
        }
        // getItem hands out these instances. Lazy loading delays each page's request until it is
        // first loaded, so its URL can still be changed before that.
        List<WebViewFragment> pages = new ArrayList<>();
        pages.add(new WebViewFragment().setLazyLoad(true)
                .setWebViewConfig(new WebViewConfig()
                        .setUrl(anchorUrls[0])
                        .setHardwareAccelerated(false)
                        .setClearCache(true)
                        .setCookies(cookies)
                        .setWebViewClient(new HiNowWebViewClient())
                ));
        pages.add(new WebViewFragment().setLazyLoad(true)
                .setWebViewConfig(new WebViewConfig()
                        .setUrl(userUrls[0])
                        .setHardwareAccelerated(false)
                        .setClearCache(true)
                        .setCookies(cookies)
                        .setWebViewClient(new HiNowWebViewClient())
                ));
        for (WebViewFragment page : pages) {
            fragments.add(new WeakReference<>(page));
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.ranking_charming));
        titles.add(getString(R.string.ranking_top_giver));
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // super.instantiateItem can return a fragment the FragmentManager already holds
                // rather than one from pages. Storing it keeps later loadUrl calls aimed at the
                // fragment on screen.
                fragments.set(position, new WeakReference<>((WebViewFragment) fragment));
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // With a limit equal to the page count, the pager keeps both pages alive instead of
        // destroying the one swiped away.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.addOnPageChangeListener(new PageChangeAdapter() {

            @Override
            public void onPageSelected(int page) {
                // Reload the page only if the period changed while it was not visible
                if (page == 0) {
                    // Example: on page 1 the user picks weekly, so selectedPosition and
                    // userPosition become 1 while anchorPosition stays 0. Swiping to page 0 then
                    // finds 1 ≠ 0, sets anchorPosition to 1 and loads anchorUrls[1].
                    if (selectedPosition != anchorPosition) {
                        anchorPosition = selectedPosition;
                        WebViewFragment fragment = fragments.get(0).get();
                        // A cleared weak reference means there is no fragment to load into, so the
                        // handler returns without loading.
                        if (fragment == null) {
                            return;
                        }

                        fragment.loadUrl(anchorUrls[anchorPosition]);
                    }
                } else if (page == 1) {
                    if (selectedPosition != userPosition) {
                        userPosition = selectedPosition;
                        WebViewFragment fragment = fragments.get(1).get();
                        if (fragment == null) {
                            return;
                        }

                        fragment.loadUrl(userUrls[userPosition]);
                    }
                }
            }
        });
    }

    /**
     * Records the chosen period and updates the label. It then reloads only the page currently
     * shown, and only if that page's period differs from the choice.
     */
    private void onMenuSelected(MenuPopup popup, int position) {
        selectedPosition = position;
        binding.timeTv.setText(popup.getName());
        int currentPageIndex = binding.viewPager.getCurrentItem();
        WebViewFragment userFragment = fragments.get(1).get();

        // Not loaded yet: just change the URL it will load lazily
        if (userFragment != null && !userFragment.hasLazyLoaded()) {
            // Because userPosition already matches the choice, neither the check below nor the
            // page-change listener triggers a second load for this page.
            userPosition = position;
            userFragment.getWebViewConfig().setUrl(userUrls[userPosition]);
        }
        // On page 0 only the anchor page reloads here. The user page either got its new URL above
        // or catches up through onPageSelected when selected.
        if (currentPageIndex == 0) {
            if (anchorPosition != position) {
                anchorPosition = position;
                WebViewFragment anchorFragment = fragments.get(0).get();
                if (anchorFragment == null) {
                    return;
                }
                anchorFragment.loadUrl(anchorUrls[anchorPosition]);
            }
        } else if (currentPageIndex == 1) {
            // If the lazy-load branch above already set userPosition, this test is false and no
            // loadUrl call follows.
            if (userPosition != position) {
                userPosition = position;
                if (userFragment == null) {
                    return;
                }
                userFragment.loadUrl(userUrls[userPosition]);
            }
        }
    }

    private void showMenuPopup(View anchor) {
        List<MenuPopup> popups = new ArrayList<>();
        // The order of menu entries matters: daily is position 0 and weekly is position 1,
        // matching the indexes of both URL arrays.
        popups.add(new MenuPopup(getString(R.string.ranking_daily)));
        popups.add(new MenuPopup(getString(R.string.ranking_weekly)));
        // The callback passes the chosen entry and its index straight to onMenuSelected.
        BasePopupWindow popupWindow = new MenuPopupWindow(this, popups, (popup, position) -> onMenuSelected(popup, position));
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow(anchor);
    }

    @NonNull
    @Override
    public String tag() {
        return "RankingActivity";
    }
}
