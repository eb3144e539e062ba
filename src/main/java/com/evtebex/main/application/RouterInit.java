/*
 * Registers NetworkStateManager's network callback with the given context; this is the only setup
 * this initializer does.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.NetworkStateManager;
import com.evtebex.main.HiNowApp;

public class RouterInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        NetworkStateManager.getInstance().registerNetworkCallback(context);
    }
}
