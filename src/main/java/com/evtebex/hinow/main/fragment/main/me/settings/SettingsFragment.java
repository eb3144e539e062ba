/*
 * Builds the settings screen: rows that each open another settings route, an update check, and a
 * logout button. onViewCreated sets the toolbar title, wires the rows, then creates the view model
 * and observes its update-info and logout signals. The click lambdas read settingsViewModel only
 * when clicked, and by then initViewModel has assigned it. An update result shows either an update
 * dialog or a latest-version notice. A logout signal clears local data and sessions, then
 * navigates to the launcher route. Swipe-right-to-exit events from the event bus turn the slide
 * control on or off.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.auth.FirebaseAuth;
import com.evtebex.hinow.base.cache.UserCache;
import com.evtebex.hinow.base.util.session.SessionCleaner;
import com.evtebex.hinow.base.view.dialog.ConfirmDialog;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.slideback.SlideControlLayout;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.UpdateInfo;
import com.evtebex.hinow.main.databinding.FragmentSettingsBinding;
import com.evtebex.hinow.main.db.HiNowDbManager;
import com.evtebex.hinow.main.event.SwipeRightToExitEvent;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.im.core.IMSender;
import com.evtebex.hinow.main.viewModel.settings.SettingsViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * Registers this fragment with ARouter under "/settings/launcher", so it can be opened by path
 * instead of by class.
 */
@Route(path = "/settings/launcher")
public class SettingsFragment extends SwipeExitFragment {
    /**
     * Assigned in initViewModel, which runs after setupSettingItems, so this field must not be
     * read while the rows are being built, only inside their click lambdas.
     */
    private SettingsViewModel settingsViewModel;

    /**
     * Each row gets a label, an arrow, a press effect and a click action; most rows only push
     * another settings route through FragmentContainer.launchPath.
     */
    private void setupSettingItems() {
        FragmentSettingsBinding viewDataBinding = (FragmentSettingsBinding) getViewDataBinding();

        viewDataBinding.accountItem.setKey(getString(R.string.settings_account))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/settings/account"));

        viewDataBinding.notificationItem.setKey(getString(R.string.settings_notification))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/settings/notification"));

        viewDataBinding.privacyItem.setKey(getString(R.string.settings_privacy))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/settings/privacy"));

        viewDataBinding.generalItem.setKey(getString(R.string.settings_general))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/settings/general"));

        viewDataBinding.feedbackItem.setKey(getString(R.string.settings_feed_back))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/settings/feedback"));

        viewDataBinding.aboutUsItem.setKey(getString(R.string.settings_about_us))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> FragmentContainer.launchPath("/settings/about_us"));

        // The update check runs in the view model; its result comes back through the getUpdateInfo
        // observer registered in initViewModel, not as a return value.
        viewDataBinding.checkUpdateItem.setKey(getString(R.string.settings_check_for_update))
                .showArrow()
                .setPressEffectEnable(true)
                .setClickListener(v -> settingsViewModel.checkUpdate(getFragmentManager()));

        // Logout runs only after the confirm dialog's positive button; the view model's logout
        // then reports completion through getLogoutSignal.
        viewDataBinding.logoutButton.setOnClickListener(v -> {
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                    .setTitle(getString(R.string.settings_logout)).setContent(getString(R.string.settings_logout_tip))
                    .setNegativeText(getString(R.string.common_cancel)).setPositiveText(getString(R.string.settings_logout))
                    .setPositiveListener(v1 -> settingsViewModel.logout(getFragmentManager())));
        });
    }

    private void initViewModel() {
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);

        // Observed with this fragment as lifecycle owner, so results arrive only while the
        // fragment is active.
        settingsViewModel.getUpdateInfo().observe(this, updateInfo -> {
            UpdateInfo.Info info = updateInfo.getUpdateInfo();
            logInfo("new version code " + info.getVersionCode() + ", current version code " + AppVersionUtil.getVersionCode(getContext()));
            // Strictly greater: a remote code of 12 against an installed 12 shows the
            // latest-version notice, while 13 shows the update dialog.
            if (info.getVersionCode() > AppVersionUtil.getVersionCode(getContext())) {
                // The dialog is created before its display so that both listeners can be handed
                // this same instance; init must run before popup.
                ConfirmDialog dialog = new ConfirmDialog();
                // For a forced update, both cancel flags become false, so the back key and outside
                // taps cannot dismiss the dialog and only its buttons remain.
                DialogDisplay display = new DialogDisplay().setTitle(getString(R.string.settings_new_version, updateInfo.getUpdateInfo().getVersionCode()))
                        .setContent(info.getUpdateMessage()).setNegativeText(getString(R.string.common_cancel))
                        .setNegativeListener(new UpdateCancelListener(this, info, dialog))
                        .setPositiveText(getString(R.string.settings_update))
                        .setPositiveListener(new UpdateConfirmListener(this, info, dialog))
                        .setCancelable(!info.isForceUpdate()).setCancelableOnTouchOutside(!info.isForceUpdate());
                dialog.init(display);
                dialog.popup(getFragmentManager());
            } else {
                DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                        .setTitle(getString(R.string.common_tips)).setContent(getString(R.string.settings_latest_version))
                        .setPositiveText(getString(R.string.common_get_it)));
            }
        });

        // Local user cache, database and app settings are cleared before the IM and Firebase
        // sign-outs, and navigation to the launcher comes last, once every clear call has
        // returned.
        settingsViewModel.getLogoutSignal().observe(this, unused -> {
            // Clear user cache and database
            UserCache.getInstance().clear();
            HiNowDbManager.instance().clearDatabase();
            AppSettings.clear();

            // Logout from IM
            IMSender.logout();

            // Logout from Firebase
            FirebaseAuth.getInstance().signOut();

            SessionCleaner.clear();

            // Redirect to Launcher
            ARouter.getInstance().build("/main/launcher").navigation();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitleRes(R.string.settings_title);

        setupSettingItems();

        initViewModel();
    }

    /**
     * Delivered on the main thread because the handler changes view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSwipeRightToExitEvent(SwipeRightToExitEvent event) {
        logDebug("receiveSwipeRightToExitEvent " + event.toString());
        SlideControlLayout slideControlLayout = getSlideControlLayout();
        // With a slide layout present, the event can turn sliding on or off; without one, only an
        // enable event has an effect and a disable event is ignored.
        if (slideControlLayout != null) {
            slideControlLayout.setEnableSlideControl(event.isEnable());
        } else {
            if (event.isEnable()) {
                enableSwipeRightToExit();
            }
        }
    }

    /**
     * Opts this fragment in to the event bus; receiveSwipeRightToExitEvent only receives events
     * while the fragment is registered.
     */
    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    @NonNull
    @Override
    public String myTag() {
        return "SettingsFragment";
    }
}
