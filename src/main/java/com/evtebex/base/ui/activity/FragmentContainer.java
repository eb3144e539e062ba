/*
 * Shows one fragment chosen by a string key. onCreate reads the key and a FragmentBundle from the
 * launching Intent, asks the fragment factory for the matching fragment, copies each typed entry
 * into an Android Bundle as its arguments, and puts it in the container through
 * ToolbarActivity.replaceFragment. Activity results and back presses go to the current fragment,
 * found by the tag replaceFragment uses, so only BaseFragment subclasses take part.
 */
package com.evtebex.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evtebex.base.bean.bundle.FragmentBooleanBundle;
import com.evtebex.base.bean.bundle.FragmentBundle;
import com.evtebex.base.bean.bundle.FragmentIntBundle;
import com.evtebex.base.bean.bundle.FragmentLongBundle;
import com.evtebex.base.bean.bundle.FragmentSerializableBundle;
import com.evtebex.base.bean.bundle.FragmentStringBundle;
import com.evtebex.base.ui.fragment.BaseFragment;
import com.evtebex.base.ui.impl.IFragmentFactory;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.slideback.SlideControlLayout;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * Fragment容器: shows the fragment that the fragment factory makes for the "fragment_path" extra,
 * with the "fragment_bundle" extra as its arguments.
 */
public class FragmentContainer extends ToolbarActivity {

    /**
     * Fragment页面key
     */
    public String fragmentPath;

    /**
     * 参数
     */
    public FragmentBundle fragmentBundles;

    /**
     * Read only in showFragment, where createFragment is called on it with no null check.
     */
    private IFragmentFactory fragmentFactory;

    /**
     * Holds the layout from the latest attachSlideBack call and stays null until then.
     */
    private SlideControlLayout slideControlLayout;

    /**
     * Must be set before onCreate, which shows the fragment.
     */
    public void setFragmentFactory(IFragmentFactory fragmentFactory) {
        this.fragmentFactory = fragmentFactory;
    }

    /**
     * Public and not final, so a subclass can override it to place the fragment in another
     * container.
     */
    public int getContainerViewId() {
        return R.id.fragment_container;
    }

    /**
     * 显示Fragment
     */
    private void showFragment() {
        // 通过页面key获取Fragment
        Fragment fragment = fragmentFactory.createFragment(fragmentPath);
        // Built even with no parameters, so a fragment that is found always gets a non-null
        // arguments Bundle, which is empty when fragmentBundles or its list is null.
        Bundle arguments = new Bundle();
        // 如果参数不为空，遍历参数列表
        if (fragmentBundles != null) {
            logInfo(fragmentBundles.toString());
            List<FragmentBundle.IFragmentBundle> fragmentBundleList = fragmentBundles.getList();
            if (fragmentBundleList != null) {
                // Entries are applied in list order and Bundle puts replace by key, so a later
                // entry wins even across types: with String "id"="7" and then Int "id"=7,
                // getInt("id") gives 7. Entry types other than these five are skipped.
                for (FragmentBundle.IFragmentBundle fragmentBundle : fragmentBundleList) {
                    if (fragmentBundle instanceof FragmentStringBundle) {
                        FragmentStringBundle fragmentStringBundle = (FragmentStringBundle) fragmentBundle;
                        arguments.putString(fragmentStringBundle.getKey(), fragmentStringBundle.getValue());
                    } else if (fragmentBundle instanceof FragmentIntBundle) {
                        FragmentIntBundle fragmentIntBundle = (FragmentIntBundle) fragmentBundle;
                        arguments.putInt(fragmentIntBundle.getKey(), fragmentIntBundle.getValue());
                    } else if (fragmentBundle instanceof FragmentBooleanBundle) {
                        FragmentBooleanBundle fragmentBooleanBundle = (FragmentBooleanBundle) fragmentBundle;
                        arguments.putBoolean(fragmentBooleanBundle.getKey(), fragmentBooleanBundle.isValue());
                    } else if (fragmentBundle instanceof FragmentSerializableBundle) {
                        FragmentSerializableBundle fragmentSerializableBundle = (FragmentSerializableBundle) fragmentBundle;
                        arguments.putSerializable(fragmentSerializableBundle.getKey(), fragmentSerializableBundle.getValue());
                    } else if (fragmentBundle instanceof FragmentLongBundle) {
                        FragmentLongBundle fragmentLongBundle = (FragmentLongBundle) fragmentBundle;
                        arguments.putLong(fragmentLongBundle.getKey(), fragmentLongBundle.getValue());
                    }
                }
            }
        }
        // An unknown key gives no fragment: the user only sees a toast, and replaceFragment logs it.
        if (fragment != null) {
            fragment.setArguments(arguments);
        } else {
            toast(R.string.common_page_lost);
        }
        // Called even when fragment is null. replaceFragment then returns without a transaction,
        // so the container keeps whatever it held.
        replaceFragment(getContainerViewId(), fragment);
        // Slide-back is attached only for a BaseFragment that enables it. Otherwise
        // getSlideControlLayout keeps returning null.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).slideBackEnable()) {
            attachSlideBack();
        }
    }

    public void attachSlideBack() {
        // Each call attaches a new slide-back layout and keeps only the newest in the field.
        slideControlLayout = SlideBack.create().attachToActivity(this);
    }

    public SlideControlLayout getSlideControlLayout() {
        return slideControlLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the activity's own handling comes first. A current fragment that is
        // not a BaseFragment gets nothing from here.
        Fragment currentFragment = findCurrentFragment();
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes the page only when its fragment allows it (BaseFragment.backKeyEnable).
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = findCurrentFragment();
        // With no tagged fragment or a plain Fragment, back works as usual. A BaseFragment whose
        // backKeyEnable returns false consumes the press and the page stays open.
        if (!(currentFragment instanceof BaseFragment) || ((BaseFragment) currentFragment).backKeyEnable()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showFragment, which reads fragmentPath and fragmentBundles.
        fragmentPath = getIntent().getStringExtra("fragment_path");
        // A missing extra gives null, which showFragment accepts. An extra of another Serializable
        // type makes this cast throw ClassCastException.
        fragmentBundles = (FragmentBundle) getIntent().getSerializableExtra("fragment_bundle");
        // The status bar colour is set before the fragment is shown.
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
