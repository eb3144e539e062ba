package com.evtebex.hinow.main.db.impl;

import android.content.Context;

import com.evtebex.hinow.main.db.HiNowDatabase;

public interface IDbManager {

    void init(Context context);

    HiNowDatabase getDatabase();

    /**
     * Returns nothing, so callers get no signal when clearing has finished.
     */
    void clearDatabase();
}
