/*
 * Privacy settings screen with a hidden-mode switch and a row that opens the blocked list. Turning
 * hidden mode on calls the server directly only for VIP level 3. Other users get a prompt that
 * offers the VIP page, and the switch is reverted when the prompt is dismissed, with
 * skipNextSwitch absorbing the unchecked callback that the revert produces. setHiddenMode sends
 * the request and, on success only, records the new state in AccountManager.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.activity.VipActivity;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.databinding.FragmentPrivacyBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.manager.AccountManager;

import tv.hinow.mobile.R;

@Route(path = "/settings/privacy")
public class PrivacyFragment extends SwipeExitFragment {

    // Set when the switch is reverted programmatically, so the resulting callback is skipped
    private boolean skipNextSwitch = false;

    private void initViews() {
        final FragmentPrivacyBinding binding = (FragmentPrivacyBinding) getViewDataBinding();

        binding.hiddenModeItem.setKey(getString(R.string.privacy_hidden_mode)).setDesc(getString(R.string.privacy_hidden_mode_desc)).setPressEffectEnable(true).showSwitch(AccountManager.getInstance().isHiddenModeEnabled()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only VIP level 3 may enable hidden mode directly
                    if (AccountManager.getInstance().getVipLevel() == 3) {
                        setHiddenMode(true);
                    } else {
                        // The positive button opens VipActivity with argument 2. Dismissing the
                        // prompt sets the flag and unchecks the switch, so the next callback
                        // clears the flag rather than sending a disable request.
                        DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay().setContent(getString(R.string.privacy_hidden_mode_tip)).setNegativeText(getString(R.string.common_cancel)).setPositiveText(getString(R.string.common_more)).setPositiveListener(v -> VipActivity.launch(2)).setDismissListener(() -> {
                            skipNextSwitch = true;
                            binding.hiddenModeItem.setSwitchChecked(false);
                        }));
                    }
                } else if (!skipNextSwitch) {
                    setHiddenMode(false);
                } else {
                    skipNextSwitch = false;
                }
            }
        });
        binding.blockItem.setKey(getString(R.string.privacy_blocklist)).setDesc(getString(R.string.privacy_blocklist_desc)).showArrow().setPressEffectEnable(true).setClickListener(v -> {
            FragmentContainer.launchPath("/settings/blocked_list");
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.settings_privacy);
        initViews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_privacy;
    }

    @NonNull
    @Override
    public String myTag() {
        return "PrivacyFragment";
    }

    /**
     * The request is built by passing IoScheduler and MainScheduler in that order through the a
     * calls, and then an ApiObserver tied to the fragment manager is attached. Only onSuccess
     * writes the new value to AccountManager, so on failure this code leaves the stored flag as it
     * was.
     */
    private void setHiddenMode(boolean hiddenModeEnabled) {
        HiNowApi.INSTANCE.enableHiddenMode(hiddenModeEnabled).a(IoScheduler.create()).a(MainScheduler.create()).a(new ApiObserver<Object>(getFragmentManager()) {
            @Override
            protected void onSuccess(Object o) {
                AccountManager.getInstance().setHiddenModeEnabled(hiddenModeEnabled);
            }
        });
    }
}
