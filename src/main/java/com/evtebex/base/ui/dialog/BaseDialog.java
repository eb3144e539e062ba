/*
 * Provides a base for data-bound dialogs. onCreate inflates the layout id from getLayoutResource
 * and sets it as content, registers with the default EventBus when requireEventBus is true, then
 * positions, sizes and dims the window from overridable getters, and finally calls initViews.
 * Subclasses change behaviour by overriding those getters together with requireEventBus and tag.
 * The EventBus registration made in onCreate is undone only when release is called, and nothing in
 * this class calls it. Toasts reuse one Toast instance and are posted to the owner activity's UI
 * thread.
 */
package com.evtebex.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.impl.IContext;
import com.evtebex.base.ui.impl.IDialog;
import com.evtebex.base.ui.impl.IEventBus;
import com.evtebex.base.ui.impl.ILog;

import res.StyleIds;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Base dialog. onCreate inflates the data-bound layout from getLayoutResource, sizes and places
 * the window from the overridable getters, and registers with EventBus only when
 * requireEventBus returns true.
 */
public abstract class BaseDialog extends Dialog implements IContext, IEventBus, ILog, IDialog {

    /**
     * Assigned in onCreate, so getViewDataBinding returns null until the dialog has been created.
     */
    private ViewDataBinding mViewDataBinding;

    /**
     * Tracks EventBus registration so a repeated register or unregister call only logs an error
     * and never reaches EventBus.
     */
    private boolean mRegisterEventBus;

    /**
     * onCreate applies this dim to every window; getDimAmount can only switch dimming off, not
     * change its strength.
     */
    private static final float DEFAULT_DIM = 0.4f;

    /**
     * Created on the first toast and reused afterwards, so a new message replaces the visible text
     * instead of queueing another toast.
     */
    private Toast mToast;

    public BaseDialog(@NonNull Context context) {
        super(context, StyleIds.dialogTheme);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 窗口宽
     */
    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 窗口高
     */
    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 对话框开启时，背景灰度
     */
    @Override
    public int getDimAmount() {
        // onCreate acts only on 0, which removes dimming; this default of -1, or any other value,
        // keeps DEFAULT_DIM.
        return -1;
    }

    /**
     * 对话框本身位于屏幕位置
     */
    @Override
    public int getLocation() {
        return Gravity.CENTER;
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {

    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    @Override
    public void logDebug(@NonNull String msg) {
        logDebug("", msg);
    }

    @Override
    public void logDebug(String method, @NonNull String msg) {

    }

    @Override
    public void logInfo(@NonNull String msg) {
        logInfo("", msg);
    }

    @Override
    public void logInfo(String method, @NonNull String msg) {
        if (TextUtils.isEmpty(method)) {
            Logger.info(tag(), msg);
        } else {
            Logger.info(tag(), method + ": " + msg);
        }
    }

    @Override
    public void logError(@NonNull String msg) {
        logError("", msg);
    }

    @Override
    public void logError(String method, @NonNull String msg) {
        if (TextUtils.isEmpty(method)) {
            Logger.error(tag(), msg);
        } else {
            Logger.error(tag(), method + ": " + msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with no parent, and the resulting root becomes the content view; the default
        // layout id is 0, so a subclass supplies a real layout.
        mViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutResource(), null, false);
        setContentView(mViewDataBinding.getRoot());

        if (requireEventBus()) {
            registerEventBus();
        }

        Window window = getWindow();
        // Positioning, sizing and dimming are skipped entirely when the dialog has no window.
        if (null != window) {
            window.setGravity(getLocation());
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Worked example: if getDimAmount returns 0, dimAmount is first set to 0.4 and then
            // overridden to 0.0; if it returns -1 or 50, the dim stays at 0.4.
            layoutParams.dimAmount = DEFAULT_DIM;
            layoutParams.width = getWidth();
            layoutParams.height = getHeight();
            window.setAttributes(layoutParams);
            if (getDimAmount() == 0) {
                window.setDimAmount(0.0f);
            }
        }

        // Runs last, so subclasses already have the binding and a configured window.
        initViews();
    }

    @Override
    public void registerEventBus() {
        if (!mRegisterEventBus) {
            logDebug("registerEventBus");
            mRegisterEventBus = true;
            EventBus.getDefault().register(this);
        } else {
            logError("already register EventBus");
        }
    }

    @Override
    public void unregisterEventBus() {
        if (mRegisterEventBus) {
            logDebug("unregisterEventBus");
            mRegisterEventBus = false;
            EventBus.getDefault().unregister(this);
        } else {
            logError("not register EventBus yet");
        }
    }

    @Override
    public boolean requireEventBus() {
        return false;
    }

    @Override
    @LayoutRes
    public int getLayoutResource() {
        return 0;
    }

    @NonNull
    @Override
    public String tag() {
        return "BaseDialog";
    }

    @Override
    public ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    @Override
    public void toast(@NonNull final String msg) {
        if (TextUtils.isEmpty(msg)) {
            logError("toast", "message is empty");
            return;
        }

        // Without an owner activity the toast is neither shown nor logged, and toast(int) likewise
        // skips resolving the string.
        if (getOwnerActivity() != null) {
            // The Toast is created or updated inside the posted runnable, so mToast is only
            // touched on the UI thread.
            getOwnerActivity().runOnUiThread(() -> {
                if (mToast == null) {
                    mToast = Toast.makeText(getOwnerActivity(), msg, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(msg);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }

                mToast.show();
            });
            logInfo("toast", msg);
        }
    }

    @Override
    public void toast(int resId) {
        if (getOwnerActivity() != null) {
            toast(getOwnerActivity().getString(resId));
        }
    }

    @Override
    public void release() {
        // Unregisters only when requireEventBus is true, which mirrors the condition that made
        // onCreate register.
        if (requireEventBus()) {
            unregisterEventBus();
        }
    }

}
