/*
 * Runs the app's main screen: a four-tab bar over a three-page ViewPager2 with home, message and
 * me fragments, where the second tab starts random matching instead of showing a page. Matching is
 * a chain: a login check, a camera and audio permission request with code 2002, a loading dialog
 * while effects load, a check for the first mask effect's meta.json on disk (downloading its zip
 * when missing), then filter loading, and at the end navigation to the random match route with
 * those filters. On creation it also uploads device info, asks for the install referrer until one
 * is obtained, and shows any check-in or update dialog held in AppComponents.
 */
package com.evtebex.hinow.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.ActivityStack;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.view.dialog.ConfirmDialog;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.activity.base.PermissionActivity;
import com.evtebex.hinow.main.adapter.TabAdapter;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.bean.Tab;
import com.evtebex.hinow.main.bean.UpdateInfo;
import com.evtebex.hinow.main.bean.chat.AiyaEffectList;
import com.evtebex.hinow.main.bean.money.CheckInInfo;
import com.evtebex.hinow.main.databinding.ActivityMainBinding;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.event.UnreadMessageCountEvent;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.AiyaPaths;
import com.evtebex.hinow.main.fragment.main.home.HomeFragment;
import com.evtebex.hinow.main.fragment.main.me.MeFragment;
import com.evtebex.hinow.main.fragment.main.message.MessageFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.view.dialog.CheckInDialog;
import com.evtebex.hinow.main.view.dialog.HiNowLoadingDialog;
import com.evtebex.hinow.main.view.dialog.LoginDialog;
import com.evtebex.hinow.main.viewModel.AiyaEffectViewModel;
import com.evtebex.hinow.main.viewModel.RandomMatchViewModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/main/launcher")
public class MainActivity extends PermissionActivity {

    /**
     * Set by ARouter.inject in onCreate from the intent extra of the same name; when true and no
     * user is logged in, onCreate opens the login dialog.
     */
    @Autowired(name = "auto_show_login_dialog")
    boolean autoShowLoginDialog;


    /**
     * Created in initViews; the unread-count handler skips its update while this is still null.
     */
    private TabAdapter tabAdapter;

    /**
     * The effects observer calls loadFilters on it once the default mask is on disk, and its
     * filters observer ends the match flow.
     */
    RandomMatchViewModel randomMatchViewModel;

    private AiyaEffectViewModel aiyaEffectViewModel;

    /**
     * Non-null only while the match-flow loading dialog is on screen; hideLoadingDialog clears it.
     */
    private HiNowLoadingDialog loadingDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    @NonNull
    public String myTag() {
        return "MainActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the autoShowLoginDialog check at the end of onCreate, because that
        // field is only filled here.
        ARouter.getInstance().inject(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);

        ActivityStack.getInstance().addActivity(getActivityRef());

        initViews();

        checkGoogleAdReferrer();

        // Device info is uploaded on every creation; a referrer later read by
        // checkGoogleAdReferrer causes a second upload carrying that value.
        uploadInstallReferrer("");

        // Both getters may return null, in which case the dialog methods return without showing
        // anything.
        showCheckInDialog(AppComponents.getInstance().getCheckInInfo());

        checkAppUpdate(AppComponents.getInstance().getUpdateInfo());

        initViewModels();

        if (autoShowLoginDialog) {
            if (!AccountManager.getInstance().isLogin()) {
                new LoginDialog().popup(getSupportFragmentManager());
            }
        }
    }

    /**
     * Queries the Play install referrer only for a logged-in user and only while AppSettings has
     * not recorded a successful check; the result arrives asynchronously in the listener below.
     */
    private void checkGoogleAdReferrer() {
        if (!AccountManager.getInstance().isLogin()) {
            logInfo("not login, ignore checkGoogleAdReferrer");
            return;
        }

        if (AppSettings.hasCheckedInstallReferrer()) {
            logInfo("has checked, ignore checkGoogleAdReferrer");
            return;
        }

        InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        mReferrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        logInfo("InstallReferrer Connection established");
                        ReferrerDetails response = null;
                        try {
                            response = mReferrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            logError("getInstallReferrer failed -> " + e.getMessage());
                        }
                        // Only a non-null response sets the checked flag, so every failure branch
                        // leaves it unset and the next creation of this activity tries again.
                        if (response != null) {
                            logInfo("InstallReferrer -> " + response.getInstallReferrer());
                            // 不管什么情况, 只请求服务端一次
                            AppSettings.setCheckedInstallReferrer(true);
                            // upload install referrer
                            uploadInstallReferrer(response.getInstallReferrer());
                        } else {
                            logError("getInstallReferrer failed -> " + "response is null");
                        }
                        break;
                    // Unsupported or unavailable service is only logged; no upload happens and the
                    // flag stays unset.
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        logError("InstallReferrer API not available on the current Play Store app");
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        logError("InstallReferrer Connection couldn't be established");
                        // Connection couldn't be established.
                        break;
                    default:
                        break;
                }
                // Runs after every response code, so the client is closed on errors as well as on
                // success.
                mReferrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A dropped connection is only logged; no reconnect is attempted.
                logError("InstallReferrer onInstallReferrerServiceDisconnected");
            }
        });
    }

    /**
     * Gets the device id asynchronously, then sends it with version name, language, the Firebase
     * id, channel and the given referrer; the request is chained through IoScheduler and
     * MainScheduler and its result goes to UploadReferrerCallback.
     */
    private void uploadInstallReferrer(String installReferrer) {
        AppVersionUtil.getDeviceId(this, id -> {
            String firebaseId = FirebaseInstanceId.getInstance().b();
            HiNowApi.INSTANCE.uploadDeviceInfo(
                    id,
                    AppVersionUtil.getVersionName(MainActivity.this),
                    AppSettings.getLanguage(),
                    firebaseId,
                    AppSettings.getChannel(),
                    installReferrer
            ).a(IoScheduler.get())
                    .a(MainScheduler.get()).a(new UploadReferrerCallback(MainActivity.this));
        });
    }

    /**
     * Shows a fresh loading dialog and starts effect loading; the dialog stays up until an
     * observer in initViewModels calls hideLoadingDialog.
     */
    private void showLoadingAndFetchEffects() {
        loadingDialog = new HiNowLoadingDialog()
                .setLoadingMessage(R.string.common_loading)
                .setFragmentManager(getSupportFragmentManager());
        loadingDialog.show();
        aiyaEffectViewModel.loadEffects();
    }

    /**
     * Package-private, so other classes in this package can call it; clearing the field makes a
     * second call a no-op.
     */
    final void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

    private void initViews() {
        ActivityMainBinding binding = (ActivityMainBinding) getViewDataBinding();

        // Three pages, index 0 home, 1 message, 2 me; getItemCount of 3 means createFragment is
        // only asked for those indexes.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return new MessageFragment();
                    case 2:
                        return new MeFragment();
                    default:
                        return null;
                }
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate fragments.
        binding.viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so pages change only through the tab bar.
        binding.viewPager.setUserInputEnabled(false);


        tabAdapter = new TabAdapter();
        tabAdapter.setSingleChoice(true);
        // Every tab needs a logged-in user; without one the login dialog opens and nothing else
        // happens.
        tabAdapter.setOnItemClickListener(position -> {
            if (!AccountManager.getInstance().isLogin()) {
                new LoginDialog().popup(getSupportFragmentManager());
                return;
            }
            if (position == 1) {
                // Tab 1 has no page: it asks for camera and audio with request code 2002 and
                // starts the match flow once they are granted.
                requestPermissionsWithCallback(PermissionConstants.CAMERA_AND_AUDIO, 2002, this::showLoadingAndFetchEffects);
            } else {
                // the match tab has no page, so later tabs shift back by one
                if (position != 0) {
                    position--;
                }
                // Tab-to-page example: tab 0 stays page 0 (home), tab 2 becomes page 1 (message),
                // tab 3 becomes page 2 (me).
                binding.viewPager.setCurrentItem(position, false);
            }

        });
        // Four columns put all four tabs in one row.
        binding.tabList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.tabList.setAdapter(tabAdapter);
        if (binding.tabList.getItemAnimator() != null) {
            // A zero change duration stops the change animation when a tab's selected state or
            // badge is updated.
            binding.tabList.getItemAnimator().setChangeDuration(0);
        }

        List<Tab> list = new ArrayList<>();
        list.add(new Tab(R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected, true));
        list.add(new Tab(R.drawable.ic_tab_match_normal, R.drawable.ic_tab_match_selected, false));
        list.add(new Tab(R.drawable.ic_tab_message_normal, R.drawable.ic_tab_message_selected, false));
        list.add(new Tab(R.drawable.ic_tab_me_normal, R.drawable.ic_tab_me_selected, false));
        tabAdapter.setItems(list);

        // Seeds the message tab badge from the local database through the same handler that
        // EventBus events use; tabAdapter must already be set here or the handler does nothing.
        receiveUnreadMessageCountEvent(
                new UnreadMessageCountEvent(HiNowDbChatUserRepository.instance().getUnreadMessageCount())
        );
    }

    /**
     * Registers the two observers that drive the match flow after effects are requested.
     */
    private void initViewModels() {
        aiyaEffectViewModel = ViewModelProviders.of(this).get(AiyaEffectViewModel.class);
        aiyaEffectViewModel.getMaskStickerEffects().observe(this, effects -> {
            // A null or empty effect list ends the flow: the loading dialog closes and a generic
            // error toast is shown.
            if (effects == null || effects.isEmpty()) {
                hideLoadingDialog();
                toast(getString(R.string.common_unknown_exception));
                return;
            }

            // Only the first effect in the list is treated as the default mask.
            AiyaEffectList.Effect defaultMaskEffect = effects.get(0);
            final String aiyaPath = AiyaPaths.getAiyaPath();
            logInfo("aiyaPath -> " + aiyaPath);

            // For an effect named "x" this is aiyaPath/Mask/x/meta.json, with File.separator
            // between the parts.
            String defaultMaskJsonFilePath =
                    aiyaPath.concat(File.separator)
                            .concat("Mask")
                            .concat(File.separator)
                            .concat(defaultMaskEffect.getName())
                            .concat(File.separator)
                            .concat("meta.json");

            boolean exist = new File(defaultMaskJsonFilePath).exists();
            logInfo("defaultMask -> " + defaultMaskEffect.getName() + " exist " + exist);

            // When the meta file is already there no download is needed and the flow moves
            // straight to filter loading.
            if (exist) {
                randomMatchViewModel.loadFilters();
            } else {
                // For effect "x" the zip is saved as aiyaPath/Mask/x.zip, next to the folder
                // checked above.
                final String savePath = aiyaPath.concat(File.separator)
                        .concat("Mask")
                        .concat(File.separator)
                        .concat(defaultMaskEffect.getName())
                        .concat(".zip");

                logInfo("savePath -> " + savePath);
                BaseDownloadTask task = FileDownloader.getImpl().create(defaultMaskEffect.getUrl());
                task.setPath(savePath);
                task.a(false);
                // The listener gets the zip path, the base path and the effect, so it can go on
                // from the finished download; the loading dialog stays up meanwhile.
                task.setListener(new DownloadEffectCallback(this, savePath, aiyaPath, defaultMaskEffect));
                task.start();
            }
        });

        randomMatchViewModel = ViewModelProviders.of(this).get(RandomMatchViewModel.class);
        // Last step of the match flow: the loading dialog is always closed, and navigation happens
        // only when filters are non-null.
        randomMatchViewModel.getFilters().observe(this, filters -> {
            hideLoadingDialog();
            if (filters != null) {
                ARouter.getInstance().build("/chat/random_match")
                        .withObject("random_match_filter_list", filters)
                        .navigation();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the app to the home screen instead of finishing this activity; a repeat count
        // of 0 means only the first event of a held key is handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            IntentHelper.backToDesktop(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the app components are not set up, it logs a crash, restarts at SplashActivity and
        // finishes this screen.
        if (!AppComponents.getInstance().isInitialized()) {
            logError("App crashed");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // The match flow continues only when the denied list holds neither CAMERA nor
        // RECORD_AUDIO. Otherwise the user sees a rejection toast.
        if (requestCode == 2002) {
            // 2002 is the request code used by the match-tab click; other codes are ignored here.
            boolean rCamera = !permissions.contains(Manifest.permission.CAMERA);
            boolean rRecord = !permissions.contains(Manifest.permission.RECORD_AUDIO);
            if (rCamera) {
                logInfo("user granted permissions (camera)");
            }
            if (rRecord) {
                logInfo("user granted permissions (record_audio)");
            }

            if (rCamera && rRecord) {
                showLoadingAndFetchEffects();
            } else {
                toast(getString(R.string.permissions_reject_desc));
            }
        }
    }


    /**
     * Runs on the main thread because it changes tab views; ignored while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnreadMessageCountEvent(
            UnreadMessageCountEvent event
    ) {
        if (AccountManager.getInstance().isLogin() && tabAdapter != null) {
            // Index 2 is the message tab in the four-item tab list, not a pager page index.
            tabAdapter.getItem(2).setUnreadMessageCount(event.getUnreadCount());
        }
    }

    /**
     * Shows the pending check-in dialog, then clears it in AppComponents so it appears only once.
     */
    private void showCheckInDialog(CheckInInfo checkInInfo) {
        if (checkInInfo == null) {
            return;
        }

        CheckInDialog checkInDialog = new CheckInDialog();
        checkInDialog.setCheckInInfo(checkInInfo);
        checkInDialog.popup(getSupportFragmentManager());

        AppComponents.getInstance().setCheckInInfo((CheckInInfo) null);
    }

    /**
     * Shows an update dialog only when the offered version code is above the installed one, then
     * clears the stored info.
     */
    private void checkAppUpdate(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }

        final UpdateInfo.Info info = updateInfo.getUpdateInfo();
        logInfo("new version code " + info.getVersionCode() + ", current version code " + AppVersionUtil.getVersionCode(this));
        // Example: offered 12 with 12 installed returns here; offered 13 shows the dialog.
        if (info.getVersionCode() <= AppVersionUtil.getVersionCode(this)) {
            logInfo("not find new app version");
            return;
        }

        // With a forced update the dialog cannot be cancelled by back or outside touch, and both
        // buttons exit the app, the positive one after opening the store URL.
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.init(new DialogDisplay()
                .setTitle(getString(R.string.settings_new_version, updateInfo.getUpdateInfo().getVersionCode()))
                .setContent(info.getUpdateMessage())
                .setNegativeText(getString(R.string.common_cancel))
                .setNegativeListener(new OnClickEvent() {
                    @Override
                    public void onSingleClick(View view) {
                        if (info.isForceUpdate()) {
                            ActivityStack.getInstance().exitApp();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveText(getString(R.string.settings_update))
                .setPositiveListener(new OnClickEvent() {
                    @Override
                    public void onSingleClick(View view) {
                        IntentHelper.openUrl(MainActivity.this, info.getStoreUrl());
                        if (info.isForceUpdate()) {
                            ActivityStack.getInstance().exitApp();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(!info.isForceUpdate())
                .setCancelableOnTouchOutside(!info.isForceUpdate())
        );
        dialog.popup(getSupportFragmentManager());

        AppComponents.getInstance().setUpdateInfo((UpdateInfo) null);
    }


}
