/*
 * Base activity that resolves resources in the app's saved language and keeps itself in the
 * ActivityUtil list from onCreate until release.
 */
package com.evtebex.base.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util2.DeviceInfo;
import app.util3.ActivityUtil;
import common.LanguageUtil;

/**
 * 活动基类
 */
public abstract class HiNowActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the saved language makes resources resolve in that
        // language.
        super.attachBaseContext(LanguageUtil.attachLanguage(newBase, DeviceInfo.getAppLanguage()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the reference that release later removes, so each created activity is listed
        // until it is released.
        ActivityUtil.getInstance().addActivity(getActivityRef());
    }

    @Override
    public void release() {
        super.release();
        // Undoes the add made in onCreate.
        ActivityUtil.getInstance().removeActivity(getActivityRef());
    }

}
