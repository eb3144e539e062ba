/*
 * Catches uncaught exceptions on the thread that registers it. It logs each one, counts crashes in
 * preferences and kills the process, first trying to relaunch the app for every type except
 * IllegalStateException. uncaughtException picks the path, while recordCrash and restartApp do the
 * counting and the relaunch.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import analytics.OssManager;
import analytics.ReportLogManager;

import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.SingletonHolder;
import logging.AppLogManager;
import logging.Logger;
import prefs.PreferenceManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static SingletonHolder<CrashHandler> instanceHolder = new SingletonHolder<CrashHandler>() {
        @Override
        public CrashHandler instance() {
            return new CrashHandler();
        }
    };

    private void recordCrash(String msg) {

        final String key = "crash_time";
        int crashTime = PreferenceManager.getInstance().getInt(key, 0);
        crashTime++;
        // Every fifth counted crash resets the counter and uploads logs: a stored 4 becomes 5, so
        // 0 is saved and the report is sent, while a stored 2 just becomes 3.
        if (crashTime >= 5) {
            PreferenceManager.getInstance().put(key, 0);
            OssManager.getInstance().uploadLogs(null, false, null);
            ReportLogManager.reportErrorLog("2004", msg);
        } else {
            PreferenceManager.getInstance().put(key, crashTime);
        }
    }

    public static CrashHandler getInstance() {
        return instanceHolder.getInstance();
    }

    /**
     * 重启当前应用
     */
    private void restartApp() {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            // When the package has no launch intent, the method returns here, before the process
            // is killed.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("tv.hinow.mobile");
            if (intent == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // With no context to launch from, open activities are closed before the kill.
            ActivityUtil.getInstance().removeAllActivity();
        }

        Process.killProcess(Process.myPid());
    }

    /**
     * 注册 Handler
     */
    public void register() {
        // Only the calling thread gets this handler; exceptions on other threads do not reach it.
        Thread.currentThread().setUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // IllegalStateException is only logged: it is not counted, logs are not flushed and the
        // process is terminated without a restart.
        if (throwable instanceof IllegalStateException) {
            Logger.error("CrashUtil", "Catch IllegalStateException -> " + throwable.getMessage());
            Process.killProcess(Process.myPid());
        } else {
            Logger.error("CrashUtil", throwable.toString());
            recordCrash(throwable.toString());
            // Logs are flushed before restartApp because restartApp kills the process.
            AppLogManager.getInstance().flush();
            restartApp();
        }
    }
}
