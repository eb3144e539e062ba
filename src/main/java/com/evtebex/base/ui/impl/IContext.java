package com.evtebex.base.ui.impl;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.ViewDataBinding;

/**
 * Shared contract for base screens: layout and binding, toasts and release. Logging is in ILog
 * and EventBus registration in IEventBus.
 */
public interface IContext {

    @IdRes
    int getLayoutResource();

    ViewDataBinding getViewDataBinding();

    void release();

    void toast(@StringRes int messageId);

    void toast(@NonNull String message);

}
