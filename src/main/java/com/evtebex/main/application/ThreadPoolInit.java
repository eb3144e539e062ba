/*
 * Registers two fixed pools of six threads with ThreadExecutor, under the keys "db" and
 * "im_message". Each pool runs at most six tasks at once and queues the rest.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.HiNowApp;

import java.util.concurrent.Executors;

public class ThreadPoolInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        ThreadExecutor.getInstance()
                .putExecutor("db", Executors.newFixedThreadPool(6))
                .putExecutor("im_message", Executors.newFixedThreadPool(6));
    }
}
