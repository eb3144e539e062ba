/*
 * Requests the device's GAID through DeviceInfo.fetchGaid and logs whatever value the callback
 * delivers; nothing here stores it.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util2.DeviceInfo;
import com.evtebex.main.HiNowApp;
import logging.Logger;

public class GaidInit implements HiNowApp.Initializer {

    private static void logGaid(String gaid) {
        Logger.info("GaidInit", "gaid(" + gaid + ")");
    }

    @Override
    public void initialize(@NonNull Context context) {
        DeviceInfo.fetchGaid(GaidInit::logGaid);
    }
}
