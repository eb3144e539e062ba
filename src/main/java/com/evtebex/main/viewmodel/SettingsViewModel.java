/*
 * Backs the settings screen. Each public action sends one API request through the shared result
 * and scheduler transformers. On success it updates the account session or a LiveData field that
 * the screen observes through the matching getter. Connected accounts are rebuilt from four fixed
 * entries, which are then marked against the server's bind list. Hidden mode and
 * online-notification settings are written to AccountSession before they are published.
 * checkUpdate limits automatic checks to one per day through a stored date, and shows a dialog on
 * the top activity when the server reports a higher version code than the one written here. That
 * dialog can close the whole app when the update is forced.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.UpdateInfo;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.settings.ConnectAccount;
import com.evtebex.main.bean.settings.ConnectAccountList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util2.TimeFormatter;

import prefs.PreferenceManager;

import logging.Logger;

import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.BrowserLauncher;

import tv.hinow.mobile.R;

import app.account.AccountSession;
import app.network.RxSchedulers;

public class SettingsViewModel extends BaseViewModel {
    /**
     * Receives the raw response object of a successful feedback submission; observers use any
     * change as the success signal.
     */
    private MutableLiveData<Object> feedbackResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> hiddenMode = new MutableLiveData<>();
    private MutableLiveData<List<ConnectAccount>> connectAccounts = new MutableLiveData<>();
    private MutableLiveData<ApiErrorState> accountError = new MutableLiveData<>();
    private MutableLiveData<Boolean> toggleFlag = new MutableLiveData<>();
    private MutableLiveData<String> stringState = new MutableLiveData<>();
    private MutableLiveData<String> stringHolder = new MutableLiveData<>();
    private MutableLiveData<Boolean> onlineNotificationEnabled = new MutableLiveData<>();
    private MutableLiveData<Integer> onlineNotificationValue = new MutableLiveData<>();
    /**
     * Set only to null, on success; LiveData still notifies observers of a null value, so any
     * change here marks a completed deletion.
     */
    private MutableLiveData<Object> deleteAccountResult = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getAccountError() {
        return accountError;
    }

    public MutableLiveData<List<ConnectAccount>> getConnectAccounts() {
        return connectAccounts;
    }

    public MutableLiveData<Object> getDeleteAccountResult() {
        return deleteAccountResult;
    }

    public MutableLiveData<Object> getFeedbackResult() {
        return feedbackResult;
    }

    public MutableLiveData<String> getStringHolder() {
        return stringHolder;
    }

    public MutableLiveData<Boolean> getToggleFlag() {
        return toggleFlag;
    }

    public MutableLiveData<String> getStringState() {
        return stringState;
    }

    public MutableLiveData<Boolean> getHiddenMode() {
        return hiddenMode;
    }

    public MutableLiveData<Boolean> getOnlineNotificationEnabled() {
        return onlineNotificationEnabled;
    }

    public MutableLiveData<Integer> getOnlineNotificationValue() {
        return onlineNotificationValue;
    }

    /**
     * Runs without a context, unlike the user-triggered actions below. The result arrives in
     * connectAccounts, and a failure arrives in accountError.
     */
    public void loadConnectAccounts() {
        ApiClient.apiService.getConnectAccountList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<ConnectAccountList>() {
                    @Override
                    protected void onSuccess(ConnectAccountList result) {
                        // The entries are created fresh on every call, so an account unbound since
                        // the last load shows as disconnected rather than keeping an old connected
                        // flag.
                        List<ConnectAccount> allAccounts = new ArrayList<>();
                        allAccounts.add(new ConnectAccount(10, AppContext.getInstance().getDrawable(R.drawable.ic_google_normal), "Google", false));
                        allAccounts.add(new ConnectAccount(20, AppContext.getInstance().getDrawable(R.drawable.ic_facebook), "Facebook", false));
                        allAccounts.add(new ConnectAccount(30, AppContext.getInstance().getDrawable(R.drawable.ic_twitter_normal), "Twitter", false));
                        allAccounts.add(new ConnectAccount(60, AppContext.getInstance().getDrawable(R.drawable.ic_phone), "Phone", false));
                        // For each bound account, the first entry whose type code equals its
                        // provider value is marked connected and given the provider id; providers
                        // matching no code are ignored. Example: a bind list with one account of
                        // provider 20 marks only the second entry.
                        for (ConnectAccountList.Account account : result.getBindList()) {
                            for (ConnectAccount connectAccount : allAccounts) {
                                if (connectAccount.getType() == account.getProvider()) {
                                    connectAccount.setConnected(true);
                                    connectAccount.setProviderId(account.getProviderId());
                                    break;
                                }
                            }
                        }
                        // The published list always has the four entries in the fixed order above,
                        // whatever the bind list contains.
                        connectAccounts.setValue(allAccounts);
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        // Only failures reach accountError; connectAccounts keeps its previous
                        // value, so the screen can tell an error from an empty bind list.
                        accountError.setValue(toApiErrorState(e));
                    }
                });
    }

    public void submitFeedback(Context context, String subject, String message) {
        ApiClient.apiService.submitFeedback(subject, message)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        feedbackResult.setValue(result);
                    }
                });
    }

    public void updateHiddenMode(Context context, final boolean hidden) {
        ApiClient.apiService.updateHiddenMode(hidden)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The session is updated before the LiveData, so an observer that reads
                        // AccountSession when notified already sees the new hidden flag.
                        AccountSession.getInstance().updateHidden(hidden);
                        hiddenMode.setValue(hidden);
                    }
                });
    }

    public void updateOnlineNotification(Context context, final boolean allowMessage, final int reminder) {
        ApiClient.apiService.updateOnlineNotification(allowMessage, reminder)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        // Both session values are stored first, then both LiveData fields are set,
                        // so observers of either field find the session consistent.
                        AccountSession.getInstance().updateReminder(allowMessage, reminder);
                        onlineNotificationEnabled.setValue(allowMessage);
                        onlineNotificationValue.setValue(reminder);
                    }
                });
    }

    public void deleteAccount(Context context) {
        ApiClient.apiService.deleteAccount()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object result) {
                        deleteAccountResult.setValue(null);
                    }
                });
    }


    /**
     * autoCheck selects the background path, which is throttled to once per day and stays silent
     * when no update exists. A manual check always queries the server and shows a toast when the
     * app is up to date.
     */
    public void checkUpdate(Context context, boolean autoCheck) {
        if (autoCheck) {
            String lastCheckUpdateTime = PreferenceManager.getInstance().getString("last_check_update_time", "");
            // Both sides come from TimeFormatter.getCurrentDate, so equal strings mean a check
            // already succeeded today; an empty stored value means no check has succeeded yet.
            if (!TextUtils.isEmpty(lastCheckUpdateTime) && lastCheckUpdateTime.equals(TimeFormatter.getCurrentDate())) {
                // already checked update today
                Logger.debug("SettingsViewModel", "not need to check update, last check update time " + lastCheckUpdateTime);
                return;
            }
        }

        ApiClient.apiService.checkUpdate()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<UpdateInfo>(context) {
                    @Override
                    protected void onSuccess(UpdateInfo result) {
                        final PreferenceManager preferenceManager = PreferenceManager.getInstance();
                        // The date is stored only after a successful response, so a failed
                        // automatic check is retried on the next call the same day.
                        preferenceManager.put("last_check_update_time", TimeFormatter.getCurrentDate());

                        UpdateInfo.Info updateInfo = result.getUpdateInfo();
                        Logger.info("SettingsViewModel", "server version code " + updateInfo.getVersionCode() + ", current version code 45164");
                        // The server code is compared with the version code written here. Example:
                        // a server code of 45165 goes on to the dialog, while 45164 or lower stops
                        // here and shows the toast only for a manual check.
                        if (updateInfo.getVersionCode() <= 45164) {
                            Logger.info("SettingsViewModel", "latest version, not need to update");
                            if (!autoCheck) {
                                AppContext.getInstance().showToastResource(R.string.settings_not_found_new_version);
                            }
                            return;
                        }

                        Logger.info("SettingsViewModel", "need update to " + updateInfo.getVersionCode());
                        final WeakReference<Activity> topActivity = ActivityUtil.getInstance().getTopActivity();
                        // Without a live top activity no dialog is shown; the date is already
                        // stored, so automatic checks will not offer this update again until the
                        // date changes.
                        if (topActivity == null || topActivity.get() == null) {
                            return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(topActivity.get());
                        builder.setTitle(topActivity.get().getString(R.string.settings_new_version, updateInfo.getVersionCode()));
                        builder.setMessage(updateInfo.getUpdateMessage());
                        // A forced update gets no cancel button, which leaves the update button as
                        // the only way out of the dialog.
                        if (!updateInfo.isForceUpdate()) {
                            builder.setNegativeButton(R.string.common_cancel,
                                    (dialog, which) -> dialog.dismiss());
                        }
                        builder.setPositiveButton(R.string.settings_update,
                                (dialog, which) -> {
                                    BrowserLauncher.openUrl(topActivity.get(),
                                            updateInfo.getStoreUrl());
                                    // close the dialog
                                    dialog.dismiss();

                                    // close the app if this version is force update
                                    if (updateInfo.isForceUpdate()) {
                                        // After the store URL is opened, a forced update closes
                                        // every activity that ActivityUtil tracks, so the old
                                        // version cannot keep running.
                                        ActivityUtil.getInstance().removeAllActivity();
                                    }
                                });
                        AlertDialog alertDialog = builder.show();
                        // Back dismisses only a non-forced dialog. A touch outside never dismisses
                        // either kind, so the dialog always needs a deliberate choice.
                        alertDialog.setCancelable(!updateInfo.isForceUpdate());
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                });
    }
}
