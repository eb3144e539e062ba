// Stand-in for the Facebook SDK's login.LoginManager (the served SDK's login needs the Facebook app
// or web login; sign-in services are not rebuilt here). It takes the place of that one class; the
// SDK's other classes (AccessToken, CallbackManager, LoginResult, GraphRequest) stay real. Logging
// in hands the registered callback a stand-in access token with the asked-for permissions at once.
package com.facebook.login;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager != null && callback != null)) {
            throw new FacebookException("Unexpected CallbackManager or callback");
        }
        synchronized (callbacks) {
            callbacks.put(callbackManager, callback);
        }
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        synchronized (callbacks) {
            callbacks.remove(callbackManager);
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final LoginResult result = new LoginResult(newAccessToken(activity, permissions),
                new HashSet<>(permissions), Collections.emptySet());
        handler.post(() -> {
            FacebookCallback<LoginResult>[] targets;
            synchronized (callbacks) {
                targets = callbacks.values().toArray(new FacebookCallback[0]);
            }
            for (FacebookCallback<LoginResult> callback : targets) {
                callback.onSuccess(result);
            }
        });
    }

    private static AccessToken newAccessToken(Activity activity, Collection<String> permissions) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String userId = String.valueOf(Math.abs((long) token.hashCode()));
        long now = System.currentTimeMillis();
        return new AccessToken(token, applicationId(activity), userId, permissions,
                Collections.emptySet(), Collections.emptySet(), AccessTokenSource.WEB_VIEW,
                new Date(now + TOKEN_LIFETIME_MILLIS), new Date(now), new Date(now + TOKEN_LIFETIME_MILLIS));
    }

    /** The app id from the manifest's com.facebook.sdk.ApplicationId, else the package name. */
    private static String applicationId(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("com.facebook.sdk.ApplicationId") != null) {
                return String.valueOf(info.metaData.get("com.facebook.sdk.ApplicationId"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // falls back to the package name
        }
        return activity.getPackageName();
    }
}
