/*
 * Inflates a data-binding layout, optionally joins EventBus and forwards loading, empty and error
 * page calls to an attached PageStatusView. Lifecycle callbacks drive the shared state. onCreate
 * registers with EventBus when requireEventBus is true. onResume fires onFirstUserVisible once.
 * onPause, when the activity is finishing, or else onDestroy runs release once through the
 * released flag. release unregisters EventBus, clears the lazily created Handler and releases the
 * PageStatusView, while logging goes through Logger under myTag and toast reuses one Toast,
 * hopping to the main looper when needed.
 */
package com.evtebex.hinow.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.activity.BaseActivity;
import com.evtebex.hinow.base.fragment.impl.PageStatusHolder;
import com.evtebex.hinow.base.impl.IBaseContext;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IBaseContext, PageStatusHolder {
    /**
     * Set once release has run, so onPause and onDestroy together call release at most once.
     */
    private boolean released;
    /**
     * Created lazily by getHandler and nulled by clearHandler; a later getHandler builds a fresh
     * one.
     */
    private Handler handler;
    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so a second view
     * creation returns the same root.
     */
    private ViewDataBinding binding;
    /**
     * Set by onResume the first time isVisibleForLoad is true, so onFirstUserVisible runs once per
     * instance.
     */
    private boolean firstVisibleDone;

    /**
     * Optional; every show and hide method does nothing until setPageStatusView supplies one, and
     * release nulls it again.
     */
    private PageStatusView pageStatusView;

    private Toast toast;

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void clearHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by an activity of another type.
     */
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    public void hideEmptyPage() {
        if (pageStatusView != null) {
            pageStatusView.hideEmptyView();
        }
    }

    public void hideErrorPage() {
        if (pageStatusView != null) {
            pageStatusView.hideErrorView();
        }
    }

    public void hideLoadingPage() {
        if (pageStatusView != null) {
            pageStatusView.hideLoadingView();
        }
    }

    @Override
    public Handler getHandler() {
        if (handler == null) {
            // The no-argument Handler binds to the looper of the calling thread, so the first
            // caller decides where posted work runs.
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public ViewDataBinding getViewDataBinding() {
        return binding;
    }

    public boolean isFirstVisibleDone() {
        return firstVisibleDone;
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    public boolean isVisibleForLoad() {
        return false;
    }

    @Override
    public boolean requireEventBus() {
        return false;
    }

    @Override
    public void injectARouter() {
        // If injection throws, ARouter is initialized with the host's application and injection is
        // retried; with no activity attached the error is only logged.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            logError(e.toString());
            if (getActivity() != null) {
                ARouter.init(getActivity().getApplication());
                ARouter.getInstance().inject(this);
            }
        }
    }

    @Override
    public void logDebug(@NonNull String message) {
    }

    @Override
    public void logDebug(String tag, @NonNull String message) {
    }

    @Override
    public void logError(@NonNull String message) {
        logError("", message);
    }

    @Override
    public void logError(String tag, @NonNull String message) {
        // An empty tag logs the message unchanged; otherwise it is prefixed, e.g. tag "toast" and
        // "message is empty" log "toast:message is empty" under myTag().
        if (TextUtils.isEmpty(tag)) {
            Logger.error(myTag(), message);
        } else {
            Logger.error(myTag(), tag + ":" + message);
        }
    }

    @Override
    public void logInfo(@NonNull String message) {
        logInfo("", message);
    }

    @Override
    public void logInfo(String tag, @NonNull String message) {
        if (TextUtils.isEmpty(tag)) {
            Logger.info(myTag(), message);
        } else {
            Logger.info(myTag(), tag + ":" + message);
        }
    }

    @Override
    @NonNull
    public String myTag() {
        return "BaseFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("onCreate");
        // Registration happens here and is undone in release, which calls unregisterEventBus.
        if (requireEventBus()) {
            registerEventBus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logDebug("onDestroy");
        // Skipped when onPause already released because the activity was finishing.
        if (!released) {
            released = true;
            release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logDebug("onPause");
        if (getActivity() != null) {
            // Releasing while the activity is finishing frees resources before onDestroy; the flag
            // keeps onDestroy from repeating it.
            if (getActivity().isFinishing() && !released) {
                released = true;
                release();
            }
        }
    }

    /**
     * 此方法在首次可见时会被调用
     */
    public void onFirstUserVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("onResume");
        // isVisibleForLoad returns false here, so onFirstUserVisible fires only in subclasses that
        // override it to return true.
        if (isVisibleForLoad() && !firstVisibleDone) {
            firstVisibleDone = true;
            logDebug("onFirstUserVisible");
            onFirstUserVisible();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        logDebug("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logDebug("onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logDebug("onViewCreated");
    }


    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            logDebug("registerEventBus");
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void release() {
        // An exception from any step is logged by its message, and the remaining steps in the
        // block are skipped.
        try {
            unregisterEventBus();
            clearHandler();
            if (pageStatusView != null) {
                pageStatusView.release();
                pageStatusView = null;
            }
        } catch (Exception e) {
            logError("release", e.getMessage());
        }

    }


    @Override
    public void toast(int messageId) {
        String string = getString(messageId);
        toast(string);
    }

    /**
     * Reuses one Toast, updating its text and duration. A null or empty message is logged and
     * dropped. Off the main thread, creation and show are posted to the main looper.
     */
    @Override
    public void toast(@NonNull final String message) {
        if (TextUtils.isEmpty(message)) {
            logError("toast", "message is empty");
            return;
        }
        if (toast == null) {
            if (getContext() != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                } else {
                    // Off the main thread the posted task both creates and shows the toast.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                }
            }
        } else {
            // The existing Toast is reused: only its text and duration are replaced.
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // On the main thread the toast created above is shown here; off it, showing is posted to
        // the main looper.
        if (toast != null) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                toast.show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toast.show();
                    }
                });
            }
        }
        logInfo("toast", message);
    }


    @Override
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            logDebug("unregisterEventBus");
            EventBus.getDefault().unregister(this);
        }
    }

    public void setPageStatusView(PageStatusView pageStatusView) {
        this.pageStatusView = pageStatusView;
    }

    public void showEmptyPage() {
        if (pageStatusView != null) {
            pageStatusView.showEmptyView();
        }
    }

    public void showErrorPage() {
        if (pageStatusView != null) {
            pageStatusView.showErrorView();
        }
    }

    public void showLoadingPage() {
        if (pageStatusView != null) {
            pageStatusView.showLoadingView();
        }
    }

    @LayoutRes
    @Override
    public int getLayoutResource() {
        // Default 0; subclasses return their layout id for onCreateView to inflate.
        return 0;
    }
}
