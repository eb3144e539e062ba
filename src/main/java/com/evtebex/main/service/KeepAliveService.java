/*
 * A keep-alive service whose work and check hooks do nothing. onCreate restarts the IM login when
 * the user is logged in and neither the login task nor the heartbeat task is running. It then
 * starts a backup once a day and uploads logs while the app log manager is running.
 * onKeepAliveIntent stops the log manager.
 */
package com.evtebex.main.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtebex.base.alive.AbsWorkService;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.task.HeartBeatTask;
import com.evtebex.main.im.task.LoginTask;

import analytics.OssManager;
import analytics.BackupManager;

import prefs.PreferenceManager;

import logging.Logger;
import logging.AppLogManager;

import app.account.AccountSession;

public class KeepAliveService extends AbsWorkService {

    /**
     * A backup runs only for a logged-in user, after the chat users are loaded, and while auto
     * backup is enabled.
     */
    private void autoBackupIfDue() {
        if (!AccountSession.getInstance().isLoggedIn()) {
            return;
        }
        // need_load_chat_user defaults to true, so a device that never stored it never backs up.
        if (PreferenceManager.getInstance().getBoolean("need_load_chat_user", true)) {
            return;
        }
        if (!PreferenceManager.getInstance().getBoolean("auto_backup_data", true)) {
            return;
        }
        BackupManager.getInstance().startBackup(null, null);
    }

    @Override
    public Boolean onPreCheck(Intent intent, int flags, int startId) {
        return null;
    }

    @Override
    public void onFallbackWork(Intent intent, int flags, int startId) {

    }

    @Override
    public void onConfirmedWork(Intent intent, int flags, int startId) {
    }

    @Override
    public Boolean onSecondaryCheck(Intent intent, int flags, int startId) {
        return null;
    }

    @Nullable
    @Override
    public IBinder createBinder(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onKeepAliveIntent(Intent rootIntent) {
        // A non-null root intent is logged as removal from the recent list, and a null one as a
        // stop from settings.
        Logger.error("KeepAliveService", rootIntent != null ? "remove APP from RECENT list" : "stop APP from SETTINGS");
        AppLogManager.getInstance().stop();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("KeepAliveService", "onCreate");
        // Either task running means a connection attempt or session is already live, so no second
        // login is started.
        if (!LoginTask.instance().isRunning() && !HeartBeatTask.instance().isRunning()) {
            if (AccountSession.getInstance().isLoggedIn()) {
                IMClient.instance().executeLoginTask();
            }
        }
        String lastBackupDataTime = PreferenceManager.getInstance().getString("last_backup_data_time", "");
        // The stored value is epoch milliseconds as a string; with a last backup at 1,000,000 and
        // now at 90,000,000 the gap of 89,000,000 exceeds 86,400,000 (24 hours), so a backup is
        // attempted. A missing value also attempts one, and a non-numeric value makes parseLong
        // throw.
        if (TextUtils.isEmpty(lastBackupDataTime) || (System.currentTimeMillis() - Long.parseLong(lastBackupDataTime) > 24 * 60 * 60 * 1000)) {
            autoBackupIfDue();
        }
        if (AppLogManager.getInstance().isRunning()) {
            OssManager.getInstance().uploadLogs(null, false, null);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.error("KeepAliveService", "onTaskRemoved");
    }
}
