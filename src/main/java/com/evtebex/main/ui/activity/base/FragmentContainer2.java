/*
 * Hosts a fragment chosen by a path string inside a shared container layout with a back-arrow
 * toolbar, and runs an in-app update check. start packs the path and any bundles into the launch
 * intent, and onCreate installs the fragment factory, runs the base setup, then wires the toolbar
 * views. checkUpdate sets inUpdate and asks UpdateChecker for update info. Its callback clears the
 * flag and passes the info to showUpdateDialog, which reuses one lazily created
 * GoogleUpdateManager. onActivityResult catches the update flow's result and unregisters the
 * install listener when that result is not RESULT_OK.
 */
package com.evtebex.main.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtebex.base.bean.bundle.FragmentBundle;
import com.evtebex.base.ui.activity.FragmentContainer;
import com.evtebex.main.bean.UpdateInfo;
import com.evtebex.main.databinding.ActivityFragmentContainerBinding;

import analytics.GoogleUpdateManager;

import app.util2.UpdateChecker;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import app.fragment.FragmentFactory;

import java.util.Arrays;
import java.util.List;

public class FragmentContainer2 extends FragmentContainer {

    /**
     * True from checkUpdate until the info callback arrives; while it is set, further checkUpdate
     * calls log an error and return without starting a second check.
     */
    private boolean inUpdate;

    /**
     * Created on the first showUpdateDialog call and reused after that; cancelUpdate does nothing
     * while it is still null.
     */
    private GoogleUpdateManager updateChecker;

    private void onUpdateInfoReceived(int requestCode, UpdateInfo.Info info) {
        inUpdate = false;

        showUpdateDialog(requestCode, info);
    }

    private void initViews() {
        // Each view goes to the base class through its register method; the back arrow only
        // finishes this activity.
        ActivityFragmentContainerBinding binding = (ActivityFragmentContainerBinding) getViewDataBinding();
        registerNavigationIV(binding.middleImageView);
        setNavigation(R.drawable.selector_topbar_back, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });


        registerSubNavigationIV(binding.rightImageView);
        registerMenuIV(binding.leftImageView);
        registerToolbar(binding.rootLayout);
        registerTitleTV(binding.titleTv);
    }

    public static void start(Context context, String fragmentPath, List<FragmentBundle.IFragmentBundle> fragmentBundles) {
        Intent intent = new Intent(context, FragmentContainer2.class);
        intent.putExtra("fragment_path", fragmentPath);
        // A null list adds no bundle extra, but an empty list still adds an empty FragmentBundle.
        if (fragmentBundles != null) {
            intent.putExtra("fragment_bundle", new FragmentBundle(fragmentBundles));
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String fragmentPath, FragmentBundle.IFragmentBundle... fragmentBundles) {
        // Called with no bundles, the array is empty, so the list overload gets an empty list
        // rather than null and attaches an empty FragmentBundle.
        start(context, fragmentPath, Arrays.asList(fragmentBundles));
    }

    private void cancelUpdate() {
        if (updateChecker != null) {
            updateChecker.unregisterInstallListener();
        }
    }

    @Override
    public int getContainerViewId() {
        return R.id.fragment_container;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 4001: result of the in-app update flow
        if (requestCode == 4001) {
            logInfo("GoogleUpdateManager result -> " + resultCode);
            // Any result other than RESULT_OK, a cancel included, unregisters the install
            // listener; every other request code goes to the base class instead.
            if (resultCode != Activity.RESULT_OK) {
                cancelUpdate();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the factory is already in place while the base class
        // creates itself; initViews reads the view binding, so it runs afterwards.
        setFragmentFactory(FragmentFactory.getInstance());
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void showUpdateDialog(int requestCode, UpdateInfo.Info updateInfo) {
        if (updateChecker == null) {
            updateChecker = new GoogleUpdateManager();
        }
        updateChecker.checkUpdate(this, requestCode, updateInfo);
    }

    public void checkUpdate(int requestCode, boolean autoShowDialog) {
        if (inUpdate) {
            logError("checkUpdate failed -> mInUpdate(true)");
            return;
        }
        inUpdate = true;
        UpdateChecker.checkUpdate(this, autoShowDialog, updateInfo -> onUpdateInfoReceived(requestCode, updateInfo));
    }
}
