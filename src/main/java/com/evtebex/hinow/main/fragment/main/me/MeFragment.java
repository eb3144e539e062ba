/*
 * Builds the account screen the first time it becomes visible. It binds the current user, wires
 * each entry to its route or web page, and sets up a pull-to-refresh that reloads the user through
 * the view model. Each non-null login result updates the shown user and the time of the last load,
 * which onResume uses to reload at most about once a minute. EventBus events update the network
 * indicator and the VIP view, but only after the first-visible setup, since the binding exists
 * only from then on.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.evtebex.hinow.base.fragment.BaseFragment;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.VipActivity;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.databinding.FragmentMeBinding;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.event.RefreshVipInfoEvent;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.fragment.main.me.contacts.ContactsFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.util.AnalyticsTracker;
import com.evtebex.hinow.main.im.core.IMClient;
import com.evtebex.hinow.main.im.model.client.NetworkEvent;
import com.evtebex.hinow.main.viewModel.me.MeViewModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

public class MeFragment extends BaseFragment {
    private MeViewModel viewModel;
    private TwinklingRefreshLayout refreshLayout;
    private FragmentMeBinding binding;
    /**
     * Time in milliseconds of the last non-null user load. It starts at 0, so the first onResume
     * after setup always passes the 60-second check.
     */
    private long lastRefreshTime;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MeViewModel.class);
        // The observer sees every result, but only a non-null one moves the refresh time forward
        // and rebinds the user. A null result leaves the old data on screen.
        viewModel.getLoginResult().observe(this, loginResult -> {
            if (loginResult != null) {
                lastRefreshTime = System.currentTimeMillis();
                binding.setUser(loginResult.getCurrentUser());
            }

            refreshLayout.f();
        });
    }

    @Override
    public void onFirstUserVisible() {
        // The binding is taken here, not at view creation, so every later callback that touches it
        // must wait until isFirstVisibleDone is true.
        binding = (FragmentMeBinding) getViewDataBinding();

        // The network indicator starts from the IM client's login state, and later changes arrive
        // through receiveNetworkEvent.
        binding.setNetworkAvailable(IMClient.instance().isLoggedIn());

        binding.settingsButton.setIcon(R.drawable.ic_settings);
        binding.settingsButton.setOnClickListener(v -> FragmentContainer.launchPath("/settings/launcher"));
        // 编辑个人信息
        binding.profileLayout.setOnClickListener(v -> FragmentContainer.launchPath("/me/profile"));
        binding.friendsLayout.setOnClickListener(v -> ContactsFragment.openFriends());
        // 粉丝
        binding.fansLayout.setOnClickListener(v -> ContactsFragment.openFans());
        // 关注
        binding.followingsLayout.setOnClickListener(v -> ContactsFragment.openFollowings());
        // 积分中心
        binding.pointsLayout.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsTracker.getInstance().logEvent("user_Sidebar_Points_rq");
                FragmentContainer.launchPath("/me/points");
            }
        });
        // 钻石中心
        binding.diamondsLayout.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsTracker.getInstance().logEvent("user_Sidebar_Diamonds_rq");
                FragmentContainer.launchPath("/me/diamonds");
            }
        });
        // display vip info
        binding.vipInfoView.init(AccountManager.getInstance().getVipInfo());
        // open go vip page
        binding.vipLayout.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsTracker.getInstance().logEvent("user_Sidebar_Vip");
                VipActivity.launch(-1);
            }
        });
        // Call history
        binding.callHistoryItem.setKey(getString(R.string.me_call_history))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/me/call_history"));
        // My videos
        binding.videoItem.setKey(getString(R.string.me_video))
                .setPressEffectEnable(true)
                .showArrow()
                .setClickListener(v -> FragmentContainer.launchPath("/me/video"));
        // Album
        binding.albumItem.setKey(getString(R.string.me_album))
                .setPressEffectEnable(true)
                .showArrow()
                .setClickListener(v -> FragmentContainer.launchPath("/me/album"));
        // Share
        HiNowDbUser user = AccountManager.getInstance().getCurrentUser();
        // The user object is captured when the screen is built. The share text therefore uses the
        // id and token current at that moment, formatted with the app parameter and version into
        // the share string resource.
        binding.shareItem.setKey(getString(R.string.me_share))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> WebviewFragment.openShareWebView(getString(R.string.faq_share_desc,
                        String.valueOf(user.getId()), user.getToken(), AppSettings.getAppParam(),
                        AppVersionUtil.getVersion(getContext()))));
        // Help center
        binding.helpCenterItem.setKey(getString(R.string.me_help_center))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(new OnClickEvent() {
                    @Override
                    public void onSingleClick(View v) {
                        WebviewFragment.openWebView(getString(R.string.faq_url));
                        AnalyticsTracker.getInstance().logEvent("user_Faq_rq");
                    }
                });

        // A marquee TextView only scrolls while it is selected.
        binding.marqueeText.setSelected(true);
        binding.setUser(AccountManager.getInstance().getCurrentUser());
        binding.setFragment(this);
        // refreshLayout is assigned before initViewModel because the observer uses it on the first
        // result.
        refreshLayout = binding.refreshLayout;
        ProgressLayout headerView = new ProgressLayout(getContext());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setHeaderHeight(140f);
        refreshLayout.setMaxHeadHeight(240f);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // The reloaded user arrives through the login-result observer set up in
                // initViewModel.
                viewModel.loadCurrentUser();
            }
        });

        // This is called last because its observer uses both binding and refreshLayout.
        initViewModel();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    public boolean isVisibleForLoad() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after the first-visible setup and when at least 60000 ms (60 seconds) have
        // passed since the last successful load. For example, resuming 45 seconds after a load
        // does nothing, while resuming 75 seconds after it reloads.
        if (isFirstVisibleDone() && (System.currentTimeMillis() - lastRefreshTime >= 60000)) {
            viewModel.loadCurrentUser();
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkEvent(NetworkEvent event) {
        // Events that come before the first-visible setup are dropped while binding is still null.
        // The initial state then comes from the IM client in onFirstUserVisible.
        if (isFirstVisibleDone()) {
            logInfo("receiveNetworkEvent -> " + event.toString());
            binding.setNetworkAvailable(event.isAvailable());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshVipInfoEvent(RefreshVipInfoEvent event) {
        logInfo("receiveRefreshVipInfoEvent");
        // This uses the same guard as the network event, because before setup the VIP view is
        // filled from AccountManager in onFirstUserVisible.
        if (isFirstVisibleDone()) {
            binding.vipInfoView.init(AccountManager.getInstance().getVipInfo());
        }
    }

    @NonNull
    @Override
    public String myTag() {
        return "MeFragment";
    }
}
