/*
 * Fetches the user's linked sign-in accounts and publishes a fixed four-entry list of Google,
 * Facebook, Twitter and Phone. Each entry is marked connected when the server reports a binding
 * for its provider code. A screen calls loadConnectedAccounts and observes getConnectedAccounts.
 * On failure the observed value becomes null, so observers must treat null as a failed load rather
 * than as an account with nothing linked.
 */
package com.evtebex.hinow.main.viewModel.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.user.ConnectedAccount;
import com.evtebex.hinow.main.bean.user.ConnectedAccountList;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class AccountViewModel extends ViewModel {

    /**
     * Starts with no value, so observers receive nothing until the first load finishes.
     */
    private MutableLiveData<List<ConnectedAccount>> connectedAccounts = new MutableLiveData<>();

    public void loadConnectedAccounts() {
        HiNowApi.instance
                .getConnectedAccountList()
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<ConnectedAccountList>() {
                    @Override
                    protected void onSuccess(ConnectedAccountList accountList) {
                        // The list is rebuilt on each successful response, so connected flags from
                        // an earlier load never carry over. The first constructor argument is the
                        // provider code compared with each binding's getProvider value.
                        List<ConnectedAccount> list = new ArrayList<>();
                        list.add(new ConnectedAccount(10, AppContextHolder.getInstance().getDrawable(R.drawable.ic_logo_google), "Google", false));
                        list.add(new ConnectedAccount(20, AppContextHolder.getInstance().getDrawable(R.drawable.ic_logo_facebook), "Facebook", false));
                        list.add(new ConnectedAccount(30, AppContextHolder.getInstance().getDrawable(R.drawable.ic_logo_twitter), "Twitter", false));
                        list.add(new ConnectedAccount(60, AppContextHolder.getInstance().getDrawable(R.drawable.ic_logo_phone), "Phone", false));

                        // For each binding, the entry whose type equals the provider is marked
                        // connected and takes its providerId. For example, a binding with provider
                        // 20 marks Facebook. A binding with any other code, such as 40, changes
                        // nothing. A second binding with the same code overwrites that entry's
                        // providerId.
                        for (ConnectedAccountList.Account account : accountList.getBindList()) {
                            for (ConnectedAccount connectedAccount: list) {
                                if (connectedAccount.getType() == account.getProvider()) {
                                    connectedAccount.setConnected(true);
                                    connectedAccount.setProviderId(account.getProviderId());
                                    break;
                                }
                            }
                        }

                        AccountViewModel.this.connectedAccounts.setValue(list);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable t) {
                        super.onFailure(t);
                        // Publishes null rather than the unconnected list, so a failed request
                        // stays distinguishable from a response with no bindings.
                        AccountViewModel.this.connectedAccounts.setValue(null);
                    }
                });
    }

    public MutableLiveData<List<ConnectedAccount>> getConnectedAccounts() {
        return connectedAccounts;
    }
}
