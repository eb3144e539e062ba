/*
 * Runs the app's five-tab main screen, a ViewPager2 of fragments switched only through a bottom
 * RecyclerView tab bar. Tabs 0 and 2 open for anyone; tabs 1, 3 and 4 need a logged-in account, or
 * they open the login dialog instead. EventBus handlers keep the unread badge and check-in info
 * current, and they finish OTP logins only when the event carries the timestamp this activity
 * stored when it last opened the login dialog. Every login route here, OTP events and activity
 * results alike, ends in the shared loginCallback, which reruns the login-success steps. Update
 * checks are guarded by mInUpdate, go on to GoogleUpdateManager, and are torn down in release().
 */
package com.evtebex.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.main.application.AppLifecycleInit;
import com.evtebex.main.bean.UpdateInfo;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.tab.MainBottomTab;
import com.evtebex.main.databinding.ActivityMainBinding;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.event.CheckInAfterSayHiEvent;
import com.evtebex.main.event.FirebaseSmsEvent;
import com.evtebex.main.event.LoginExpiredEvent;
import com.evtebex.main.event.LoginSuccessEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.event.VerifyOtpSuccessEvent;
import com.evtebex.main.ui.adapter.MainBottomTabAdapter;
import com.evtebex.main.ui.fragment.RankingFragment;
import com.evtebex.main.ui.fragment.anchor.AnchorPrimaryTabFragment;
import com.evtebex.main.ui.fragment.anchor.SuperStarFragment;
import com.evtebex.main.ui.fragment.me.MeFragment;
import com.evtebex.main.ui.fragment.message.MessageFragment;
import com.evtebex.main.viewmodel.CheckInViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;
import com.evtebex.main.viewmodel.UserInfoViewModel;

import analytics.BackupManager;
import analytics.DownloadManager;
import analytics.GoogleUpdateManager;
import analytics.OssManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.UpdateChecker;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceHelper;
import prefs.PreferenceManager;
import logging.AppLogManager;

import app.util3.BrowserLauncher;

import tv.hinow.mobile.R;

import app.account.AccountSession;
import app.account.SocialLoginManager;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends PermissionActivity {

    private ActivityMainBinding binding;
    /**
     * Built once in initView, and the list order fixes the tab positions: 0 anchor, 1 ranking, 2
     * super star, 3 message, 4 me. Tab index 3 is where the unread badge goes.
     */
    private List<Fragment> fragments;
    private MainBottomTabAdapter bottomTabAdapter;
    //记录上一次拉起登录弹窗的时间，用于匹配验证码事件的来源
    private long lastLoginTime;

    private CheckInViewModel checkInViewModel;
    private UserInfoViewModel userInfoViewModel;
    private MessageViewModel messageViewModel;

    /**
     * Set by onTabSelected even when the login dialog opens instead of the page, so it can name a
     * tab that is not on screen. Saved in onSaveInstanceState, but a recreated instance relaunches
     * instead of reading it back.
     */
    private int mCurrentIndex = 0;
    /**
     * True from the start of checkUpdate until onUpdateCheckResult runs. While it is set, further
     * checkUpdate calls log an error and return.
     */
    private boolean mInUpdate;
    private GoogleUpdateManager googleUpdateManager;
    /**
     * Set to true when a logged-in user switches to tab 1, 3 or 4. It is only read from outside,
     * through isTabSwitchPending.
     */
    private boolean tabSwitchPending;

    private void initCheckInViewModel() {
        checkInViewModel = new ViewModelProvider(this).get(CheckInViewModel.class);
    }

    private void initMessageViewModel() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window and system-bar flags are set before the base
        // class does its own setup.
        setupWindowStyle();
        super.onCreate(savedInstanceState);

        // onSaveInstanceState always writes activity_destroyed as true, so any recreation from
        // saved state lands here. A fresh main screen opens with no transition and this instance
        // finishes before initView, which leaves binding and bottomTabAdapter null.
        if (savedInstanceState != null && savedInstanceState.getBoolean("activity_destroyed")) {
            // 如果Activity被系统销毁后重建，则不恢复其状态
            // 直接跳转到主页
            AppNavigator.openMain(this, false);
            this.overridePendingTransition(0, 0);
            finish();
            return;
        }

        initView();

        Intent intent = getIntent();
        if (intent.getBooleanExtra("show_login_dialog", false)) {
            // The login dialog gets the new timestamp, which its OTP events later echo back to the
            // handlers below.
            AppNavigator.showLoginDialog(this, recordLoginTime());
        }

        initMessageViewModel();
        initCheckInViewModel();
        if (AccountSession.getInstance().isLoggedIn()) {
            checkInViewModel.loadCheckInInfo(null);
            initUserInfoViewModel();
            // Calls the handler directly to seed the message-tab badge from the repository's
            // total. This works because initView has already created bottomTabAdapter.
            receiveTotalUnreadNumberEvent(new TotalUnreadNumberEvent(ChatUserRepository.getInstance().getTotalUnreadNumber()));

            // The preference defaults to true, so this also runs when it was never stored.
            if (PreferenceManager.getInstance().getBoolean("download_nsfw", true)) {
                DownloadManager.getInstance().setAiyaCallback(null);
            }

            // The log upload and the daily chat backup run only on API 26 and above, and only for
            // a logged-in user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                syncNsfwData();
                checkAutoBackup();
            }
        }
        // Runs whether or not the user is logged in, with type 0 and a non-silent check.
        checkUpdate(0, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is consumed and handed to BrowserLauncher.
        // Auto-repeat events from a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            BrowserLauncher.handleBackPress(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_index", mCurrentIndex);
        outState.putBoolean("activity_destroyed", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginSuccessEvent(LoginSuccessEvent event) {
        // A logged-out tap on tab 1, 3 or 4 leaves mCurrentIndex at that tab while the pager stays
        // put. This resets both to tab 0, for example when mCurrentIndex is 3 after such a tap.
        // Tabs 0 and 2 were reachable already, so they stay.
        if (mCurrentIndex != 0 && mCurrentIndex != 2) {
            bottomTabAdapter.selectPosition(0);
            binding.viewPager.setCurrentItem(0);
        }

        messageViewModel.loadUnreadNumber();
        // Check-in info is not loaded while the session is locked. The locked case is finished in
        // loginCallback.
        if (!AccountSession.getInstance().isSessionLocked()) {
            checkInViewModel.loadCheckInInfo(null);
        }

        DeviceInfo.reportDeviceInfo(this);

        // The foreground flag is read from PreferenceHelper, a separate store from the
        // PreferenceManager used elsewhere in this class.
        boolean appState = PreferenceHelper.getInstance().getBoolean("on_foreground", false);
        AppLifecycleInit.updateAppState(appState);

        if (PreferenceManager.getInstance().getBoolean("download_nsfw", true)) {
            DownloadManager.getInstance().setAiyaCallback(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginExpiredEvent(LoginExpiredEvent event) {
        logInfo("receiveLoginExpiredEvent");
        // The adapter is null when onCreate took the relaunch path, so the handler returns instead
        // of touching the tabs.
        if (bottomTabAdapter == null || bottomTabAdapter.getItems() == null) {
            return;
        }
        for (MainBottomTab tab : bottomTabAdapter.getItems()) {
            tab.setRedDotText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTotalUnreadNumberEvent(TotalUnreadNumberEvent event) {
        if (bottomTabAdapter != null) {
            // Example: 0 clears the badge on the message tab (index 3), 5 shows "5", and 150 shows
            // "99+".
            if (event.getUnreadNumber() == 0) {
                bottomTabAdapter.getItem(3).setRedDotText("");
            } else {
                String unreadNumberStr = event.getUnreadNumber() > 99 ? "99+" : String.valueOf(event.getUnreadNumber());
                bottomTabAdapter.getItem(3).setRedDotText(unreadNumberStr);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCheckInEvent(CheckInAfterSayHiEvent event) {
        checkInViewModel.loadCheckInInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFirebaseSmsEvent(FirebaseSmsEvent event) {
        // Request code 1011 marks OTP flows started for login. An event whose source differs from
        // lastLoginTime, for example from a dialog opened at 1000 ms when a later one at 2000 ms
        // set lastLoginTime, is ignored.
        if (event.getRequestCodeForOtp() == 1011) {
            long requestSource = event.getRequestSource();
            if (requestSource == lastLoginTime) {
                logInfo("FirebaseSmsEvent " + event.toString());
                // The SMS event logs in with the guest method, while the verify event below uses
                // loginWithCustomToken. Both pass the event's custom token to the same callback.
                SocialLoginManager.getInstance().loginWithGuest(this, event.getCustomToken(), loginCallback);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVerifyOtpSuccessEvent(VerifyOtpSuccessEvent event) {
        if (event.getRequestCodeForOtp() == 1011) {
            long requestSource = event.getRequestSource();
            if (requestSource == lastLoginTime) {
                logInfo("receiveVerifyOtpSuccessEvent " + event.toString());
                SocialLoginManager.getInstance().loginWithCustomToken(this, event.getCustomToken(), false, loginCallback);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SocialLoginManager sees each result first. Request code 4001 is the Google update flow:
        // a result other than RESULT_OK unregisters the install listener but keeps the manager.
        // Any other code goes to super.
        boolean handled = SocialLoginManager.getInstance().handleActivityResult(this,
                requestCode, resultCode, data, loginCallback);
        if (!handled) {
            if (requestCode == 4001) {
                logInfo("GoogleUpdateManager result -> " + resultCode);
                if (resultCode != Activity.RESULT_OK) {
                    stopGoogleUpdate();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        releaseGoogleUpdateManager();
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    public @NonNull
    String tag() {
        return TAG;
    }

    public boolean isTabSwitchPending() {
        return tabSwitchPending;
    }

    /**
     * Created lazily and reused across calls until releaseGoogleUpdateManager sets it to null.
     */
    public void startGoogleUpdate(int type, UpdateInfo.Info updateInfo) {
        if (googleUpdateManager == null) {
            googleUpdateManager = new GoogleUpdateManager();
        }
        googleUpdateManager.checkUpdate(this, type, updateInfo);
    }

    public void checkUpdate(int type, boolean silent) {
        if (mInUpdate) {
            logError("checkUpdate failed -> mInUpdate(true)");
            return;
        }
        mInUpdate = true;
        // The lambda captures type, so the result reaches onUpdateCheckResult with the type this
        // call was given.
        UpdateChecker.checkUpdate(this, silent, info -> onUpdateCheckResult(type, info));
    }

    /**
     * Stores and returns the same value, so the dialog that receives it can tag its events for the
     * match in the OTP handlers.
     */
    public long recordLoginTime() {
        lastLoginTime = System.currentTimeMillis();
        return lastLoginTime;
    }

    private void setupWindowStyle() {
        // On Lollipop and above, content lays out behind a transparent status bar. On API 19 and
        // 20 the translucent-status flag is added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        // On M and above this replaces the earlier visibility flags with a light status bar plus a
        // fullscreen layout, so LAYOUT_STABLE is no longer set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void initView() {

        // The fragment instances are created once, and createFragment hands out these same objects
        // by position.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new AnchorPrimaryTabFragment());
            fragments.add(new RankingFragment());
            fragments.add(new SuperStarFragment());
            fragments.add(new MessageFragment());
            fragments.add(new MeFragment());
        }

        binding = (ActivityMainBinding) getViewDataBinding();
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public @NonNull
            Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // 设置 ViewPager2 的 offscreenPageLimit
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // 如果不需要禁止滑动，可以调用setUserInputEnabled(true)
        // 这里禁止滑动切换页面
        binding.viewPager.setUserInputEnabled(false);

        bottomTabAdapter = new MainBottomTabAdapter();
        bottomTabAdapter.setNotifyOnChange(true);

        bottomTabAdapter.setOnSelectListener(this::onTabSelected);
        // The span count equals the fragment count, which puts all five tabs in a single row.
        binding.tabRv.setLayoutManager(new GridLayoutManager(this, fragments.size()));
        binding.tabRv.setAdapter(bottomTabAdapter);
        binding.tabRv.setItemAnimator(null);

        List<MainBottomTab> list = new ArrayList<>();
        list.add(new MainBottomTab(R.drawable.ic_tab_anchor_normal, R.drawable.ic_tab_anchor_selected, 24, 24));
        list.add(new MainBottomTab(R.drawable.ic_tab_ranking_normal, R.drawable.ic_tab_ranking_selected, null, 26, 26));
        list.add(new MainBottomTab(R.drawable.ic_tab_super_star, R.drawable.ic_tab_super_star, null, 40, 40));
        list.add(new MainBottomTab(R.drawable.ic_tab_message_normal, R.drawable.ic_tab_message_selected, null, 28, 28));
        list.add(new MainBottomTab(R.drawable.ic_tab_me_normal, R.drawable.ic_tab_me_selected, null, 26, 26, 1));

        // mCurrentIndex is 0 here on every creation. The selected flag goes on the list item, and
        // the adapter position is set explicitly only for a nonzero index.
        if (mCurrentIndex < list.size()) {
            list.get(mCurrentIndex).setSelected(true);
            if (mCurrentIndex != 0) {
                bottomTabAdapter.setSelectedPosition(mCurrentIndex);
            }
            binding.viewPager.setCurrentItem(mCurrentIndex);
        }

        bottomTabAdapter.updateList(list);
    }

    private void onUpdateCheckResult(int type, UpdateInfo.Info updateInfo) {
        // Cleared before the Google update starts, so a later checkUpdate is accepted.
        mInUpdate = false;
        startGoogleUpdate(type, updateInfo);
    }

    private void onTabSelected(int position, Object item) {
        mCurrentIndex = position;
        logDebug("mCurrentIndex " + mCurrentIndex);
        // A logged-out tap on tab 1, 3 or 4 opens the login dialog with a fresh timestamp instead
        // of switching pages. The false argument below switches pages without smooth scrolling.
        if (AccountSession.getInstance().isLoggedIn()
                || position == 0 || position == 2) {
            if (position == 1 || position == 3 || position == 4) {
                tabSwitchPending = true;
            }
            binding.viewPager.setCurrentItem(position, false);
        } else {
            AppNavigator.showLoginDialog(this, recordLoginTime());
        }
    }

    private void releaseGoogleUpdateManager() {
        if (googleUpdateManager != null) {
            logInfo("releaseGoogleUpdateManager");
            // Unregisters the install listener before dropping the reference.
            stopGoogleUpdate();
            googleUpdateManager = null;
        }
    }

    private void stopGoogleUpdate() {
        if (googleUpdateManager != null) {
            googleUpdateManager.unregisterInstallListener();
        }
    }

    private void backupChatData() {
        // A backup needs all three: a logged-in user, need_load_chat_user stored as false (default
        // true), and auto_backup_data not turned off (default true).
        if (AccountSession.getInstance().isLoggedIn() && !PreferenceManager.getInstance().getBoolean("need_load_chat_user", true)
                && PreferenceManager.getInstance().getBoolean("auto_backup_data", true)) {
            BackupManager.getInstance().startBackup(null, null);
        }
    }

    private void checkAutoBackup() {
        String lastBackupDateTime = PreferenceManager.getInstance().getString("last_backup_data_time", "");
        // The stored value is epoch milliseconds as a string, and empty means no backup yet.
        // Example: with a stored value of 1000000000000 and the current time 1000090000000, the
        // 90000000 ms gap exceeds 86400000 ms, so a backup starts.
        if (TextUtils.isEmpty(lastBackupDateTime) || (System.currentTimeMillis() - Long.parseLong(lastBackupDateTime) > 24 * 60 * 60 * 1000L)) {
            backupChatData();
        }
    }

    private void syncNsfwData() {
        // Logs are uploaded only while AppLogManager reports logging as enabled.
        if (AppLogManager.getInstance().isEnabled()) {
            OssManager.getInstance().uploadLogs(null, false, null);
        }
    }

    private void initUserInfoViewModel() {
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.initRankingUrlsPlaceholder();
    }

    private static final String TAG = "MainActivity";
    /**
     * Shared by handleActivityResult and both OTP handlers, so every login outcome takes the same
     * path.
     */
    private final SocialLoginManager.LoginCallback loginCallback = new SocialLoginManager.LoginCallback() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Runs the same steps as a broadcast login event, called directly on this activity.
            receiveLoginSuccessEvent(new LoginSuccessEvent());
            // A locked session is unlocked, chat users are marked as not needing a load, and the
            // say_hi page opens in place of the success toast.
            if (AccountSession.getInstance().isSessionLocked()) {
                AccountSession.getInstance().setSessionLocked(false);
                PreferenceManager.getInstance().put("need_load_chat_user", false);
                AppNavigator.openPage(MainActivity.this, "say_hi");
            } else {
                toast(getString(R.string.common_log_in_success));
            }
        }

        @Override
        public void onFailure(String msg) {
            toast(msg);
        }
    };

}
