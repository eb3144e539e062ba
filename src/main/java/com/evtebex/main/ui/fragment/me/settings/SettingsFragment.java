/*
 * Builds the settings screen from a list of menu rows, most of which open pages through
 * AppNavigator, plus rows for update checks, log upload, account deletion and logout. Logout has
 * two paths: the logout dialog (optionally after a backup ends) and the view model's
 * delete-account result. Both paths reach logoutOnUiThread, which posts performLogout to the
 * activity's UI thread. The view model is created in onViewCreated before the menu rows get
 * listeners. Log upload keeps one loadingDialog field, which the upload callbacks dismiss.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.databinding.FragmentSettingsBinding;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.SettingsViewModel;

import analytics.BackupManager;
import analytics.OssManager;

import app.util2.AppNavigator;

import app.dialog.LoadingDialog;

import app.util3.ActivityUtil;
import app.util3.OnSingleClickListener;

import app.account.AccountSession;
import com.evtebex.main.im.util.IMSender;

import tv.hinow.mobile.R;

public class SettingsFragment extends PreferenceSlideBackFragment {
    /**
     * Assigned in onViewCreated from the base class binding, and read by initMenuItems, so menu
     * setup must come after that assignment.
     */
    private FragmentSettingsBinding binding;
    private SettingsViewModel viewModel;
    /**
     * Only the dialog from the most recent upload; set back to null once it has been dismissed.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMainTitle(R.string.me_settings);

        // The cast relies on getLayoutResource returning fragment_settings, whose generated
        // binding class is FragmentSettingsBinding.
        binding = (FragmentSettingsBinding) getViewDataBinding();

        // The viewModel assigned here is what deleteAccount calls later, and its delete result is
        // observed from this point on.
        initViewModel();
        initMenuItems();
    }

    /**
     * Positive-button handler of the logout dialog; the view passed in must be the one inflated by
     * showLogoutDialog, since the backup checkbox is looked up on it. With the box checked, logout
     * waits for the backup's success or error callback. Without it, logout starts at once.
     */
    private void backUpAndLogout(View dialog, DialogInterface dialogInterface, int which) {
        // 备份数据
        CheckBox checkBox = dialog.findViewById(R.id.back_up_check_box);
        if (checkBox.isChecked()) {
            BackupManager.getInstance().startBackup(getBaseActivity(), new BackupManager.BackupCallback() {
                @Override
                public void onBusy() {
                    // This is only a notice. Logout waits for onSuccess or onError.
                    toast(R.string.settings_data_backing_up);
                }

                @Override
                public void onSuccess() {
                    logoutOnUiThread();
                }

                @Override
                public void onError(String error) {
                    // The error is only shown as a toast; a failed backup still lets logout go
                    // ahead.
                    toast(error);
                    logoutOnUiThread();
                }
            });
        } else {
            logoutOnUiThread();
        }
    }

    /**
     * If the fragment is no longer attached, getActivity returns null and the logout is dropped
     * without notice. When attached, runOnUiThread puts performLogout on the UI thread whatever
     * thread the caller is on.
     */
    private void logoutOnUiThread() {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(SettingsFragment.this::performLogout);
        }
    }

    // 删除账号按钮的点击事件
    private void showDeleteAccountDialog() {
        // Cancel only dismisses the dialog. The positive button starts the delete request, and
        // logout follows only when the view model's delete result emits.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getContext());
        alertDialog.setTitle(R.string.delete_account_dialog_title);
        alertDialog.setMessage(R.string.delete_account_dialog_desc);
        alertDialog.setNegativeButton(R.string.common_cancel, SettingsFragment::dismissDeleteDialog);
        alertDialog.setPositiveButton(R.string.delete_account_dialog_positive_button, this::deleteAccount);
        alertDialog.show();
    }

    // 退出登录按钮的点击事件
    private void showLogoutDialog() {
        // 设置对话框的标题
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getContext());
        alertDialog.setTitle(R.string.common_tips);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflated with a null parent, so the root layout params of dialog_log_out are not
        // applied; the same view object is later handed to backUpAndLogout.
        View dialog = inflater.inflate(R.layout.dialog_log_out, null);

        // 下面的设置都是在AlertDialog.Builder这个对象的基础上的。
        alertDialog.setView(dialog);
        alertDialog.setNegativeButton(R.string.common_cancel, SettingsFragment::dismissLogoutDialog);
        // The lambda captures the inflated view so the handler can read the backup checkbox on it;
        // the dialog interface and button index are passed through unchanged.
        alertDialog.setPositiveButton(R.string.settings_logout, (whichButton, i) -> backUpAndLogout(dialog, whichButton, i));
        alertDialog.show();
    }

    private void showUploadingDialog() {
        // A new dialog replaces any earlier reference on each upload. It cannot be cancelled, so
        // it stays up until a busy, failure or success callback dismisses it.
        loadingDialog = new LoadingDialog(this.getContext());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessageRes(R.string.common_uploading);
        loadingDialog.show();
    }

    private void uploadLogs() {

        // The dialog is shown before the request starts, so even a callback that arrives at once
        // finds a dialog to dismiss.
        showUploadingDialog();

        // onBusy, onUploadFailed and onUploadSuccess close the loading dialog.
        OssManager.getInstance().uploadLogs(null, true, new OssManager.UploadCallback() {

            @Override
            public void onBusy() {
                toast(R.string.settings_log_uploading);
                dismissUploadingDialog();
            }

            @Override
            public void onUploadFailed(String error) {
                toast(error);
                dismissUploadingDialog();
            }

            @Override
            public void onUploadSuccess(String desc) {
                toast(R.string.settings_successfully_uploaded);
                dismissUploadingDialog();
            }
        });
    }

    /**
     * Safe to call more than once: after the first dismiss the field is null, so later calls do
     * nothing. If the dialog exists but is not showing, the reference is kept.
     */
    private void dismissUploadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Each row is set up with chained calls (label, arrow, click listener). Rows that open pages
     * pass a fixed page key to AppNavigator.openPage.
     */
    private void initMenuItems() {
        binding.accountLayout
                .setKey(R.string.settings_account)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "account");
                    }
                });

        binding.generalLayout
                .setKey(R.string.settings_general)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "general");
                    }
                });

        binding.privacyLayout
                .setKey(R.string.settings_privacy)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "privacy");
                    }
                });

        binding.notificationLayout
                .setKey(R.string.settings_notification)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "notification");
                    }
                });

        binding.feedbackLayout
                .setKey(R.string.settings_feedback)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "feedback");
                    }
                });

        binding.aboutLayout
                .setKey(R.string.settings_about_us)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppNavigator.openPage(getContext(), "about_us");
                    }
                });

        binding.checkUpdateLayout
                .setKey(R.string.settings_check_update)
                .setValue("V4.5.1.64")
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The cast requires the hosting activity to be a FragmentContainer2; any
                        // other host would throw ClassCastException here.
                        if (getBaseActivity() != null) {
                            FragmentContainer2 container = (FragmentContainer2) getBaseActivity();
                            container.checkUpdate(1, true);
                        }
                    }
                });

        binding.uploadLogLayout
                .setKey(R.string.settings_upload_logs)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        uploadLogs();
                    }
                });

        binding.deleteAccountLayout
                .setKey(R.string.settings_delete_account)
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showDeleteAccountDialog();
                    }
                });

        // 退出登录
        binding.logoutTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        // Observed with the view lifecycle owner, so no callback arrives after the view is
        // destroyed; every emitted value leads to logout, whatever it contains.
        viewModel.getDeleteAccountResult().observe(getViewLifecycleOwner(), this::onAccountStateChanged);
    }

    private void onAccountStateChanged(Object deleteResult) {
        logoutOnUiThread();
    }

    /**
     * Steps run in a fixed order: IM logout, session clear, closing every other activity while
     * keeping the current one, then opening main from this fragment's context. finish comes last,
     * so the context is still available when openMain is called. getBaseActivity is used without a
     * null check, so this must run while attached.
     */
    private void performLogout() {
        IMSender.logout();
        // 登出后清除 session 数据
        AccountSession.getInstance().clearSessionData();
        // 删除除了自身以外的所有activity
        ActivityUtil.getInstance().removeAllActivityExcept(getBaseActivity().getActivityRef());
        // 调到主activity
        AppNavigator.openMain(getContext(), false);
        // 删除自身
        finish();
    }

    private static void dismissDeleteDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Only starts the request; the result comes back through getDeleteAccountResult, which
     * initViewModel observes.
     */
    private void deleteAccount(DialogInterface dialog, int which) {
        viewModel.deleteAccount(getContext());
    }

    private static void dismissLogoutDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    @NonNull
    @Override
    public String tag() {
        return "SettingsFragment";
    }
}
