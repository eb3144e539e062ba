/*
 * Base for repositories that queue database work on AsyncTaskRunner under the shared "db" tag;
 * both overloads hand their callback or DbTask straight to it.
 */
package com.evtebex.hinow.main.db.repository;

import androidx.databinding.BaseObservable;

import com.evtebex.hinow.base.util.task.AsyncTaskRunner;

public class BaseRepository extends BaseObservable {

    public static final String TAG_DB = "db";


    public void executeDb(AsyncTaskRunner.TaskCallback callback) {
        AsyncTaskRunner.getInstance().execute(TAG_DB, callback);
    }

    public void executeDb(AsyncTaskRunner.DbTask dbTask) {
        AsyncTaskRunner.getInstance().execute(TAG_DB, dbTask);
    }

}
