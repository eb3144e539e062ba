/*
 * Test helper that creates a new user on the server replacement and leaves it logged in. It
 * registers and logs in with the same random id token, then saves the returned user in
 * AccountSession. Each call makes a distinct user because the token holds a fresh UUID.
 */
package com.evtebex.main;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.db.model.HiNowDbAccount;

import java.util.UUID;

import app.account.AccountSession;

/** Signs a new user up on the server replacement and holds its session, as a login does. */
public final class Accounts {
    private Accounts() {
    }

    public static HiNowDbAccount signUp(String username) {
        String idToken = "google:" + UUID.randomUUID();
        ApiClient.apiService.register(idToken, "", username, "1", "2000-01-01", "google_playstore", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
        LoginResult login = ApiClient.apiService.login(idToken)
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
        // Saving the user here lets later calls run with this session.
        AccountSession.getInstance().saveAccount(login.getCurrentUser());
        return login.getCurrentUser();
    }
}
