/*
 * Runs one step at startup: the AppContext singleton receives the context passed to initialize,
 * and nothing else is set up.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util3.AppContext;
import com.evtebex.main.HiNowApp;

/**
 * Passes the context to AppContext through setContext.
 */
public class ServiceInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        AppContext.getInstance().setContext(context);
    }
}
