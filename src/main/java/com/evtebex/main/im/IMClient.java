/*
 * Coordinates one IM connection through a singleton. init stores the config and message receiver
 * and registers on the default EventBus. executeLoginTask resets the state, stops the heartbeat,
 * QoS, receiver and login tasks, then starts a fresh login task. When the network comes back while
 * the app is in the foreground and the account is signed in, the client logs in again unless it is
 * already logged in. release undoes init, and init must run before executeLoginTask does anything.
 */
package com.evtebex.main.im;

import com.evtebex.main.event.NetworkStateEvent;
import com.evtebex.main.im.config.IMConfig;
import com.evtebex.main.im.impl.IMessageReceiver;
import com.evtebex.main.im.task.HeartBeatTask;
import com.evtebex.main.im.task.LoginTask;
import com.evtebex.main.im.task.ReceiveQoSTask;
import com.evtebex.main.im.task.ReceiverTask;
import com.evtebex.main.im.task.SendQoSTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceHelper;

import logging.Logger;

import app.util3.SingletonHolder;

import app.account.AccountSession;

public class IMClient {

    /**
     * Inside this class only NOT_LOGIN is ever assigned; other states arrive through
     * updateLoginState.
     */
    public static final int NOT_LOGIN = 1;
    public static final int IN_LOGIN = 2;
    public static final int LOGGED_IN = 3;

    private static final String TAG = "IMClient";
    private static SingletonHolder<IMClient> singleton = new SingletonHolder<IMClient>() {
        @Override
        public IMClient instance() {
            return new IMClient();
        }
    };
    private IMConfig mConfig;
    private IMessageReceiver mMessageReceiver;
    private boolean mInit;
    private int mLoginState = NOT_LOGIN;

    public static IMClient instance() {
        return singleton.getInstance();
    }

    public IMClient() {
    }

    /**
     * Synchronized so overlapping calls cannot interleave their stop and start steps.
     */
    public synchronized void executeLoginTask() {
        if (mInit) {
            Logger.debug(TAG, "executeLoginTask");
            updateLoginState(NOT_LOGIN);
            // This also stops LoginTask, so any login already running ends before the new one
            // starts.
            stopAllTask();
            LoginTask.instance().start();
        } else {
            Logger.debug(TAG, "not init yet");
        }
    }

    public IMConfig getConfig() {
        return this.mConfig;
    }

    public IMessageReceiver getMessageReceiver() {
        return this.mMessageReceiver;
    }

    public IMClient init(IMConfig config, IMessageReceiver receiver) {
        if (config == null) {
            throw new IllegalArgumentException("IMConfig is null");
        } else {
            mInit = true;
            this.mConfig = config;
            this.mMessageReceiver = receiver;
            // A second init would otherwise register again, which EventBus refuses with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return this;
        }
    }

    public boolean isLoggedIn() {
        return mLoginState == LOGGED_IN;
    }

    /**
     * Runs on the main thread. The foreground flag defaults to false when unset. Because only
     * LOGGED_IN counts as logged in, a client still in IN_LOGIN is restarted too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkStateEvent(NetworkStateEvent event) {
        if (event.isAvailable()) {
            boolean onForeground = PreferenceHelper.getInstance().getBoolean("on_foreground", false);
            if (onForeground && AccountSession.getInstance().isLoggedIn() && !isLoggedIn()) {
                executeLoginTask();
            }
        }
    }

    /**
     * Does nothing if not initialised. Afterwards executeLoginTask only logs until init is called
     * again.
     */
    public void release() {
        if (mInit) {
            Logger.debug(TAG, "release");
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            updateLoginState(NOT_LOGIN);
            stopAllTask();
            this.mConfig = null;
            mMessageReceiver = null;
            mInit = false;
        }
    }

    public void stopAllTask() {
        HeartBeatTask.instance().stop();
        SendQoSTask.instance().stop();
        ReceiveQoSTask.instance().stop();
        ReceiverTask.instance().stop();
        LoginTask.instance().stop();
    }

    /**
     * A plain, unsynchronized write with no check against the three constants.
     */
    public void updateLoginState(int loginState) {
        this.mLoginState = loginState;
    }
}
