/*
 * Acts as a pass-through screen for a tapped push notification. It reads the JSON payload from the
 * "data" extra, parses it with Gson into an FCMPushMessage, and lets FcmPushManager handle the
 * message and open its target before finishing within the same onCreate.
 */
package com.evtebex.main.ui.activity.fcm;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.message.fcm.FCMPushMessage;

import app.util3.GsonUtil;

import analytics.FcmPushManager;

public class FCMNavigatorActivity extends BaseActivity {
    private String fcmData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.changeToLightStatusBar(this);

        fcmData = getIntent().getStringExtra("data");
        logDebug("mFCMData -> " + fcmData);
        // Saved state is consulted only when the intent carries no payload, so a fresh extra wins.
        if (TextUtils.isEmpty(fcmData)) {
            if (savedInstanceState != null) {
                fcmData = savedInstanceState.getString("data");
            }
        }

        if (!TextUtils.isEmpty(fcmData)) {
            FCMPushMessage pushMessage = GsonUtil.getInstance().fromJson(fcmData, FCMPushMessage.class);
            // A null parse result skips both manager calls, and the activity still finishes
            // afterwards.
            if (pushMessage != null) {
                FcmPushManager.getInstance().handleMessage(pushMessage);
                // handleMessage runs before openPushTarget, so the message is processed before
                // navigation starts.
                FcmPushManager.getInstance().openPushTarget(this, pushMessage);
            }
        }

        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // An empty payload is not stored, so restoring from this state takes the empty path above
        // and opens nothing.
        if (!TextUtils.isEmpty(fcmData)) {
            outState.putString("data", fcmData);
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "FCMNavigatorActivity";
    }
}
