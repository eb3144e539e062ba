/*
 * Shows the signed-in user's profile screen: account details, an IM online flag, a network-error
 * tip, a pull-to-refresh header and menu entries that open other pages. All setup waits for
 * onFirstUserVisible (lazy load), which takes the binding, starts observing the view model's
 * current account, then fills the binding from the session singletons. Afterwards onResume and
 * three main-thread EventBus handlers update the same binding, each guarded by hasLazyLoaded so
 * nothing touches the still-null binding or view model earlier. lastRefreshTime is shared by
 * onResume, the pull-to-refresh listener and the account observer, and limits automatic refreshes
 * to one per five minutes.
 */
package com.evtebex.main.ui.fragment.me;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.fragment.BaseFragment;
import com.evtebex.main.databinding.FragmentMeBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.event.IMStatusEvent;
import com.evtebex.main.event.NetworkStateEvent;
import com.evtebex.main.event.RefreshAccountEvent;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.viewmodel.UserInfoViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import analytics.NetworkStateManager;

import app.account.AccountSession;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import org.greenrobot.eventbus.ThreadMode;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment {

    /**
     * Millisecond timestamp of the last refresh request or account delivery; while it is still 0
     * the five-minute check in onResume always passes.
     */
    private long lastRefreshTime;

    private FragmentMeBinding binding;
    private UserInfoViewModel viewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    public void onFirstUserVisible() {
        // Assigned before observeAccount because the LiveData observer calls onAccountChanged,
        // which writes to binding, possibly as soon as it is registered.
        binding = (FragmentMeBinding) getViewDataBinding();
        observeAccount();

        super.onFirstUserVisible();

        // Only turns the tip on here; onResume and receiveNetworkStateEvent later set it to either
        // state.
        if (!NetworkStateManager.getInstance().isConnected()) {
            binding.networkErrorTip.setVisibility(View.VISIBLE);
        }

        binding.setFragment(this);
        // The flag starts from the IM client's login state; receiveIMStatusEvent later replaces it
        // with the event's online value.
        binding.setFlag(IMClient.instance().isLoggedIn());
        binding.setAccount(AccountSession.getInstance().getAccount());
        adjustTopMargins();
        setupRefreshLayout();
        setupMenuItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before the first visible pass, when binding and viewModel are still
        // null, so everything here waits for lazy load.
        if (hasLazyLoaded()) {
            binding.networkErrorTip.setVisibility(
                    NetworkStateManager.getInstance().isConnected() ? View.GONE : View.VISIBLE);
            // Refreshes only when logged in, connected and at least 300000 ms (1000 * 60 * 5) have
            // passed; e.g. last refresh at 1000000 and resume at 1200000 gives 200000, so it is
            // skipped, while resume at 1300000 refreshes. The timestamp is set before the request
            // so quick repeated resumes don't send duplicates.
            if (AccountSession.getInstance().isLoggedIn()
                    && NetworkStateManager.getInstance().isConnected()
                    && System.currentTimeMillis() - lastRefreshTime >= 1000 * 60 * 5) {
                lastRefreshTime = System.currentTimeMillis();
                viewModel.refreshCurrentUser();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAccountEvent(RefreshAccountEvent event) {
        // Events before lazy load are dropped, not queued; onFirstUserVisible reads the same state
        // from the singletons anyway.
        if (!hasLazyLoaded()) {
            logError("not lazy load yet, ignore RefreshAccountEvent");
            return;
        }

        // Re-reads the account from the session instead of using anything carried by the event.
        binding.setAccount(AccountSession.getInstance().getAccount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIMStatusEvent(IMStatusEvent event) {
        if (!hasLazyLoaded()) {
            logError("not lazy load yet, ignore IMStatusEvent");
            return;
        }

        // Unlike the account handler, this takes the value from the event itself.
        binding.setFlag(event.isOnline());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkStateEvent(NetworkStateEvent event) {
        if (!hasLazyLoaded()) {
            logError("not lazy load yet, ignore NetworkStateEvent");
            return;
        }

        binding.networkErrorTip.setVisibility(event.isAvailable() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    public boolean requireLazyLoad() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "MeFragment";
    }

    /**
     * The binding field names don't match what each item shows; the label set by setKey and the
     * click target are what the user sees, e.g. privacyItem is the VIP entry.
     */
    private void setupMenuItems() {
        // VIP
        binding.privacyItem.setKey(R.string.me_vip_center)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "vip_center");
                    }
                });

        // MALL
        binding.helpItem.setKey(R.string.me_mall)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openMall(getContext());
                    }
                });

        // CALL HISTORY
        binding.settingsItem.setKey(R.string.me_call_history)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "call_history");
                    }
                });

        // SHARE
        binding.feedbackItem.setKey(R.string.me_share)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The share URL needs the account id and token, so with no account in the
                        // session the click does nothing.
                        HiNowDbAccount account = AccountSession.getInstance().getAccount();
                        if (account == null) {
                            return;
                        }
                        // The URL comes from the share_hinow format string with five arguments in
                        // order: account id, token, app language, a fixed version string and the
                        // app_name string taken from io.agora.rtc.R.
                        ShareFragment.openShare(MeFragment.this.getContext(),
                        getString(R.string.share_hinow,
                                String.valueOf(account.getId()), account.getToken(),
                                DeviceInfo.getAppLanguage(),
                                "4.5.1.64",
                                getString(io.agora.rtc.R.string.app_name)));
                    }
                });

        // HELP CENTER
        binding.walletItem.setKey(R.string.me_help_center)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        WebViewFragment.start(getContext(), getString(R.string.faq_base_url));
                    }
                });

        // SETTINGS
        binding.aboutItem.setKey(R.string.me_settings)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "settings");
                    }
                });
    }

    private void setupRefreshLayout() {
        // The maximum pull height (240) is 100 more than the resting header height (140), both in
        // the units the refresh layout expects.
        binding.refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        binding.refreshLayout.setHeaderHeight(140);
        binding.refreshLayout.setMaxHeadHeight(240);

        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stamps the time so onResume won't auto-refresh again within five minutes; the
                // spinner is stopped in onAccountChanged when the account LiveData emits.
                lastRefreshTime = System.currentTimeMillis();
                viewModel.refreshCurrentUser();
            }
        });
    }

    private void adjustTopMargins() {
        // Each top element is pushed down by the status bar height plus a dp offset; e.g. with a
        // 72 px status bar and 44 dp converting to 132 px at density 3, vipLayout becomes 204 px
        // tall.
        int statusBarHeight = DeviceInfo.getStatusBarHeight(getContext());
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.vipLayout.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(getContext(), 44) + statusBarHeight;
        binding.vipLayout.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams versionLayoutParams =
                (ConstraintLayout.LayoutParams) binding.versionText.getLayoutParams();
        versionLayoutParams.topMargin =
                statusBarHeight + DensityUtils.dpToPx(getContext(), 12);
        binding.versionText.setLayoutParams(versionLayoutParams);

        ConstraintLayout.LayoutParams badgeLayoutParams =
                (ConstraintLayout.LayoutParams) binding.badgeText.getLayoutParams();
        badgeLayoutParams.topMargin =
                statusBarHeight + DensityUtils.dpToPx(getContext(), 15);
        binding.badgeText.setLayoutParams(badgeLayoutParams);

        ConstraintLayout.LayoutParams genderLayoutParams =
                (ConstraintLayout.LayoutParams) binding.genderIcon.getLayoutParams();
        genderLayoutParams.topMargin =
                statusBarHeight + DensityUtils.dpToPx(getContext(), 14);
        binding.genderIcon.setLayoutParams(genderLayoutParams);
    }

    private void observeAccount() {
        // ViewModelProvider(this) scopes the view model to this fragment, and the observer is tied
        // to the fragment's lifecycle rather than the view's.
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        viewModel.getCurrentAccount().observe(this, new Observer<HiNowDbAccount>() {

            @Override
            public void onChanged(HiNowDbAccount account) {
                onAccountChanged(account);
            }
        });
    }

    private void onAccountChanged(HiNowDbAccount account) {
        // Runs on every emission, including null: the spinner is stopped and the time stamped
        // either way, but a null account leaves the previously bound account on screen.
        binding.refreshLayout.finishRefreshing();
        lastRefreshTime =System.currentTimeMillis();

        if (null != account) {
            binding.setAccount(account);
        }
    }

}
