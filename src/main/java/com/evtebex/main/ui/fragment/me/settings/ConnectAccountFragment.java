/*
 * Lists linked sign-in accounts from SettingsViewModel and lets the user connect one that is not
 * yet connected. A tap on an unconnected row starts the provider flow that matches its type code.
 * Most flows report back through connectCallback, and Google results are handed over in
 * onActivityResult. The phone flow ends with an OTP success event that triggers a custom-token
 * login. Any success calls refresh, which reloads the whole account list because paging is
 * switched off.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.account.SocialLoginManager;

import app.util2.AppNavigator;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.settings.ConnectAccount;
import com.evtebex.main.databinding.FragmentConnectAccountBinding;
import com.evtebex.main.event.VerifyOtpSuccessEvent;
import com.evtebex.main.ui.adapter.ConnectAccountAdapter;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.SettingsViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

public class ConnectAccountFragment extends RefreshFragment<ConnectAccount> {
    private SettingsViewModel viewModel;
    private FragmentConnectAccountBinding binding;
    /**
     * Shared by the connect flows and by onActivityResult. Success reloads the list so the new
     * connection shows, and failure only shows the message.
     */
    private final SocialLoginManager.LoginCallback connectCallback = new SocialLoginManager.LoginCallback() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            refresh(getPageNumber(), getPageSize());
        }

        @Override
        public void onFailure(String message) {
            toast(message);
        }
    };

    /**
     * Timestamp of the latest phone request, compared with incoming OTP events so that only the
     * latest request started here is acted on.
     */
    private long requestSource;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_connect_account;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new ConnectAccountAdapter();
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<ConnectAccount>) this::onAccountClick);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_account);

        binding = (FragmentConnectAccountBinding) getViewDataBinding();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        viewModel.getAccountError().observe(this, this::handleState);
        viewModel.getConnectAccounts().observe(this, this::showAccounts);
    }

    private void onAccountClick(ConnectAccount account, int position) {
        if (account.isConnected()) {
            // Connected rows ignore taps, and this screen offers no way to disconnect.
            return;
        }

        switch (account.getType()) {

            case 30:
                SocialLoginManager.getInstance().loginWithTwitter(getBaseActivity(), true, connectCallback);
                break;

            case 20:
                SocialLoginManager.getInstance().loginWithFacebook(getBaseActivity(), true, connectCallback);
                break;

            case 60:
                // Generates a fresh request source before opening the phone screen. The later
                // event must carry both this value and the code 1012.
                AppNavigator.openEnterPhoneNumber(getContext(), generateRequestSource()
                    , 1012);
                break;

            case 10:
                // Unlike the other flows, no callback is passed here; onActivityResult hands
                // connectCallback to the login manager for results routed back to this fragment.
                SocialLoginManager.getInstance().loginWithGoogle(getBaseActivity(), true);
                break;

            default:
                break;
        }

    }

    private void handleState(ApiErrorState errorState) {
        handleData(null, errorState.getState() == 1, errorState.getMsg());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        boolean handled = SocialLoginManager.getInstance().handleActivityResult(getBaseActivity(), requestCode, resultCode, data
                , connectCallback);

        // Only results the login manager did not consume go to the base class.
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showAccounts(List accountList) {
        onDataLoaded(accountList);
        // The tip text is made visible once an account list has arrived.
        binding.tipText.setVisibility(View.VISIBLE);
    }

    @Override
    @NonNull
    public String tag() {
        return "ConnectAccountFragment";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVerifyOtpSuccessEvent(VerifyOtpSuccessEvent event) {
        // only handle the OTP result started from this screen
        if (event.getRequestCodeForOtp() == 1012
                && event.getRequestSource() == requestSource) {
            logInfo("receiveVerifyOtpSuccessEvent " + event.toString());
            SocialLoginManager.getInstance().loginWithCustomToken(getBaseActivity(), event.getCustomToken(), true, connectCallback);
        }
    }


    @Override
    public void refresh(int pageNo, int pageSize) {
        super.refresh(pageNo, pageSize);
        // Page arguments go only to the base class; the view model always loads the full account
        // list.
        viewModel.loadConnectAccounts();
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    public long generateRequestSource() {
        // Assigns and returns in one step, so a later tap replaces the stored value and events for
        // the earlier request no longer match.
        return requestSource = System.currentTimeMillis();
    }
}
