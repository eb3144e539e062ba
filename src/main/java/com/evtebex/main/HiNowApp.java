/*
 * Sets up app-wide services when the process starts, but only in the process whose name matches
 * the expected package string; any other process gets the plain base context and no setup.
 * attachBaseContext runs first: it calls MMKVInit, wraps the base context with the stored app
 * language, then installs multidex. onCreate then runs a fixed list of Initializer objects one
 * after another. After that it wires chat sending, the token listener and the license call, and
 * registers a callback that reapplies the language to each new activity. isMainProcess is
 * evaluated separately in each of the two callbacks.
 */
package com.evtebex.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.symevik.aiya.AYLicenseManager;
import com.evtebex.base.util.permission.PermissionUtil;
import com.evtebex.main.application.ActivityLifecycleListener;
import com.evtebex.main.application.AppLifecycleInit;
import com.evtebex.main.application.ChatInit;
import com.evtebex.main.application.DbInit;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.application.GaidInit;
import com.evtebex.main.application.HttpCacheInit;
import com.evtebex.main.application.KeepAliveInit;
import com.evtebex.main.application.LoggerInit;
import com.evtebex.main.application.MMKVInit;
import com.evtebex.main.application.PushInit;
import com.evtebex.main.application.RouterInit;
import com.evtebex.main.application.ServiceInit;
import com.evtebex.main.application.ThreadPoolInit;
import com.evtebex.main.application.TwitterInit;
import com.evtebex.main.application.VideoPlayerInit;

import app.http.TransportFactory;
import app.tokens.TokenManager;
import app.util2.DeviceInfo;
import common.LanguageUtil;
import app.util3.AppContext;

import permission.PermissionGroup;

import java.util.ArrayList;
import java.util.List;

import chat.ChatMessageSender;
import logging.Logger;

public class HiNowApp extends Application {
    /**
     * One startup step given the application context; steps run in the order onCreate adds them.
     */
    public interface Initializer {
        void initialize(@NonNull Context context);
    }

    /**
     * Finds this process's name by matching Process.myPid() against the running-process list, then
     * compares it case-insensitively with the package string. If no entry matches, the name stays
     * empty and the result is false; any exception, such as a null list reaching size(), also
     * yields false, so setup is skipped.
     */
    private boolean isMainProcess(Context context) {
        boolean mainProcess = false;
        try {
            String processName = "";
            int pid = Process.myPid();

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            int len = processes.size();
            for (int i = 0; i < len; ++i) {
                if (processes.get(i).pid == pid) {
                    processName = processes.get(i).processName;
                    break;
                }
            }
            mainProcess = ("tv.hinow.mobile".equalsIgnoreCase(processName));
        } catch (Exception e) {
            // treated as not the main process
        }
        return mainProcess;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses newBase because this runs before onCreate, while the base context is still being
        // attached.
        if (isMainProcess(newBase)) {
            // MMKVInit runs here, before the language is read for the wrapped context and ahead of
            // every initializer in onCreate.
            MMKVInit mmkv = new MMKVInit();
            mmkv.initialize(newBase);

            super.attachBaseContext(LanguageUtil.attachLanguage(newBase, DeviceInfo.getAppLanguage()));
            // MultiDex is installed with the unwrapped newBase, not the language-wrapped context.
            MultiDex.install(newBase);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final Context appContext = getApplicationContext();
        if (isMainProcess(appContext)) {
            // Start of the timing window; the work in attachBaseContext is not included.
            final long startInitTime = System.currentTimeMillis();
            List<Initializer> initializers = new ArrayList<>();
            initializers.add(new ServiceInit());
            initializers.add(new LoggerInit());
            initializers.add(new RouterInit());
            initializers.add(new AppLifecycleInit());
            initializers.add(new ChatInit());
            // Fresco is set up here only if the REQUIRED permission group is already granted at
            // launch. Otherwise SplashActivity sets it up once the permissions are held.
            if (PermissionUtil.hasPermissions(this, PermissionGroup.REQUIRED)) {
                initializers.add(new FrescoInit());
            }
            initializers.add(new ThreadPoolInit());
            initializers.add(new GaidInit());
            initializers.add(new DbInit());
            initializers.add(new KeepAliveInit());
            initializers.add(new TwitterInit());
            initializers.add(new VideoPlayerInit());
            initializers.add(new HttpCacheInit());
            initializers.add(new PushInit());

            // Each step runs to completion on the calling thread before the next starts, so a
            // later step can rely on earlier ones having finished, and the time of every step adds
            // to launch time.
            for (Initializer initializer : initializers) {
                initializer.initialize(appContext);
            }
            // Runs only after every listed initializer has finished.
            ChatMessageSender.init(appContext);
            // Registers the TransportFactory singleton as a listener on the default TokenManager.
            TokenManager.getDefault().addListener(TransportFactory.getInstance());
            // The integer result goes only to logLicenseResult; nothing else acts on it. The
            // context comes from the AppContext singleton rather than appContext.
            AYLicenseManager.initLicense(AppContext.getInstance().getContext(), "YOUR_AIYA_LICENSE_KEY", result -> logLicenseResult(result));
            // The language wrap in attachBaseContext applies only to the application's own
            // context, so each activity gets the language applied again as it is created.
            registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    LanguageUtil.applyLanguage(activity, DeviceInfo.getAppLanguage());
                }
            });

            final long endInitTime = System.currentTimeMillis();
            // Logs the elapsed milliseconds, e.g. start 1000 and end 1350 give "init took 350ms".
            Logger.info("HiNowApp", "init took " + (endInitTime - startInitTime) + "ms");
        }
    }

    private static void logLicenseResult(int result) {
        Logger.info("HiNowApp", "AYLicenseManager.initLicense result(" + result + ")");
    }
}
