/*
 * Keeps optional references to toolbar views that a subclass registers after inflating its own
 * layout. Every toolbar setter acts on a view only if it was registered first, so the same calls
 * are harmless on pages without that view. It also swaps fragments: replaceFragment puts a
 * fragment into a container under the fixed tag "fragment_tag", and findCurrentFragment looks it
 * up by that tag, so the two depend on the same string.
 */
package com.evtebex.base.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

/**
 * 带Toolbar的基础Activity（复用Toolbar功能的时候建议继承这个类）
 */
public abstract class ToolbarActivity extends PermissionActivity {

    /**
     * These are set only by the register calls of a subclass. They stay null for a layout that
     * has none, so every setter checks for null first.
     */
    private ImageView backIcon;
    private TextView titleView;
    /**
     * The one view behind getRightIcon, getRightIconAlias, showRightIcon,
     * setRightIconClickListener and setMenu.
     */
    private ImageView rightIcon;
    private ImageView extraIcon;
    private View toolbar;

    /**
     * Register calls only store the reference, and a second call replaces it. Setter calls made
     * before registering are lost, not queued.
     */
    public void registerToolbar(View toolbar) {
        this.toolbar = toolbar;
    }

    public void registerTitleTV(TextView titleTV) {
        titleView = titleTV;
    }

    public void registerNavigationIV(ImageView navigationIV) {
        backIcon = navigationIV;
    }

    public void registerSubNavigationIV(ImageView subNavigationIV) {
        extraIcon = subNavigationIV;
    }

    public void registerMenuIV(ImageView menuIV) {
        rightIcon = menuIV;
    }

    /**
     * GONE also frees the space the toolbar took. Nothing happens if none was registered.
     */
    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param titleRes 标题的资源ID
     */
    public void setMainTitle(@StringRes int titleRes) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        setMainTitle(getString(titleRes));
    }

    /**
     * 设置标题
     *
     * @param title 标题信息
     */
    public void setMainTitle(@NonNull String title) {
        if (titleView != null) {
            titleView.setText(title);
            // If the layout uses marquee ellipsizing, the selected state is what lets a long title
            // scroll.
            titleView.setSelected(true);
        }
    }

    /**
     * 查找当前展示的Fragment
     */
    public Fragment findCurrentFragment() {
        // Returns null before any replaceFragment call, or when the fragment was added under
        // another tag.
        return getSupportFragmentManager().findFragmentByTag("fragment_tag");
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    /**
     * Returns the same object as getRightIcon.
     */
    public ImageView getRightIconAlias() {
        return rightIcon;
    }

    /**
     * 显示工具栏右边的icon
     *
     * @param iconRes 图标资源ID
     */
    public void showRightIcon(int iconRes) {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            // This class never hides the icon again once it is shown.
            rightIcon.setImageResource(iconRes);
        }
    }

    /**
     * 工具栏退出点击监听
     *
     * @param listener 事件监听
     */
    public void setBackClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an existing back listener cannot be cleared here.
        // setRightIconClickListener, by contrast, passes null through.
        if (backIcon != null && listener != null) {
            backIcon.setOnClickListener(listener);
        }
    }

    /**
     * 显示工具栏左边的返回icon
     *
     * @param iconRes  图标资源ID
     * @param listener 事件监听
     */
    public void setNavigation(@DrawableRes int iconRes, View.OnClickListener listener) {
        if (backIcon != null) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setImageResource(iconRes);
        }
        // Runs even when backIcon is null, because setBackClickListener does its own null check.
        setBackClickListener(listener);
    }

    public void showExtraIcon(@DrawableRes int iconRes, View.OnClickListener clickListener) {
        if (extraIcon != null) {
            extraIcon.setVisibility(View.VISIBLE);
            extraIcon.setImageResource(iconRes);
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
            // A null listener removes the previous one.
            rightIcon.setOnClickListener(listener);
        }
    }

    /**
     * 显示工具栏右边的icon
     *
     * @param iconRes  图标资源ID
     * @param listener 事件监听
     */
    public void setMenu(@DrawableRes int iconRes, View.OnClickListener listener) {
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
        // Compared by identity: the same instance already in the container is skipped, but a new
        // instance of the same class still replaces it.
        if (fragment == manager.findFragmentById(container)) {
            logError("replaceFragment", "fragment already exist");
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(container, fragment, "fragment_tag");
        // Lets the new fragment reach RESUMED once the activity is resumed.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        // Commits synchronously, so findCurrentFragment sees the fragment as soon as this returns.
        // Allowing state loss lets it run after onSaveInstanceState, but then the change may not
        // be saved.
        transaction.commitNowAllowingStateLoss();
    }
}
