/*
 * Registers the app's crash handler through CrashHandler.register when the application
 * initializes.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util2.CrashHandler;
import com.evtebex.main.HiNowApp;

public class ChatInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        CrashHandler.getInstance().register();
    }
}
