package com.evtebex.hinow.base.impl;

import android.os.Handler;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.ViewDataBinding;

/**
 * Shared contract for base screens: handler lifecycle, layout and binding, tagged logging,
 * EventBus registration, ARouter injection, toasts and release.
 */
public interface IBaseContext {

    void clearHandler();


    Handler getHandler();


    @IdRes
    int getLayoutResource();


    ViewDataBinding getViewDataBinding();



    void logDebug(@NonNull String message);


    void logDebug(String tag, @NonNull String message);


    void logError(@NonNull String message);


    void logError(String tag, @NonNull String message);


    void logInfo(@NonNull String message);


    void logInfo(String tag, @NonNull String message);



    @NonNull
    String myTag();

    boolean requireEventBus();

    void registerEventBus();

    void injectARouter();

    void release();

    void toast(@StringRes int messageId);


    void toast(@NonNull String message);

    void unregisterEventBus();


}
