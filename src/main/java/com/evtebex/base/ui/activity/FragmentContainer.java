package com.evtebex.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.base.bean.bundle.FragmentBooleanBundle;
import com.evtebex.base.bean.bundle.FragmentBundle;
import com.evtebex.base.bean.bundle.FragmentIntBundle;
import com.evtebex.base.bean.bundle.FragmentObjectBundle;
import com.evtebex.base.bean.bundle.FragmentSerializableBundle;
import com.evtebex.base.bean.bundle.FragmentStringBundle;
import com.evtebex.base.bean.bundle.FragmentBundle;
import com.evtebex.base.ui.fragment.BaseFragment;
import app.util3.AppContext;
import logging.Logger;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.slideback.SlideControlLayout;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Fragment容器
 */
@Route(path = "/base/fragment_container")
public class FragmentContainer extends ToolbarActivity {

    /**
     * Fragment路由地址
     */
    @Autowired(name = "fragment_router_path")
    public String fragmentPath;

    /**
     * 参数
     */
    @Autowired(name = "fragment_bundles")
    public FragmentBundle fragmentBundles;

    @Autowired(name = "fragment_elasticity")
    public boolean elasticity;

    private SlideControlLayout slideControlLayout;

    /**
     * 启动Fragment容器加载指定Fragment
     *
     * @param fragmentPath Fragment路由地址
     * @param bundles      参数
     */
    public static void launch(String fragmentPath, FragmentBundle... bundles) {
        // Copying into an ArrayList keeps the list resizable. With no varargs the list is empty,
        // not null, so the fragment_bundles extra is still attached.
        List<FragmentBundle> bundleList = new ArrayList<>(Arrays.asList(bundles));
        launchWithRetry(fragmentPath, bundleList);
    }

    /**
     * 启动Fragment容器加载指定Fragment，失败时重新初始化路由后重试一次
     *
     * @param fragmentPath Fragment路由地址
     * @param bundles      参数
     */
    public static void launchWithRetry(String fragmentPath, List<FragmentBundle> bundles) {
        // Navigation is tried at most twice. On the first exception ARouter is initialised again
        // with the application context. An exception from the second attempt is not caught and
        // reaches the caller.
        try {
            navigate(fragmentPath, bundles);
        } catch (Exception e) {
            Logger.error("FragmentContainer", e.getMessage());
            ARouter.init(AppContext.getInstance().getAppContext());
            navigate(fragmentPath, bundles);
        }
    }

    /**
     * 启动Fragment容器加载指定Fragment
     *
     * @param fragmentPath Fragment路由地址
     */
    public static void launchPath(String fragmentPath) {
        // Passing null makes navigate skip the fragment_bundles extra, so fragmentBundles stays
        // null after injection.
        launchWithRetry(fragmentPath, null);
    }

    /**
     * 直接根据Path跳转
     *
     * @param path    Fragment路由地址
     * @param bundles 绑定参数
     */
    private static void navigate(String path, List<FragmentBundle> bundles) {
        // This path must equal the @Route path on this class. The extra keys must equal the
        // @Autowired names, or the fields are left unset.
        Postcard postcard = ARouter.getInstance()
                .build("/base/fragment_container")
                .withString("fragment_router_path", path);
        if (bundles != null) {
            // The whole list travels as one Serializable extra, so every value in it must survive
            // serialization into the Intent.
            postcard = postcard.withSerializable("fragment_bundles", new FragmentBundle(bundles));
        }
        postcard.navigation(AppContext.getInstance().getContext(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {
                // Runs when no route matches the postcard. The user only sees a toast and no
                // container opens.
                AppContext.getInstance().showToast(R.string.common_page_lost);
            }
        });
    }

    /**
     * 显示Fragment
     */
    private void showFragment() {
        // 通过ARouter获取Fragment
        Postcard fragmentPostcard = ARouter.getInstance().build(fragmentPath);
        // 如果参数不为空，遍历参数列表
        if (fragmentBundles != null) {
            logInfo(fragmentBundles.toString());
            List<FragmentBundle> fragmentBundleList = fragmentBundles.getList();
            if (fragmentBundleList != null) {
                // Entries are applied in list order, so a later entry with the same key overwrites
                // an earlier one. Subtypes not matched below are silently dropped.
                for (FragmentBundle fragmentBundle : fragmentBundleList) {
                    if (fragmentBundle instanceof FragmentStringBundle) {
                        FragmentStringBundle fragmentStringBundle = (FragmentStringBundle) fragmentBundle;
                        fragmentPostcard.withString(fragmentStringBundle.getKey(), fragmentStringBundle.getValue());
                    } else if (fragmentBundle instanceof FragmentIntBundle) {
                        FragmentIntBundle fragmentIntBundle = (FragmentIntBundle) fragmentBundle;
                        fragmentPostcard.withInt(fragmentIntBundle.getKey(), fragmentIntBundle.getValue());
                    } else if (fragmentBundle instanceof FragmentBooleanBundle) {
                        FragmentBooleanBundle fragmentBooleanBundle = (FragmentBooleanBundle) fragmentBundle;
                        fragmentPostcard.withBoolean(fragmentBooleanBundle.getKey(), fragmentBooleanBundle.isValue());
                    } else if (fragmentBundle instanceof FragmentSerializableBundle) {
                        FragmentSerializableBundle fragmentSerializableBundle = (FragmentSerializableBundle) fragmentBundle;
                        fragmentPostcard.withSerializable(fragmentSerializableBundle.getKey(), fragmentSerializableBundle.getValue());
                    } else if (fragmentBundle instanceof FragmentObjectBundle) {
                        FragmentObjectBundle fragmentObjectBundle = (FragmentObjectBundle) fragmentBundle;
                        fragmentPostcard.withObject(fragmentObjectBundle.getKey(), fragmentObjectBundle.getValue());
                    }
                }
            }
        }
        // 获取Fragment实例
        Fragment fragment = (Fragment) fragmentPostcard.navigation();
        replaceFragment(R.id.fragment_container, fragment);
        // Slide-back is attached only for a BaseFragment with lazy loading enabled. Otherwise
        // getSlideControlLayout keeps returning null.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isLazyLoadEnabled()) {
            attachSlideBack();
        }
    }

    public void attachSlideBack() {
        slideControlLayout = SlideBack.create().attachToActivity(this);
    }

    /**
     * Null until attachSlideBack has run.
     */
    public SlideControlLayout getSlideControlLayout() {
        return slideControlLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment tagged by replaceFragment gets the result, and only if it is a
        // BaseFragment.
        Fragment currentFragment = findCurrentFragment();
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showFragment, which reads the injected fragmentPath and fragmentBundles.
        // The toolbar is already set up by super.onCreate at this point.
        injectARouter();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);
        showFragment();
    }

    @NonNull
    @Override
    public String tag() {
        return "FragmentContainer";
    }

}
