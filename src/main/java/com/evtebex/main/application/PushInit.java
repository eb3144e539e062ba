/*
 * Registers for push messages once a user is logged in: on MIUI devices through MiPush, on others
 * by fetching the FCM registration token. A token fetched successfully goes to uploadPushToken,
 * which sends it only when the user is logged in, the token is non-empty and it differs from the
 * value stored under "fcm_push_token".
 */
package com.evtebex.main.application;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.account.AccountSession;
import app.util2.DeviceInfo;
import util.RomUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evtebex.main.HiNowApp;
import prefs.PreferenceManager;
import logging.Logger;

public class PushInit implements HiNowApp.Initializer {

    private static void onFcmTokenResult(com.google.android.gms.tasks.Task<String> task) {
        // The complete listener runs on both success and failure, so a failed fetch is logged here
        // and again by onFcmTokenFailure.
        if (!task.isSuccessful()) {
            Logger.log("PushInit", "Fetching FCM registration token failed -> " + task.getException());
            return;
        }
        // Get new FCM registration token
        String token = task.getResult();
        Logger.info("PushInit", "Fetching FCM registration token success");
        uploadPushToken(token);
    }

    private static void onFcmTokenFailure(Exception e) {
        Logger.log("PushInit", "Fetching FCM registration token failed -> " + e.getMessage());
    }

    public static void registerFcmPush() {
        Logger.info("PushInit", "register FCMPush");
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(PushInit::onFcmTokenResult)
                .addOnFailureListener(PushInit::onFcmTokenFailure);
    }

    @Override
    public void initialize(@NonNull Context context) {
        // When nobody is logged in at startup, no push registration happens here; registerFcmPush
        // is public and can be called later.
        if (!AccountSession.getInstance().isLoggedIn()) {
            Logger.log("PushInit", "PushInit failed -> not login yet");
            return;
        }
        if (RomUtils.isMiui()) {
            Logger.info("PushInit", "init MiPush");
            com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else {
            registerFcmPush();
        }
    }

    public static void uploadPushToken(String token) {
        // Example: with "abc" stored, a new token "abc" is skipped. With nothing stored, the empty
        // default differs from "abc", so it is uploaded.
        if (AccountSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(token) && !TextUtils.equals(PreferenceManager.getPreferences().getString("fcm_push_token", ""), token)) {
            DeviceInfo.uploadPushToken(10, token);
        }
    }
}
