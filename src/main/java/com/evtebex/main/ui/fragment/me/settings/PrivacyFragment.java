/*
 * Builds the privacy settings page with hidden mode, block list, automatic backup, manual backup
 * and restore. Hidden mode is turned off directly through SettingsViewModel, but turning it on
 * only leads to the VIP center page, and the switch follows the view model's getHiddenMode
 * LiveData. Backup and restore run through BackupManager after a confirm dialog. Their rows show a
 * relative last-run time read from AppPreferences, refreshed on the UI thread when the page is set
 * up and after each successful run.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.databinding.FragmentPrivacyBinding;
import com.evtebex.main.event.ChatUserEvent;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.SettingsViewModel;

import analytics.BackupManager;

import app.util2.AppNavigator;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountSession;

import prefs.AppPreferences;

/**
 * 操作-隐私设置
 */
public class PrivacyFragment extends PreferenceSlideBackFragment {

    /**
     * Set in onViewCreated; every callback below writes into it.
     */
    private FragmentPrivacyBinding binding;
    private SettingsViewModel viewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_privacy;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_privacy);
        binding = (FragmentPrivacyBinding) getViewDataBinding();
        // Registered before setupItems, so viewModel exists when the hidden-mode row is tapped.
        observeViewModel();
        setupItems();
    }

    @NonNull
    @Override
    public String tag() {
        return "PrivacyFragment";
    }

    /**
     * Rows are bound by field name, not screen order: fourth is hidden mode, third is the block
     * list, first is auto backup, second is backup and fifth is restore.
     */
    private void setupItems() {
        // hidden mode
        binding.fourthItemView.setKey(R.string.settings_hidden_mode)
                .setDesc(R.string.settings_hidden_mode_desc)
                .showSwitcher(AccountSession.getInstance().getAccount().isHidden()).setSwitcherClickable(false)
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Turning hidden mode off happens at once through the view model. Turning
                        // it on never changes the setting here and only shows a dialog.
                        if (AccountSession.getInstance().getAccount().isHidden()) {
                            viewModel.updateHiddenMode(getContext(), false);
                        } else {
                            showHiddenModeDialog();
                        }
                    }
                });
        // block list
        binding.thirdItemView.setKey(R.string.settings_block_list).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "block_list");
                    }
                });
        // auto backup data
        binding.firstItemView.setKey(R.string.settings_auto_backup_data)
                .showSwitcher(AppPreferences.getInstance().getBoolean("auto_backup_data", true))
                .setSwitcherClickable(false).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the stored flag (true when unset), inverts it, saves it and mirrors it on
                // the switch.
                boolean enabled = !AppPreferences.getInstance().getBoolean("auto_backup_data", true);
                AppPreferences.getInstance().put("auto_backup_data", enabled);
                binding.firstItemView.setSwitcherChecked(enabled);
            }
        });
        // backup data
        binding.secondItemView.setKey(R.string.settings_backup_data)
                .setDesc(R.string.settings_backup_desc).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showBackupDialog();
                    }
                });
        // Fills the backup row with the last saved time as soon as the row is set up.
        postRefreshBackupTime();
        // restore data
        binding.fifthItemView.setKey(R.string.settings_restore_data)
                .setDesc(R.string.settings_restore_data_desc).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showRestoreDialog();
                    }
                });
        postRefreshRestoreTime();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        viewModel.getHiddenMode().observe(this, enabled -> updateHiddenSwitch(enabled));
    }

    /**
     * Driven only by getHiddenMode, so the switch shows whatever the view model last emitted, not
     * the tap itself.
     */
    private void updateHiddenSwitch(Boolean enabled) {
        binding.fourthItemView.setSwitcherChecked(enabled);
    }

    private void showHiddenModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.settings_hidden_mode_tip);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> cancelHiddenModeDialog(dialog, which));
        // The positive button is labelled "more" and opens the VIP center page; it does not enable
        // hidden mode.
        builder.setPositiveButton(R.string.common_more, (dialog, which) -> openVipCenter(dialog, which));
        builder.show();
    }

    private static void cancelHiddenModeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openVipCenter(DialogInterface dialog, int which) {
        AppNavigator.openPage(getContext(), "vip_center");
    }

    /**
     * 备份
     */
    private void showBackupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.settings_backup_data_tip2);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> cancelBackupDialog(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> confirmBackup(dialog, which));
        builder.show();
    }

    private static void cancelBackupDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmBackup(DialogInterface dialog, int which) {
        // Busy, success and failure are each reported by a toast, and only success refreshes the
        // last-backup label.
        BackupManager.getInstance().startBackup(getBaseActivity(), new BackupManager.BackupCallback() {

            @Override
            public void onBusy() {
                toast(R.string.settings_data_backing_up);
            }

            @Override
            public void onSuccess() {
                toast(R.string.settings_backup_data_success);
                postRefreshBackupTime();
            }

            @Override
            public void onError(String message) {
                toast(message);
            }
        });
    }

    /**
     * 恢复
     */
    private void showRestoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.settings_restore_data_tip);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> cancelRestoreDialog(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> confirmRestore(dialog, which));
        builder.show();
    }

    private static void cancelRestoreDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmRestore(DialogInterface dialog, int which) {
        // Uses the adapter, so only cancel, error and success are handled here. On success the
        // restore label is refreshed and a ChatUserEvent of type -1 is posted, the same event
        // GeneralFragment posts after clearing chats.
        BackupManager.getInstance().startRestore(getBaseActivity(), new BackupManager.RestoreCallbackAdapter() {
            @Override
            public void onCancelled() {
                toast(R.string.settings_restore_data_failed);
            }

            @Override
            public void onError(String message) {
                toast(message);
            }

            @Override
            public void onSuccess() {
                toast(R.string.settings_restore_data_success);
                postRefreshRestoreTime();
                EventBus.getDefault().post(new ChatUserEvent().setChatUserType(-1));
            }
        });
    }

    /**
     * Does nothing when the fragment is detached. Otherwise the label update is queued on the UI
     * thread, whichever thread the caller is on.
     */
    private void postRefreshBackupTime() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshLastBackupTime());
        }
    }

    private void postRefreshRestoreTime() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshLastRestoreTime());
        }
    }

    /**
     * The stored string is parsed as a long before relative formatting, and while it is empty the
     * row keeps its current value. refreshLastRestoreTime follows the same rule with its own key
     * and row.
     */
    private void refreshLastBackupTime() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("last_backup_data_time", ""))) {
            binding.secondItemView.setValue(getString(R.string.settings_last_backup_data_time,
                    DateFormatter.formatRelative(Long.parseLong(AppPreferences.getInstance()
                            .getString("last_backup_data_time", "")))));
        }
    }

    private void refreshLastRestoreTime() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("last_restore_data_time", ""))) {
            binding.fifthItemView.setValue(getString(R.string.settings_last_restore_data_time,
                    DateFormatter.formatRelative(Long.parseLong(AppPreferences.getInstance()
                            .getString("last_restore_data_time", "")))));
        }
    }

}
