package com.evtebex.base.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.evtebex.hinow.base.activity.contract.ToolbarHost;
import com.evtebex.base.databinding.ViewToolbarBinding;

import com.evtebex.hinow.main.databinding.ActivityFragmentContainerBinding;
import com.evtebex.hinow.main.databinding.ActivityNotificationBinding;
import com.evtebex.hinow.main.databinding.ActivityPersonalInfoBinding;
import com.evtebex.hinow.main.databinding.ActivityTextChatBinding;

/**
 * 带Toolbar的基础Activity（复用Toolbar功能的时候建议继承这个类）
 */
public abstract class ToolbarActivity extends PermissionActivity implements ToolbarHost {

    /**
     * These are set only by initToolbar for the four known bindings. They stay null for any other
     * layout, so every setter checks for null first.
     */
    private ToolbarIcon backIcon;
    private TextView titleView;
    private ToolbarIcon rightIcon;
    private ToolbarIcon extraIcon;

    /**
     * 设置标题
     *
     * @param titleRes 标题的资源ID
     */
    public void setTitleRes(@StringRes int titleRes) {
        setTitleText(getString(titleRes));
    }

    /**
     * 设置标题
     *
     * @param title 标题信息
     */
    public void setTitleText(@NonNull String title) {
        if (titleView != null) {
            titleView.setText(title);
            // Selection is needed for a marquee-ellipsized TextView to scroll.
            titleView.setSelected(true);
        }
    }

    /**
     * 查找当前展示的Fragment
     */
    public Fragment findCurrentFragment() {
        // The tag must match the one used in replaceFragment.
        return getSupportFragmentManager().findFragmentByTag("fragment_tag");
    }

    public ToolbarIcon getRightIcon() {
        return rightIcon;
    }

    /**
     * Returns the same instance as getRightIcon.
     */
    public ToolbarIcon getRightIconAlias() {
        return rightIcon;
    }

    public void initToolbar() {
        // Only these bindings are recognised. The text chat layout has no extra icon, and the
        // notification layout has neither a right icon nor an extra icon. An unset or other
        // binding leaves all fields null.
        if (getViewDataBinding() instanceof ActivityFragmentContainerBinding) {
            ViewToolbarBinding toolbarBinding = ((ActivityFragmentContainerBinding) getViewDataBinding()).a;
            backIcon = toolbarBinding.b;
            rightIcon = toolbarBinding.a;
            extraIcon = toolbarBinding.c;
            titleView = toolbarBinding.d;
        } else if (getViewDataBinding() instanceof ActivityPersonalInfoBinding) {
            ViewToolbarBinding toolbarBinding = ((ActivityPersonalInfoBinding) getViewDataBinding()).r;
            backIcon = toolbarBinding.b;
            rightIcon = toolbarBinding.a;
            extraIcon = toolbarBinding.c;
            titleView = toolbarBinding.d;
        } else if (getViewDataBinding() instanceof ActivityTextChatBinding) {
            ActivityTextChatBinding textChatBinding = (ActivityTextChatBinding) getViewDataBinding();
            backIcon = textChatBinding.h;
            rightIcon = textChatBinding.e;
            titleView = textChatBinding.l;
        } else if (getViewDataBinding() instanceof ActivityNotificationBinding) {
            ActivityNotificationBinding notificationBinding = (ActivityNotificationBinding) getViewDataBinding();
            backIcon = notificationBinding.b;
            titleView = notificationBinding.c;
        }
        // The default back action finishes the activity. It does nothing when backIcon is null,
        // and a later setBackClickListener call replaces it.
        setBackClickListener(v -> finish());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化标题栏
        initToolbar();
    }

    /**
     * 显示工具栏右边的icon
     *
     * @param iconRes 图标资源ID
     */
    public void showRightIcon(int iconRes) {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setIcon(iconRes);
        }
    }

    /**
     * 工具栏退出点击监听
     *
     * @param listener 事件监听
     */
    public void setBackClickListener(View.OnClickListener listener) {
        // A null listener is ignored and keeps the previous one. setRightIconClickListener instead
        // passes null through.
        if (backIcon != null && listener != null) {
            backIcon.setOnClickListener(listener);
        }
    }

    public void showExtraIcon(@DrawableRes int iconRes, View.OnClickListener clickListener) {
        if (extraIcon != null) {
            extraIcon.setVisibility(View.VISIBLE);
            extraIcon.setIcon(iconRes);
            // A null listener keeps whatever listener the icon already had.
            if (clickListener != null) {
                extraIcon.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 工具栏右边icon点击监听
     *
     * @param listener 事件监听
     */
    public void setRightIconClickListener(View.OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    /**
     * 显示工具栏右边的icon
     *
     * @param iconRes  图标资源ID
     * @param listener 事件监听
     */
    public void showRightIconWithListener(int iconRes, View.OnClickListener listener) {
        showRightIcon(iconRes);
        setRightIconClickListener(listener);
    }

    /**
     * 在FragmentManager中替换当前Fragment
     *
     * @param container 容器ID
     * @param fragment  目标Fragment
     */
    public void replaceFragment(@IdRes int container, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (fragment == null) {
            logError("replaceFragment", "fragment is null");
            return;
        }
        // Re-adding the instance already in the container is skipped, so its state is not rebuilt.
        if (fragment == manager.findFragmentById(container)) {
            logError("replaceFragment", "fragment already exist");
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag is how findCurrentFragment and onActivityResult forwarding locate this fragment.
        transaction.replace(container, fragment, "fragment_tag");
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        // Runs synchronously, so the fragment is attached when this returns. Allowing state loss
        // avoids the exception after onSaveInstanceState, but the change may then not be restored.
        transaction.commitNowAllowingStateLoss();
    }
}
