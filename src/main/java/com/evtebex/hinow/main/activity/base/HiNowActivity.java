package com.evtebex.hinow.main.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evtebex.hinow.base.activity.BaseActivity;
import com.evtebex.hinow.base.util.ActivityStack;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.language.LanguageLoader;
import com.evtebex.hinow.main.activity.SplashActivity;
import com.evtebex.hinow.main.view.dialog.ChatEvaluationDialog;

/**
 * 活动基类
 */
public abstract class HiNowActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the saved language makes resources resolve in that
        // language. applyLanguage is also applied to the unwrapped context.
        super.attachBaseContext(LanguageLoader.getInstance()
                .wrapContext(newBase, AppSettings.getLanguage()));
        LanguageLoader.getInstance()
                .applyLanguage(newBase, AppSettings.getLanguage());
    }

    /**
     * 弹出评价对话框
     *
     * @param intoRoomNumber 房间号
     */
    public void showChatEvaluation(String intoRoomNumber) {
        // 延迟处理
        getHandler().postDelayed(() -> {
            // The task runs 1500 ms later, when the activity may already be closing or destroyed.
            // Showing a dialog then would attach it to a dead FragmentManager.
            if (isDestroyedOrFinishing()) {
                return;
            }
            if (ChatPermissionManager.getInstance().canChat()) {
                ChatEvaluationDialog dialog = new ChatEvaluationDialog();
                dialog.setRoomNumber(intoRoomNumber);
                dialog.popup(getSupportFragmentManager());
            }
        }, 1500);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().register(getActivityRef());
    }

    @Override
    public void release() {
        super.release();
        ActivityStack.getInstance().unregister(getActivityRef());
        // Unregistering always happens first. The redirect to SplashActivity only happens when the
        // app did not start through it and the subclass does not allow direct launch.
        if (AppComponents.getInstance().isLaunchedFromSplash()) {
            return;
        }
        if (allowsDirectLaunch()) {
            return;
        }
        logError("Find app not launch from SplashActivity");
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * 是否允许直接启动
     */
    public boolean allowsDirectLaunch() {
        // Subclasses return true to avoid being redirected to SplashActivity on release.
        return false;
    }
}
