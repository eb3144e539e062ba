/*
 * Handles install-referrer broadcasts by reading the "referrer" extra, logging it and passing it
 * to AppSettings.saveReferrer. The action is not checked, so any broadcast that reaches this
 * receiver is saved.
 */
package com.evtebex.hinow.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.AppSettings;

public class GoogleInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Logger.debug("GoogleInstallReceiver", "onReceive referrer " + referrer);
        // A missing extra is passed on as null.
        AppSettings.saveReferrer(referrer);
    }
}
