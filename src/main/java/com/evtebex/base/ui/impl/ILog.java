package com.evtebex.base.ui.impl;

import androidx.annotation.NonNull;

/**
 * Tagged logging for base screens. Each message is written under tag(); the two-argument forms
 * put the method name before the message.
 */
public interface ILog {

    void logDebug(@NonNull String msg);

    void logDebug(String method, @NonNull String msg);

    void logInfo(@NonNull String msg);

    void logInfo(String method, @NonNull String msg);

    void logError(@NonNull String msg);

    void logError(String method, @NonNull String msg);

    @NonNull
    String tag();
}
