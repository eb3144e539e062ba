/*
 * Provides the base for data-bound fragments. It adds lifecycle logging, optional EventBus
 * registration, one-time lazy loading and forwarding of page states. onCreate registers with
 * EventBus when requireEventBus is true. onCreateView inflates getLayoutResource once and reuses
 * that binding afterwards. onResume fires onFirstUserVisible on the first resume when
 * requireLazyLoad is true. release runs at most once: from onPause if the host activity is
 * finishing, otherwise from onDestroy, with mFragmentDestroyed making the later path skip it.
 * Loading, empty and error calls go to a PageStateView supplied through initPageStateView.
 */
package com.evtebex.base.ui.fragment;

import android.os.Bundle;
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

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.impl.IBaseFragment;
import com.evtebex.base.ui.impl.IContext;
import com.evtebex.base.ui.impl.IEventBus;
import com.evtebex.base.ui.impl.ILog;
import com.evtebex.base.ui.pagestate.IPageState;
import com.evtebex.base.ui.pagestate.PageStateView;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IContext, IEventBus,
        ILog, IBaseFragment, IPageState {

    private ViewDataBinding mViewDataBinding;

    /**
     * Guards register and unregister so a repeated call only logs an error and is not passed to
     * EventBus.
     */
    private boolean mRegisterEventBus;

    /**
     * Set in onPause and cleared in onResume; isPaused exposes it.
     */
    private boolean mPaused;

    /**
     * Set by whichever of onPause (activity finishing) or onDestroy releases first, and never
     * reset, so release cannot run twice on one instance.
     */
    private boolean mFragmentDestroyed;

    /**
     * 是否已进行懒加载初始化
     */
    private boolean mHasLazyLoaded;


    /**
     * Null until initPageStateView is called; every page-state method checks it and does nothing
     * while it is null.
     */
    private PageStateView mPageStateView;

    private Toast mToast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logDebug("onCreate");

        // Registration here is matched by release, which unregisters under the same
        // requireEventBus condition.
        if (requireEventBus()) {
            registerEventBus();
        }
    }

    /**
     * 获取布局
     */
    @Override
    @LayoutRes
    public int getLayoutResource() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The binding outlives the view, so when the view is recreated the same root is returned;
        // the container affects only the first inflation.
        if (null == mViewDataBinding) {
            mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
        }

        return mViewDataBinding.getRoot();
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
    public void onDestroy() {
        super.onDestroy();

        logDebug("onDestroy");

        // Skips release when onPause already ran it because the activity was finishing. It also
        // resets mHasLazyLoaded so the lazy-load flag is cleared.
        if (!mFragmentDestroyed) {
            mFragmentDestroyed = true;
            mHasLazyLoaded = false;
            release();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logDebug("onViewCreated");


    }

    @Override
    public boolean backKeyEnable() {
        return true;
    }

    @Override
    public boolean slideBackEnable() {
        return true;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Returns null when the fragment is detached or its host is not a BaseActivity.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /**
     * 关闭Activity
     */
    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * 可以返回False
     */
    @Override
    public boolean requireLazyLoad() {
        return false;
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
    public void logDebug(@NonNull String msg) {
        logDebug("", msg);
    }

    @Override
    public void logDebug(String method, @NonNull String msg) {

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
            Logger.error(tag(), method + ":" + msg);
        }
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

    @NonNull
    @Override
    public String tag() {
        return "BaseFragment";
    }

    @Override
    public ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void onPause() {
        super.onPause();

        logDebug("onPause");

        mPaused = true;
        // When the host is finishing, release runs at this point, so EventBus delivery stops
        // before onDestroy is reached.
        if (getActivity() != null && getActivity().isFinishing() && !mFragmentDestroyed) {
            mFragmentDestroyed = true;
            release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("onResume");
        mPaused = false;
        // 懒加载
        if (requireLazyLoad() && !mHasLazyLoaded) {
            // The flag is set before the callback, so later resumes skip it; for example, resume,
            // pause, resume calls onFirstUserVisible only once, until onDestroy resets the flag.
            mHasLazyLoaded = true;
            logDebug("onFirstUserVisible");
            onFirstUserVisible();
        }
    }

    @Override
    public void toast(int resId) {
        // Resolves the id through the fragment's resources, which requires the fragment to be
        // attached.
        toast(getString(resId));
    }

    @Override
    public void toast(@NonNull final String msg) {
        if (TextUtils.isEmpty(msg)) {
            logError("toast", "message is empty");
            return;
        }

        // With no activity the toast is not shown, but the message is still logged below, unlike
        // BaseDialog.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mToast == null) {
                    mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(msg);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }

                mToast.show();
            });
        }
        logInfo("toast", msg);
    }

    @Override
    public void release() {
        if (requireEventBus()) {
            unregisterEventBus();
        }
    }

    public void runOnUIThread(Runnable runnable) {
        BaseActivity activity = getBaseActivity();
        // The runnable is dropped when the host is not a BaseActivity or its isAvailable returns
        // false.
        if (activity != null && activity.isAvailable()) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void onFragmentRecreate() {
        logInfo("onFragmentRecreate");
    }

    /**
     * 首次可见时加载逻辑
     */
    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void showLoading() {
        if (null != mPageStateView) {
            mPageStateView.showLoading();
        }
    }

    @Override
    public void updateLoadingMsg(String msg) {
        if (null != mPageStateView) {
            mPageStateView.updateLoadingMsg(msg);
        }
    }

    @Override
    public void showServerError(String msg) {
        if (null != mPageStateView) {
            mPageStateView.showServerError(msg);
        }
    }

    @Override
    public void showNetworkError(String msg) {
        if (null != mPageStateView) {
            mPageStateView.showNetworkError(msg);
        }
    }

    @Override
    public void showEmpty() {
        if (null != mPageStateView) {
            mPageStateView.showEmpty();
        }
    }

    @Override
    public void setOnRefreshListener(PageStateView.OnRefreshListener listener) {
        if (null != mPageStateView) {
            mPageStateView.setOnRefreshListener(listener);
        }
    }

    @Override
    public void hideLoading() {
        if (null != mPageStateView) {
            mPageStateView.hideLoading();
        }
    }

    @Override
    public void hideNetworkError() {
        if (null != mPageStateView) {
            mPageStateView.hideNetworkError();
        }
    }

    @Override
    public void hideServerError() {
        if (null != mPageStateView) {
            mPageStateView.hideServerError();
        }
    }

    @Override
    public void hideEmpty() {
        if (null != mPageStateView) {
            mPageStateView.hideEmpty();
        }
    }

    @Override
    public void initPageStateView(PageStateView pageStateView) {
        mPageStateView = pageStateView;
    }

    @Override
    public boolean hasLazyLoaded() {
        return mHasLazyLoaded;
    }

}
