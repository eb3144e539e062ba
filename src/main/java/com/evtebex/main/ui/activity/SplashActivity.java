/*
 * Startup screen: after the check-in permission group is granted it clears an old image cache
 * once, starts a silent update check, reports device info, makes sure Fresco is set up, and opens
 * the main screen with no transition. Alongside that, it asks Firebase Dynamic Links for a pending
 * link, but only for logged-out users. A found link can open a profile page and store a promotion
 * channel and sharer serial. The in_splash_activity preference is true from creation until
 * release, and a permission denial just finishes the screen.
 */
package com.evtebex.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.viewmodel.SettingsViewModel;
import com.facebook.drawee.backends.pipeline.Fresco;

import analytics.FileManager;

import permission.PermissionGroup;

import java.io.File;
import java.util.List;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;

import prefs.PreferenceHelper;
import prefs.PreferenceManager;

import app.util3.AppContext;
import app.util3.BrowserLauncher;

import app.account.AccountSession;

public class SplashActivity extends PermissionActivity {

    private SettingsViewModel settingsViewModel;

    /**
     * The check runs only until a link lookup succeeds (handleDynamicLink clears the flag) and
     * only for logged-out users. The listeners are not bound to this activity, so the result is
     * still handled after it stops.
     */
    private void checkDynamicLink(Intent intent) {
        // The flag defaults to true, so the first launch always checks.
        if (!PreferenceManager.getInstance().getBoolean("need_check_dynamic_link", true)) {
            logError("not need to check dynamic link");
            return;
        }
        if (AccountSession.getInstance().isLoggedIn()) {
            logInfo("not need to checkDynamicLink after user logs in");
            return;
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(data -> handleDynamicLink(data))
                .addOnFailureListener(error -> onDynamicLinkFailed(error));
    }

    /**
     * Runs once: the flag is cleared even when the directory is missing or a delete fails. Only
     * top-level files are removed, so any subdirectory keeps the final directory delete from
     * succeeding, and that is logged as failed.
     */
    private void deleteOldGlideCache() {
        if (PreferenceManager.getInstance().getBoolean("need_delete_old_image_cache_file", true)) {
            File glideDir = new File(FileManager.getExternalDir(), "Glide");
            if (glideDir.exists() && glideDir.isDirectory()) {
                File[] files = glideDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
                boolean deleted = glideDir.delete();
                logInfo("delete File(Glide) " + (deleted ? "success" : "failed"));
            }
            PreferenceManager.getInstance().put("need_delete_old_image_cache_file", false);
        }
    }

    private void jumpToMain() {
        AppNavigator.openMain(this, false);
        this.overridePendingTransition(0, 0);
        // Finishing removes the splash from the back stack, so it never reappears behind the main
        // screen.
        finish();
    }

    private void initViewModel() {
        settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
    }

    @Override
    public @NonNull
    String tag() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        //禁用返回键退出Splash UI
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restart intent finishes the splash before in_splash_activity is set or any other work
        // starts.
        if (BrowserLauncher.isRestartIntent(this.getIntent())) {
            logError("restartIntent happened, finish SplashActivity");
            this.overridePendingTransition(0, 0);
            finish();
            return;
        }
        PreferenceHelper.getInstance().put("in_splash_activity", true);

        initViewModel();

        checkDynamicLink(getIntent());

        // Request code 2001 links this request to onPermissionsGranted and onPermissionsDenied.
        // Every path that opens the main screen also checks for updates, reports device info and
        // sets up Fresco if the app's start could not.
        checkPermission(PermissionGroup.CHECK_IN_PERMISSIONS, 2001, this::initAfterPermission);

    }

    /**
     * Does the same work as onPermissionsGranted, except that Fresco is initialized only if it has
     * not been already.
     */
    private void initAfterPermission() {
        deleteOldGlideCache();
        settingsViewModel.checkUpdate(null, true);
        DeviceInfo.reportDeviceInfo(this);
        // Permissions allowed after this process started (in the system settings) leave Fresco
        // unset by the app's start.
        if (!Fresco.hasBeenInitialized()) {
            new FrescoInit().initialize(AppContext.getInstance().getContext());
        }
        jumpToMain();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 2001) {
            deleteOldGlideCache();
            settingsViewModel.checkUpdate(null, true);
            DeviceInfo.reportDeviceInfo(this);
            // Fresco is initialized here without the hasBeenInitialized check used in
            // initAfterPermission.
            new FrescoInit().initialize(AppContext.getInstance().getContext());
            jumpToMain();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 2001) {
            // A denial finishes the splash without opening the main screen.
            finish();
        }
    }

    @Override
    public void release() {
        super.release();
        PreferenceHelper.getInstance().put("in_splash_activity", false);
    }

    private void handleDynamicLink(PendingDynamicLinkData data) {
        logInfo("checkDynamicLink success");
        // Any successful lookup clears the flag, even when data or its link is null, so later
        // launches skip the check.
        PreferenceManager.getInstance().put("need_check_dynamic_link", false);

        Uri link = data != null ? data.getLink() : null;
        if (link != null) {
            logInfo("deepLink: " + link.toString());
            String path = link.getPath();
            logInfo("path: " + path);
            // Only this exact path opens a profile, using the id query parameter, which may be
            // absent.
            if ("/user/profilePage.html".equals(path)) {
                AppNavigator.openUserProfile(this, link.getQueryParameter("id"));
            }

            String channel = link.getQueryParameter("channel");
            logInfo("channel: " + channel);

            String sharedUserSerial = link.getQueryParameter("sharedUserSerial");
            logInfo("sharedUserSerial: " + sharedUserSerial);

            // Empty or missing parameters leave any previously stored channel or serial unchanged.
            if (!TextUtils.isEmpty(channel)) {
                PreferenceManager.getInstance().put("promotion_channel", channel);
            }
            if (!TextUtils.isEmpty(sharedUserSerial)) {
                PreferenceManager.getInstance().put("shared_user_serial", sharedUserSerial);
            }
        } else {
            logError("deepLink is null");
        }
    }

    private void onDynamicLinkFailed(Exception error) {
        // A failure leaves need_check_dynamic_link set, so the next launch retries the lookup.
        logError("checkDynamicLink failed -> " + error.getMessage());
    }

    private static final String TAG = "SplashActivity";

}
