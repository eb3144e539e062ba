package com.evtebex.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * Runs tasks off the main thread: on a named pool registered with {@link #putExecutor} ("db",
 * "im_message", see ThreadPoolInit), or on a shared default pool. A task's result is handed to
 * its onPostExecute on the main thread.
 */
public class ThreadExecutor {

    private static final ThreadExecutor INSTANCE = new ThreadExecutor();

    private final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();
    private final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public ThreadExecutor putExecutor(String key, ExecutorService executor) {
        executors.put(key, executor);
        return this;
    }

    public <T> void execute(Task<T> task) {
        run(defaultExecutor, task);
    }

    /** Runs on the pool registered under key, or on the default pool if there is none. */
    public <T> void execute(String key, Task<T> task) {
        ExecutorService executor = executors.get(key);
        run(executor != null ? executor : defaultExecutor, task);
    }

    public <T> void executeOn(String key, Task<T> task) {
        execute(key, task);
    }

    private <T> void run(ExecutorService executor, Task<T> task) {
        executor.execute(() -> {
            T result;
            try {
                result = task.doInBackground();
            } catch (Exception e) {
                // The task's failure is logged, and onPostExecute still runs, with no result.
                Logger.error("ThreadExecutor", task.getClass().getName() + " failed -> " + e);
                result = null;
            }
            T posted = result;
            mainHandler.post(() -> task.onPostExecute(posted));
        });
    }

    public abstract static class Task<T> {

        protected abstract T doInBackground() throws Exception;

        protected void onPostExecute(T result) {
        }
    }

    public abstract static class VoidTask extends Task<Void> {
    }
}
