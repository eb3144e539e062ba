/*
 * Turns off console output in the logging config, then initializes AppLogManager with the context;
 * the config is set first so that init uses it.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtebex.main.HiNowApp;
import logging.AppLogManager;
import logging.LogConfig;

public class LoggerInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        AppLogManager.getInstance().setConfig(new LogConfig().setConsoleEnabled(false)).init(context);
    }
}
