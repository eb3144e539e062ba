package com.evtebex.base.ui.impl;

import com.evtebex.base.ui.activity.BaseActivity;

/**
 * Contract of BaseFragment towards its host: back key and slide-back, lazy loading, and the
 * host activity.
 */
public interface IBaseFragment {

    boolean backKeyEnable();

    boolean slideBackEnable();

    /**
     * The host activity, or null when the fragment is detached or its host is not a BaseActivity.
     */
    BaseActivity getBaseActivity();

    void finish();

    /**
     * True to defer loading until onFirstUserVisible.
     */
    boolean requireLazyLoad();

    boolean hasLazyLoaded();

    void onFirstUserVisible();

    void onFragmentRecreate();
}
