package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import database.DatabaseManager;
import app.account.AccountSession;
import com.evtebex.main.HiNowApp;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.repository.AccountRepository;
import com.evtebex.main.db.repository.ChatUserRepository;
import logging.Logger;

/**
 * DatabaseManager is initialized before the account read. With no stored account the session stays
 * logged out and no chat users are loaded.
 */
public class DbInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        DatabaseManager.getInstance().init(context);
        HiNowDbAccount hiNowDbAccount = AccountRepository.getInstance().getAccount();
        if (hiNowDbAccount != null) {
            Logger.info("DbInit", "account " + hiNowDbAccount.getId());
            AccountSession.getInstance().setAccount(hiNowDbAccount);
            // The session account is set before the chat users are loaded from the database.
            ChatUserRepository.getInstance().loadChatUsersFromDb(null, true);
        }
    }
}
