/*
 * Detects the soft keyboard opening and closing by watching the height of the activity's content
 * view, which shrinks for the keyboard only under adjustResize. The constructor checks that mode
 * and registers a global layout listener on android.R.id.content. The first layout records a
 * baseline height, and later layouts compare the root height with it and post onKeyboardShown or
 * onKeyboardClosed to the registered listener. destroy removes the layout listener and drops the
 * callback.
 */
package com.evtebex.main.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import app.util2.DeviceInfo;

public class KeyboardWatcher {

    /**
     * The activity and root view are held weakly, so the watcher does not keep them alive.
     */
    private WeakReference<Activity> mActivityRef;
    private WeakReference<View> mRootViewRef;
    private OnKeyboardToggleListener mListener;
    private ViewTreeObserver.OnGlobalLayoutListener viewTreeObserverListener;

    public KeyboardWatcher(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        initialize();
    }

    private boolean hasAdjustResizeInputMode() {
        final Activity activity = mActivityRef.get();
        return (activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    }

    private void initialize() {
        if (!hasAdjustResizeInputMode()) {
            // Thrown from the constructor, so building a watcher for an activity that lacks
            // adjustResize fails at once.
            throw new IllegalArgumentException(String.format("Activity %s should have windowSoftInputMode=\"adjustResize\"" +
                    "to make KeyboardWatcher working. You can set it in AndroidManifest.xml", mActivityRef.get().getClass().getSimpleName()));
        }

        viewTreeObserverListener = new GlobalLayoutListener();
        mRootViewRef = new WeakReference<>(mActivityRef.get().findViewById(android.R.id.content));
        mRootViewRef.get().getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserverListener);
    }

    public void destroy() {
        if (mRootViewRef.get() != null) {
            mRootViewRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(viewTreeObserverListener);
        }
        mListener = null;
    }

    public void setListener(OnKeyboardToggleListener mListener) {
        this.mListener = mListener;
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private boolean isKeyboardShown;
        private int initialValue;

        @Override
        public void onGlobalLayout() {
            // Baseline is the cached screen height, less the status bar when the root height
            // differs from it. Example: screen 2400, root 2330, status bar 70 gives a baseline of
            // 2330.
            if (initialValue == 0) { // first init the maximum contentView height
                initialValue = DeviceInfo.getCachedScreenHeight(mActivityRef.get());

                if (initialValue != mRootViewRef.get().getHeight()) {
                    initialValue -= DeviceInfo.getStatusBarHeight(mActivityRef.get());
                }
            } else {
                // Any height below the baseline counts as the keyboard being shown: with a
                // baseline of 2330 and a root of 1430, onKeyboardShown receives 900. The flag
                // makes each transition fire only once across repeated layouts.
                if (initialValue > mRootViewRef.get().getHeight()) {
                    if (isKeyboardShown)
                        return; // avoid calling multiple times

                    isKeyboardShown = true;
                    // Posted so the listener runs after the current layout pass; the root height
                    // is read again when the post runs.
                    mRootViewRef.get().post(() -> {
                        if (mListener != null) {
                            mListener.onKeyboardShown(initialValue - mRootViewRef.get().getHeight());
                        }
                    });

                } else {
                    if (!isKeyboardShown)
                        return; // avoid calling multiple times

                    isKeyboardShown = false;
                    mRootViewRef.get().post(() -> {
                        if (mListener != null) {
                            mListener.onKeyboardClosed();
                        }
                    });
                }
            }

        }
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardClosed();

        void onKeyboardShown(int height);
    }
}
