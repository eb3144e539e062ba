package com.evtebex.main.db.repository;

import androidx.databinding.BaseObservable;

import com.evtebex.base.thread.ThreadExecutor;

/**
 * Base for repositories, so they all queue their work under the same "db" executor key.
 */
public class BaseRepository extends BaseObservable {

    // Both helpers run the task on the "db" executor.
    public void submitRunnable(ThreadExecutor.Task task) {
        ThreadExecutor.getInstance().execute("db", task);
    }

    public void submitTask(ThreadExecutor.VoidTask task) {
        ThreadExecutor.getInstance().execute("db", task);
    }
}
