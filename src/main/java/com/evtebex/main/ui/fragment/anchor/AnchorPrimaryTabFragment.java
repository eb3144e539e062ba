/*
 * Builds the main anchor screen: a header sized for the status bar, a tab strip, and a pager with
 * one AnchorSubTabFragment per tab type fetched through AnchorViewModel, plus a treasure box and a
 * network-error tip. onViewCreated runs initViews, which restores saved state, starts observing
 * the view model (this also requests the tab types) and shows loading. onTabTypesLoaded then
 * builds the pages, hides loading and, for a signed-in user, asks for the treasure box when the
 * stored next opening time is under four hours away. Opening the box updates points, stores the
 * next opening time and hides the box, and the event bus handlers react to login, expired login
 * and network changes.
 */
package com.evtebex.main.ui.fragment.anchor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.PageChangeAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.tab.AnchorTabTypeList;
import com.evtebex.main.bean.treasurebox.OpenTreasureBoxResult;
import com.evtebex.main.bean.treasurebox.TreasureBox;
import com.evtebex.main.databinding.FragmentAnchorPrimaryTabBinding;
import com.evtebex.main.event.LoginExpiredEvent;
import com.evtebex.main.event.LoginSuccessEvent;
import com.evtebex.main.event.NetworkStateEvent;
import com.evtebex.main.ui.fragment.base.PageStateFragment;
import com.evtebex.main.ui.view.TreasureBoxLayout;
import com.evtebex.main.viewmodel.AnchorViewModel;

import analytics.NetworkStateManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.AppNavigator;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import app.dialog.PointRewardDialog;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class AnchorPrimaryTabFragment extends PageStateFragment {
  private AnchorViewModel viewModel;
  private FragmentAnchorPrimaryTabBinding binding;
  private TreasureBoxLayout treasureBoxView;
  private int currentTabIndex;
  private AnchorTabTypeList tabTypeList;

  private void initViews(Bundle savedInstanceState) {
    binding = (FragmentAnchorPrimaryTabBinding) getViewDataBinding();
    // Restores only when no tab list is held yet; the restored index takes effect in
    // setupIndexPages once the tab types arrive again.
    if (tabTypeList == null && savedInstanceState != null) {
      currentTabIndex = savedInstanceState.getInt("current_tab_index");
      tabTypeList = (AnchorTabTypeList) savedInstanceState.getSerializable("anchor_tab_type_list");
    }
    adjustHeaderLayout();
    if (!NetworkStateManager.getInstance().isConnected()) {
      binding.networkErrorTipView.setVisibility(View.VISIBLE);
    }
    observeViewModel();
    initPageStateView(binding.pageStateView);
    // A refresh from the page state view shows loading again and re-requests the tab types.
    setOnRefreshListener(() -> reloadData());
    showLoading();
  }

  private void adjustHeaderLayout() {
    // Each offset adds the status-bar height to a fixed dp value; if dpToPx gives 120 px for 40 dp
    // and the status bar is 72 px, the header is 192 px tall.
    int statusBarHeight = DeviceInfo.getStatusBarHeight(getContext());
    ((ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams()).height = DensityUtils.dpToPx(getContext(), 40.0f) + statusBarHeight;
    ((ConstraintLayout.LayoutParams) binding.tabLayout.getLayoutParams()).topMargin = DensityUtils.dpToPx(getContext(), 4.0f) + statusBarHeight;
    ((ConstraintLayout.LayoutParams) binding.menuLayout.getLayoutParams()).topMargin = statusBarHeight + DensityUtils.dpToPx(getContext(), 7.0f);

    binding.searchImageView.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        AppNavigator.openPage(getContext(), "search"); //进入搜索
      }
    });
  }

  /**
   * 设置tab导航栏
   */
  private void setupTabLayout() {
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  private void observeViewModel() {
    viewModel = new ViewModelProvider(this).get(AnchorViewModel.class);
    // Observers are bound to the view lifecycle, and the tab request is sent only after all of
    // them are registered.
    viewModel.getTabTypeList().observe(getViewLifecycleOwner(), tabTypeList -> onTabTypesLoaded(tabTypeList));
    viewModel.getTreasureBox().observe(getViewLifecycleOwner(), treasureBox -> showTreasureBox(treasureBox));
    viewModel.getOpenTreasureBoxResult().observe(getViewLifecycleOwner(), openTreasureBoxResult -> onTreasureBoxOpened(openTreasureBoxResult));
    viewModel.getErrorState().observe(getViewLifecycleOwner(), apiErrorState -> showLoadError(apiErrorState));
    viewModel.loadTabTypeList();
  }

  /**
   * 动态创建一级tab
   *
   * @param tabTypes tab类型列表
   */
  private void setupIndexPages(List<AnchorTabTypeList.AnchorTabType> tabTypes) {
    final List<AnchorSubTabFragment> fragments = new ArrayList<>();
    for (int i = 0, size = tabTypes.size(); i < size; i++) {
      AnchorSubTabFragment anchorFragment = new AnchorSubTabFragment();
      anchorFragment.setTabInfo(i, tabTypes.get(i));
      fragments.add(anchorFragment);
    }
    binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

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
        return tabTypes.get(position).getTitle();
      }
    });
    // A limit equal to the page count keeps every sub-tab alive while switching tabs.
    binding.viewPager.setOffscreenPageLimit(fragments.size());
    binding.viewPager.addOnPageChangeListener(new PageChangeAdapter() {
      @Override
      public void onPageSelected(int position) {
        // Keeping the shown tab here lets a later setupIndexPages, such as after a reload, reopen
        // the same tab.
        currentTabIndex = position;
      }
    });

    // No animation, so a restored index of 2 opens the third tab directly.
    binding.viewPager.setCurrentItem(currentTabIndex, false);
  }

  private void reloadData() {
    showLoading();
    viewModel.loadTabTypeList();
  }

  private void onTabTypesLoaded(AnchorTabTypeList tabTypeList) {
    // A null list leaves the loading state in place.
    if (tabTypeList != null) {
      this.tabTypeList = tabTypeList;
      setupTabLayout();
      setupIndexPages(tabTypeList.getIndexTypeList());
      binding.tabLayout.setVisibility(View.VISIBLE); // 类型加载完成后显示tabLayout
      hideLoading();
      queryTreasureBox();
    }
  }

  private void showTreasureBox(TreasureBox treasureBox) {
    // Once the stub has inflated, getViewStub() returns null, so later results reuse the
    // inflated box view.
    if (binding.treasureBoxViewStub != null && binding.treasureBoxViewStub.getViewStub() != null) {
      treasureBoxView = (TreasureBoxLayout) binding.treasureBoxViewStub.getViewStub().inflate();
      treasureBoxView.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          viewModel.openTreasureBox(getContext());
        }
      });
    }
    // Each result makes the box visible again, since an opening or an expired login hides it.
    if (treasureBoxView != null) {
      treasureBoxView.setVisibility(View.VISIBLE);
      treasureBoxView.checkTreasureBox(treasureBox);
    }
  }

  /**
   * The next opening time is stored as epoch milliseconds: 14400 seconds becomes now plus
   * 14,400,000 ms, which queryTreasureBox compares against its four-hour window.
   */
  private void onTreasureBoxOpened(OpenTreasureBoxResult openTreasureBoxResult) {
    // 更新积分
    AccountSession.getInstance().updateUnconvertiblePoint(Integer.parseInt(openTreasureBoxResult.getCurrentUnconvertiblePoint()));
    // 更新下次开宝箱时间
    PreferenceManager.getInstance().putString("next_treasure_box_time", String.valueOf(System.currentTimeMillis() + openTreasureBoxResult.getNextCanBeOpenedSeconds() * 1000));

    // The hour count in the text uses integer division, so 14400 seconds shows as 4 and 5400 as 1.
    PointRewardDialog pointRewardDialog = new PointRewardDialog(getContext());
    pointRewardDialog.setContent(getString(R.string.treasure_box_title),
        "+" + openTreasureBoxResult.getPoint(),
        getString(R.string.treasure_box_desc, openTreasureBoxResult.getPoint(), openTreasureBoxResult.getNextCanBeOpenedSeconds() / 3600));
    pointRewardDialog.show();

    if (treasureBoxView != null) {
      treasureBoxView.cancelAnim();
      treasureBoxView.cancelCountDownTimer();
      treasureBoxView.setVisibility(View.GONE);
    }
  }

  private void showLoadError(ApiErrorState apiErrorState) {
    int errorCode = apiErrorState.getState();
    String msg = apiErrorState.getMsg();
    // State 1 is shown as a network error and every other state as a server error, each with the
    // response message.
    if (errorCode == 1) {
      showNetworkError(msg);
    } else {
      showServerError(msg);
    }
  }

  private void queryTreasureBox() {
    if (AccountSession.getInstance().isLoggedIn()) {
      final String NEXT_TREASURE_BOX_TIME_KEY = "next_treasure_box_time";
      String timeMillis = PreferenceManager.getInstance().getString(NEXT_TREASURE_BOX_TIME_KEY, "");
      logInfo("currentTimeMillis " + System.currentTimeMillis() + ", nextTreasureBoxTime " + timeMillis);
      try {
        // No stored time means the box is requested at once.
        if (TextUtils.isEmpty(timeMillis)) {
          viewModel.loadTreasureBox();
        } else {
          long nextTreasureBoxTime = Long.parseLong(timeMillis);
          long rest = nextTreasureBoxTime - System.currentTimeMillis();
          // 4 * 60 * 60 * 1000 is 14,400,000 ms; a stored time 3 hours ahead (rest 10,800,000) or
          // already past (negative rest) loads the box, and one 5 hours ahead does not.
          if (rest < 4 * 60 * 60 * 1000) { //如果时间小于4小时
            viewModel.loadTreasureBox();
          } else {
            logInfo("TreasureBox rest " + rest + "ms, not need to show");
          }
        }
      } catch (Exception e) {
        // A stored value that does not parse as a number lands here, and no box is requested.
        logError("queryTreasureBox failed -> " + e.getMessage());
      }
    }
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_anchor_primary_tab;
  }

  @Override
  public void onResume() {
    super.onResume();
    // binding is set in initViews; the check skips the update when it is not set yet.
    if (binding != null) {
      binding.networkErrorTipView.setVisibility(NetworkStateManager.getInstance().isConnected() ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (binding.viewPager != null) {
      // The pager's current item is saved rather than currentTabIndex, and the tab list only once
      // it has loaded.
      outState.putInt("current_tab_index", binding.viewPager.getCurrentItem());
      if (tabTypeList != null) {
        outState.putSerializable("anchor_tab_type_list", tabTypeList);
      }
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(savedInstanceState);
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveLoginExpiredEvent(LoginExpiredEvent event) {
    logInfo("receiveLoginExpiredEvent");
    // 关闭领取宝箱的动画，取消倒计时，并隐藏领取宝箱的控件
    if (treasureBoxView != null) {
      treasureBoxView.cancelAnim();
      treasureBoxView.cancelCountDownTimer();
      treasureBoxView.setVisibility(View.GONE);
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveLoginSuccessEvent(LoginSuccessEvent event) {
    // After a login the stored next opening time decides again whether to fetch the box.
    queryTreasureBox();
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveNetworkStateEvent(NetworkStateEvent networkStateEvent) {
    if (binding.networkErrorTipView != null) {
      binding.networkErrorTipView.setVisibility(networkStateEvent.isAvailable() ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void release() {
    super.release();
    // The box view exists only after a first showTreasureBox has inflated the stub.
    if (treasureBoxView != null) {
      treasureBoxView.cancelAnim();
      treasureBoxView.cancelCountDownTimer();
    }
  }

  @Override
  public boolean requireEventBus() {
    // Turns on event bus delivery, which the three @Subscribe handlers above depend on.
    return true;
  }

  @NonNull
  @Override
  public String tag() {
    return "AnchorPrimaryTabFragment";
  }
}
