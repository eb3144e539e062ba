/*
 * Lists the accounts connected to the user and lets a tap on a row link that sign-in method. The
 * row's type picks a LoginHelper call, or, for type 60, opens phone-number OTP verification with
 * request code 1012. Results come back three ways: onActivityResult hands them to LoginHelper, a
 * VerifyOtpSuccessEvent on EventBus starts a custom-token login, and the shared loginCallback
 * reloads the list from AccountViewModel on success.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.user.ConnectedAccount;
import com.evtebex.hinow.main.bean.user.LoginResult;
import com.evtebex.hinow.main.event.VerifyOtpSuccessEvent;
import com.evtebex.hinow.main.manager.LoginHelper;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.viewModel.settings.AccountViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/settings/account")
public class AccountFragment extends RefreshFragment<ConnectedAccount> {

    private AccountViewModel viewModel;

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    public boolean isLoadMoreSupported() {
        return false;
    }

    @NonNull
    @Override
    public String myTag() {
        return "AccountFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.settings_account);
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.common_no_data_yet);
    }

    @Override
    public void onRefreshRequested(int pageNumber, int pageSize) {
        super.onRefreshRequested(pageNumber, pageSize);
        // The paging values are not used; the ViewModel reloads the whole account list, and its
        // LiveData delivers it to onDataLoaded.
        viewModel.loadConnectedAccounts();
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter<ConnectedAccount> adapter = new BaseAdapter<>(R.layout.item_connected_account);
        adapter.setOnItemClickListener((ConnectedAccount account, int position) -> {
            // Each LoginHelper call here passes true as its last argument; a type with no case, or
            // an unknown type, does nothing on tap.
            switch (account.getType()) {
                case 10:
                    // No callback is passed here; onActivityResult is the only place this class
                    // hands loginCallback to LoginHelper for an activity result.
                    LoginHelper.getInstance().loginWithFacebook(this, true);
                    break;
                case 20:
                    LoginHelper.getInstance().loginWithGoogle(this, loginCallback, true);
                    break;
                case 30:
                    LoginHelper.getInstance().loginWithLine(this, loginCallback, true);
                    break;
                case 60:
                    // receiveVerifyOtpSuccessEvent acts only on events carrying 1012, the same
                    // code sent here, which is how it tells this verification apart from others.
                    FragmentContainer.launch("/verify/enter_phone_number",
                            new FragmentIntBundle("request_code_for_otp", 1012));
                    break;
            }
        });
        setAdapter(adapter);

        super.initRecyclerView();

        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.getConnectedAccounts().observe(this, new Observer<List<ConnectedAccount>>() {
            @Override
            public void onChanged(List<ConnectedAccount> accounts) {
                onDataLoaded(accounts);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LoginHelper gets the first chance at every result, and only results it reports as
        // unhandled reach the base class.
        boolean handled = LoginHelper.getInstance().handleActivityResult(this, requestCode, resultCode, data, loginCallback);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVerifyOtpSuccessEvent(VerifyOtpSuccessEvent event) {
        logDebug("receiveVerifyOtpSuccessEvent " + event.toString());
        if (event.getRequestCodeForOtp() == 1012) {
            // If the fragment's state is already saved, the same login call is posted on the
            // base-class handler with a 500 ms delay instead of running at once.
            if (isStateSaved()) {
                getHandler().postDelayed(() -> {
                    LoginHelper.getInstance().loginWithCustomToken(this, event.getCustomToken(), loginCallback, true);
                }, 500);
            } else {
                LoginHelper.getInstance().loginWithCustomToken(this, event.getCustomToken(), loginCallback, true);
            }
        }
    }

    /**
     * The Google, Line, custom-token and activity-result paths all share this callback: failure
     * shows the message as a toast, and success refreshes the list with the current page number
     * and size.
     */
    private LoginHelper.LoginCallback loginCallback = new LoginHelper.LoginCallback() {
        @Override
        public void loginFailed(String message) {
            toast(message);
        }

        @Override
        public void loginSuccess(LoginResult hiNowUser) {
            onRefreshRequested(getPageNumber(), getPageSize());
        }
    };
}
