/*
 * Base activity that, on creation, locks the screen to portrait and sets a data-binding layout
 * when getLayoutResource() is non-zero. It also keeps a weak reference to itself and registers
 * with the default EventBus when requireEventBus() returns true. Teardown goes through release(),
 * which unregisters from EventBus and clears the lazily made Handler. The released flag makes
 * release() run once, from onPause() when finishing or else from onDestroy(). Toasts reuse one
 * Toast instance and are shown on the main thread, and log lines go out under tag() with the
 * caller's tag as a prefix.
 */
package com.evtebex.base.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.base.ui.impl.IContext;
import com.evtebex.base.ui.impl.IEventBus;
import com.evtebex.base.ui.impl.ILog;
import logging.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类，通过 DataBinding 设置布局，并提供 Handler、Toast、日志及 EventBus 注册等支持。
 */
public abstract class BaseActivity extends AppCompatActivity implements IContext, IEventBus, ILog {

    /**
     * Set in onCreate(), so it is null before then; callers can pass it on, for example to
     * MultipleAdapter.setActivityRef(), without keeping the activity alive.
     */
    private WeakReference<Activity> activityRef;
    private ViewDataBinding binding;
    private Handler handler;
    private boolean released;
    private Toast toast;

    /**
     * removeCallbacksAndMessages(null) drops every pending Runnable and message; nulling the field
     * makes a later getHandler() build a new one.
     */
    public void clearHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public boolean isDestroyedOrFinishing() {
        return isFinishing() ||
        isDestroyed();
    }

    public boolean isAvailable() {
        return !isDestroyedOrFinishing();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, so the first
     * call should come from a thread with a Looper, normally the main thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public ViewDataBinding getViewDataBinding() {
        return binding;
    }

    /**
     * If inject() throws, the error is logged, ARouter is initialized with the application and
     * injection is retried once; a second failure propagates to the caller.
     */
    public void injectARouter() {
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            logError(e.toString());
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    public void logError(String tag, @NonNull String message) {
        // A null or empty tag sends the message alone; otherwise it is prefixed, e.g.
        // logError("release", "boom") logs "release : boom" under tag().
        if (TextUtils.isEmpty(tag)) {
            Logger.error(tag(), message);
        } else {
            Logger.error(tag(), tag + " : " + message);
        }
    }

    @Override
    public void logInfo(String tag, @NonNull String message) {
        if (TextUtils.isEmpty(tag)) {
            Logger.info(tag(), message);
        } else {
            Logger.info(tag(), tag + ": " + message);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Subclasses supply the layout through getLayoutResource(). The binding stays null until
        // this line runs, and for a screen without a layout (0, e.g. the splash screen).
        if (getLayoutResource() != 0) {
            binding =
            DataBindingUtil.setContentView(this, getLayoutResource());
        }
        activityRef = new WeakReference<>(this);
        if (requireEventBus()) {
            registerEventBus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!released) {
            released = true;
            release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is finishing, release happens here rather than waiting for
        // onDestroy(), which can come later; setting released first keeps onDestroy() from
        // repeating it.
        if (isFinishing() && !released) {
            logDebug("onPause", "Activity is finishing and should call release()");
            released = true;
            release();
        }
    }

    @Override
    public void registerEventBus() {
        // The isRegistered() check makes repeated calls harmless, since EventBus rejects a second
        // registration of the same subscriber with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            logDebug("registerEventBus");
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void release() {
        // A failure in either step is logged instead of thrown; if unregisterEventBus() throws,
        // clearHandler() is skipped.
        try {
            unregisterEventBus();
            clearHandler();
        } catch (Exception e) {
            logError("release", e.getMessage());
        }
    }

    @Override
    public void toast(@NonNull String message) {
        if (TextUtils.isEmpty(message)) {
            logError("toast", "message is empty");
            return;
        }
        // On the main thread the single reused Toast gets its new text and is shown at once; from
        // any other thread the same update is posted with runOnUiThread(), while the log line
        // below is written straight away on the calling thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (toast == null) {
                toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(message);
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }
        logInfo("toast", message);
    }

    @Override
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            logDebug("unRregisterEventBus");
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void logInfo(@NonNull String message) {
        logInfo("", message);
    }

    @Override
    public void logError(@NonNull String message) {
        logError("", message);
    }
    /**
     * Returning 0 makes onCreate() skip setContentView and leave the binding null; subclasses with
     * a layout override this.
     */
    @LayoutRes
    @Override
    public int getLayoutResource() {
        return 0;
    }

    @Override
    public void logDebug(String tag, @NonNull String message) {
    }

    @Override
    public void logDebug(@NonNull String message) {
    }



    @Override
    public void toast(int resId) {
        toast(getString(resId));
    }

    @NonNull
    @Override
    public String tag() {
        return "BaseActivity";
    }

    @Override
    public boolean requireEventBus() {
        return false;
    }
}
