/*
 * Checks for app updates through the Play Core in-app update API and drives the dialogs that
 * follow. checkUpdate picks a FLEXIBLE or IMMEDIATE flow from server-supplied info, and it may
 * show a forced-update dialog at once instead of asking AppUpdateManager for update info. The
 * asynchronous answer goes to handleAppUpdateInfo, which starts the flow and registers one
 * install-state listener, or to onUpdateFailure. When a flexible download finishes, a restart
 * dialog lets the user call completeUpdate. The manager and the listener are the only shared
 * state, and unregisterInstallListener releases the listener.
 */
package analytics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.Process;
import android.text.TextUtils;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.bean.UpdateInfo;

import logging.Logger;

import app.util2.DeviceInfo;
import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.BrowserLauncher;

import tv.hinow.mobile.R;

public class GoogleUpdateManager {
    /**
     * Bound to the activity passed to the first checkUpdate; later calls made with other
     * activities still use it.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Holds the single registered listener, or null; it stays set until unregisterInstallListener
     * clears it.
     */
    private InstallStateUpdatedListener installStateListener;

    /**
     * Failures are only logged, except when the message contains "(-3)" for an IMMEDIATE update with
     * server info present. In that case the force-update dialog is shown instead.
     */
    private void onUpdateFailure(int appUpdateType, UpdateInfo.Info serverUpdateInfo, BaseActivity activity, Exception e) {
        Logger.error("GoogleUpdateManager", "onFailure -> " + e.getMessage());
        if (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
            if (e.getMessage().contains("(-3)") && AppUpdateType.IMMEDIATE == appUpdateType) {
                if (serverUpdateInfo != null) {
                    // 强制更新 -> 显示对话框
                    showForceUpdateDialog(activity, serverUpdateInfo);
                }
            }
        }
    }

    /**
     * checkType only affects the up-to-date case. With checkType 1 and UPDATE_NOT_AVAILABLE, a
     * toast says no new version was found; any other value stays silent. A null info is only
     * logged.
     */
    private void handleAppUpdateInfo(int appUpdateType, BaseActivity activity, int checkType, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo != null) {
            Logger.info("GoogleUpdateManager", "appUpdateInfo -> " + appUpdateInfo.toString());

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // 有可用的更新
                if (appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                    try {
                        // 4001 is the request code the activity gets back in its result callback
                        // for this flow. The listener is registered only once the flow has
                        // started; if starting throws, any listener already held is removed.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, activity, 4001);
                        registerInstallListener(activity, appUpdateType);
                    } catch (IntentSender.SendIntentException e) {
                        Logger.error("GoogleUpdateManager", "startUpdateFlowForResult failed ->" + e.getMessage());
                        unregisterInstallListener();
                    }
                } else {
                    Logger.error("GoogleUpdateManager", "appUpdateType(" + appUpdateType + ") is not allowed");
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // 更新已经下载完成，只是没有安装
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // Only a FLEXIBLE update gets the restart prompt here; IMMEDIATE shows nothing in
                    // this branch.
                    if (AppUpdateType.FLEXIBLE == appUpdateType) {
                        showRestartDialog(activity);
                    }
                }
            } else {
                if (checkType == 1 && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                    // 当前版本已经是最新版本
                    AppContext.getInstance().showToastResource(R.string.settings_not_found_new_version);
                }
            }
        } else {
            Logger.error("GoogleUpdateManager", "appUpdateInfo is null");
        }
    }

    private void checkAppUpdateInfo(BaseActivity activity, int checkType, int appUpdateType, UpdateInfo.Info serverUpdateInfo) {
        // Both listeners are attached to the asynchronous task, and the matching one runs when it
        // completes, so results arrive after this method returns.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> handleAppUpdateInfo(appUpdateType, activity, checkType, appUpdateInfo))
                .addOnFailureListener(e -> onUpdateFailure(appUpdateType, serverUpdateInfo, activity, e));
    }

    /**
     * At DOWNLOADED the listener is removed first, so the restart prompt cannot be raised twice by
     * later state changes.
     */
    private void onInstallStateChanged(int appUpdateType, BaseActivity activity, InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Logger.info("GoogleUpdateManager", "new version downloaded -> appUpdateType(" + appUpdateType + ")");
            unregisterInstallListener();
            // 弹出更新重启对话框
            if (AppUpdateType.FLEXIBLE == appUpdateType) {
                showRestartDialog(activity);
            }
        }
    }

    /**
     * The lambda captures this call's activity and update type. While a listener exists, a second
     * call only logs an error and keeps the old one, so a later check with another activity or
     * type does not replace it.
     */
    private void registerInstallListener(BaseActivity activity, int appUpdateType) {
        if (installStateListener == null) {
            if (appUpdateManager != null) {
                Logger.info("GoogleUpdateManager", "register InstallStateUpdatedListener");
                installStateListener = state -> onInstallStateChanged(appUpdateType, activity, state);
                appUpdateManager.registerListener(installStateListener);
            } else {
                Logger.error("GoogleUpdateManager", "mUpdateManager is null");
            }
        } else {
            Logger.error("GoogleUpdateManager", "exist mInstallStateUpdatedListener");
        }
    }

    /**
     * Clearing the field after unregistering lets a later registerInstallListener register again.
     * With no manager or no listener it does nothing.
     */
    public void unregisterInstallListener() {
        if (installStateListener != null && appUpdateManager != null) {
            Logger.info("GoogleUpdateManager", "unregisterInstallStateUpdatedListener");
            appUpdateManager.unregisterListener(installStateListener);
            installStateListener = null;
        }
    }

    /**
     * Clears the tracked activities and then kills the process; System.exit follows as a second
     * way to end it.
     */
    private static void exitApp(DialogInterface dialog, int which) {
        ActivityUtil.getInstance().removeAllActivity();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * The store URL is opened before activities are cleared and the process is ended, so the
     * launch is requested while the app is still alive.
     */
    private static void openStoreAndExit(BaseActivity activity, UpdateInfo.Info serverUpdateInfo, DialogInterface dialog, int which) {
        BrowserLauncher.openUrl(activity, serverUpdateInfo.getStoreUrl());
        ActivityUtil.getInstance().removeAllActivity();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * The title fills the server's version code into settings_new_version. The dialog cannot be
     * cancelled, and both buttons end the process; the positive one opens the store URL first.
     */
    private static void buildForceUpdateDialog(BaseActivity activity, UpdateInfo.Info serverUpdateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.settings_new_version, serverUpdateInfo.getVersionCode()));
        builder.setMessage(serverUpdateInfo.getUpdateMessage());
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> exitApp(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> openStoreAndExit(activity, serverUpdateInfo, dialog, which));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The dialog is built through runOnUiThread, so it is created on the UI thread whichever
     * thread calls this. Nothing is shown unless the activity is non-null and isAvailable()
     * returns true.
     */
    private void showForceUpdateDialog(BaseActivity activity, UpdateInfo.Info serverUpdateInfo) {
        if (activity != null && activity.isAvailable()) {
            Logger.info("GoogleUpdateManager", "showForceUpdateDialog");
            activity.runOnUiThread(() -> buildForceUpdateDialog(activity, serverUpdateInfo));
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * completeUpdate asks Play Core to install the downloaded flexible update, which restarts the
     * app. Without a manager the button does nothing.
     */
    private void completeUpdate(DialogInterface dialog, int which) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * 启动应用-下载更改-提示用户更新
     */
    private void buildRestartDialog(BaseActivity activity) {
        // Unlike the forced dialog, this one can be cancelled. Cancel only dismisses it, so a
        // later check that finds DOWNLOADED offers the restart again.
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(R.string.common_tips);
        ad.setMessage(activity.getString(R.string.update_new_version_downloaded));
        ad.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissDialog(dialog, which));
        ad.setPositiveButton(activity.getString(R.string.update_restart), (dialog, which) -> completeUpdate(dialog, which));
        ad.show();
    }

    private void showRestartDialog(BaseActivity activity) {
        if (activity != null && activity.isAvailable()) {
            Logger.info("GoogleUpdateManager", "showRestartDialog");
            activity.runOnUiThread(() -> buildRestartDialog(activity));
        }
    }

    /**
     * appUpdateType becomes IMMEDIATE only when the server says an update is needed and forced. If the
     * store URL is non-empty and lacks the package name, the dialog is shown directly and no
     * update info is requested. The manager is created once and reused.
     */
    public void checkUpdate(BaseActivity activity, int checkType, UpdateInfo.Info serverUpdateInfo) {
        // Example: if needUpdate and isForceUpdate are both true and the store URL lacks the
        // package name, the forced dialog shows and the method returns. With an empty store URL,
        // the check goes on as IMMEDIATE. If either flag is false, the type stays FLEXIBLE.
        int appUpdateType = AppUpdateType.FLEXIBLE;

        if (serverUpdateInfo != null && serverUpdateInfo.needUpdate() && serverUpdateInfo.isForceUpdate()) {
            appUpdateType = AppUpdateType.IMMEDIATE;
            // 服务器上传的更新包不是GOOGLE市场 -> 直接弹出对话框
            if (!TextUtils.isEmpty(serverUpdateInfo.getStoreUrl()) && !serverUpdateInfo.getStoreUrl().contains(DeviceInfo.getAppPackageName())) {
                showForceUpdateDialog(activity, serverUpdateInfo);
                return;
            }
        }

        Logger.info("GoogleUpdateManager", "checkUpdate -> appUpdateType(" + appUpdateType + ") serverUpdateInfo(" + (serverUpdateInfo != null ? serverUpdateInfo.toString() : "") + ")");
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity);
        }
        checkAppUpdateInfo(activity, checkType, appUpdateType, serverUpdateInfo);
    }
}
