/*
 * Shows two web-page ranking tabs, one loaded from the anchor ranking URLs and one from the user
 * ranking URLs, each with a daily and a weekly address picked through a popup menu.
 * onFirstUserVisible fills the URL arrays, builds a pager of two lazily loaded WebViewFragments
 * and then links the tab strip, in that order, since the pages take their first URLs from the
 * arrays. selectedRankingIndex holds the menu choice (0 daily, 1 weekly), while
 * lastAnchorRankingIndex and lastUserRankingIndex record which period each page last loaded. A
 * page reloads only when its recorded period differs from the choice, either when the menu item is
 * picked or when the page is swiped to.
 */
package com.evtebex.main.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtebex.base.ui.adapter.PageChangeAdapter;
import com.evtebex.base.ui.fragment.BaseFragment;
import com.evtebex.main.bean.popup.MenuPopup;
import com.evtebex.main.bean.webview.HiNowWebViewClient;
import com.evtebex.main.bean.webview.WebViewConfig;
import com.evtebex.main.databinding.FragmentRankingBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.ui.popup.MenuPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.DeviceInfo;

import razerdp.basepopup.BasePopupWindow;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class RankingFragment extends BaseFragment {
  /**
   * Index 0 holds the daily address and index 1 the weekly one, matching the menu positions that
   * reach onRankingSelected.
   */
  private String[] anchorRankingUrls = new String[2];
  private String[] userRankingUrls = new String[2];
  /**
   * Weak references to the two pages in pager order; both listeners read them and skip the load
   * when a page has been collected.
   */
  private List<WeakReference<WebViewFragment>> webViewFragments = new ArrayList<>();
  private FragmentRankingBinding binding;
  private int selectedRankingIndex = 0;
  private int lastAnchorRankingIndex = 0;
  private int lastUserRankingIndex = 0;

  /**
   * Must run before initViewPager, which reads index 0 of both arrays as each page's first URL.
   */
  private void initRankingUrls() {
    anchorRankingUrls[0] = getString(R.string.anchor_daily_ranking);
    anchorRankingUrls[1] = getString(R.string.anchor_weekly_ranking);
    userRankingUrls[0] = getString(R.string.user_daily_ranking);
    userRankingUrls[1] = getString(R.string.user_weekly_ranking);
  }

  private void setupTabLayout() {
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  private void initViewPager() {
    HiNowDbAccount account = AccountSession.getInstance().getAccount();
    // With no signed-in account the map stays empty, so the pages open with no uid or token
    // cookie.
    Map<String, String> cookies = new HashMap<>();
    if (account != null) {
      cookies.put("uid", String.valueOf(account.getId()));
      cookies.put("token", account.getToken());
    }

    List<WebViewFragment> pages = new ArrayList<>();
    pages.add(new WebViewFragment().setLazyLoad(true).setWebViewConfig(new WebViewConfig()
        .setUrl(anchorRankingUrls[0]).setHardwareAccelerated(false).setClearCache(true).setCookies(cookies).setWebViewClient(new HiNowWebViewClient())));
    // Each reference is added right after its page, so index 0 is the anchor page and index 1 the
    // user page, the order the listeners assume.
    webViewFragments.add(new WeakReference<>(pages.get(0)));

    pages.add(new WebViewFragment().setLazyLoad(true).setWebViewConfig(new WebViewConfig()
        .setUrl(userRankingUrls[0]).setHardwareAccelerated(false).setClearCache(true).setCookies(cookies).setWebViewClient(new HiNowWebViewClient())));
    webViewFragments.add(new WeakReference<>(pages.get(1)));

    List<String> titles = new ArrayList<>();
    titles.add(getString(R.string.ranking_charming));
    titles.add(getString(R.string.ranking_top_giver));

    binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

      @Override
      public int getCount() {
        return webViewFragments.size();
      }

      @NonNull
      @Override
      public Fragment getItem(int position) {
        return pages.get(position);
      }

      // After recreation the FragmentManager hands back its restored pages, so the references
      // follow the instances the pager actually shows.
      @NonNull
      @Override
      public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        webViewFragments.set(position, new WeakReference<>((WebViewFragment) item));
        return item;
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return titles.get(position);
      }
    });

    // A limit equal to the page count keeps both pages alive, so the page not shown keeps the
    // period it loaded between swipes.
    binding.viewPager.setOffscreenPageLimit(webViewFragments.size());
    binding.viewPager.addOnPageChangeListener(new PageChangeAdapter() {
      @Override
      public void onPageSelected(int position) {
        // Example: weekly is picked on the anchor tab after the user page has loaded daily; on
        // swiping to the user tab, selectedRankingIndex 1 differs from lastUserRankingIndex 0, so
        // the index becomes 1 and the weekly user URL loads.
        if (position == 0) {
          if (selectedRankingIndex == lastAnchorRankingIndex) return;
          lastAnchorRankingIndex = selectedRankingIndex;
          WebViewFragment webViewFragment = webViewFragments.get(0).get();
          if (webViewFragment == null) return;
          webViewFragment.loadUrl(anchorRankingUrls[lastAnchorRankingIndex]);
        } else if (position == 1) {
          if (selectedRankingIndex == lastUserRankingIndex) return;
          lastUserRankingIndex = selectedRankingIndex;
          WebViewFragment webViewFragment = webViewFragments.get(1).get();
          if (webViewFragment == null) return;
          webViewFragment.loadUrl(userRankingUrls[lastUserRankingIndex]);
        }
      }
    });
  }

  private void onRankingSelected(MenuPopup menuPopup, int index) {
    selectedRankingIndex = index;
    binding.timeTv.setText(menuPopup.getName());

    int currentItem = binding.viewPager.getCurrentItem();
    WebViewFragment userRankingFragment = webViewFragments.get(1).get(); // 用户榜尚未加载时，直接更新其初始地址
    if (userRankingFragment != null && !userRankingFragment.hasLazyLoaded()) {
      // Recording the index here means the first swipe to the user tab finds the periods equal in
      // onPageSelected and does not load the same URL again.
      lastUserRankingIndex = index;
      userRankingFragment.getWebViewConfig().setUrl(userRankingUrls[lastUserRankingIndex]);
    }
    // Only the page on screen reloads now; the other one catches up in onPageSelected when swiped
    // to.
    if (currentItem == 0) {
      if (lastAnchorRankingIndex != index) {
        lastAnchorRankingIndex = index;
        WebViewFragment webViewFragment = webViewFragments.get(0).get();
        if (webViewFragment != null) {
          webViewFragment.loadUrl(anchorRankingUrls[lastAnchorRankingIndex]);
        }
      }
    } else if (currentItem == 1) {
      if (lastUserRankingIndex != index) {
        lastUserRankingIndex = index;
        if (userRankingFragment != null) {
          userRankingFragment.loadUrl(userRankingUrls[index]);
        }
      }
    }
  }

  private void showRankingMenu(View view) {
    List<MenuPopup> menuPopups = new ArrayList<>();
    menuPopups.add(new MenuPopup(getString(R.string.ranking_daily)));
    menuPopups.add(new MenuPopup(getString(R.string.ranking_weekly)));
    // The listener's position is used as the URL index, so daily must stay first and weekly
    // second.
    BasePopupWindow menuPopupWindow = new MenuPopupWindow(getContext(), menuPopups, (menuPopup, position) -> onRankingSelected(menuPopup, position));
    menuPopupWindow.setPopupGravity(Gravity.BOTTOM);
    menuPopupWindow.showPopupWindow(view);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_ranking;
  }

  @Override
  public void onFirstUserVisible() {
    super.onFirstUserVisible();

    binding = (FragmentRankingBinding) getViewDataBinding();

    // The header is moved down by the status-bar height so it sits below the status bar.
    int statusBarHeight = DeviceInfo.getStatusBarHeight(getContext());
    ((LinearLayout.LayoutParams) binding.headerLayout.getLayoutParams()).topMargin = statusBarHeight;

    binding.timeTv.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        // A failure while building or showing the popup is logged and the tap does nothing else.
        try {
          showRankingMenu(view);
        } catch (Exception e) {
          logError("showMenuPopupWindow -> " + e.getMessage());
        }
      }
    });

    initRankingUrls();
    initViewPager();
    setupTabLayout();
  }

  @Override
  public boolean requireLazyLoad() {
    return true;
  }

  @NonNull
  @Override
  public String tag() {
    return "RankingFragment";
  }
}
