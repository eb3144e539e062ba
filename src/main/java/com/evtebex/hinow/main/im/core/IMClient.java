/*
 * Process-wide IM session state: the configuration, login data and token, the message handler, and
 * a network watcher. init() must run before login(). init() registers either a default-network
 * callback or a connectivity broadcast receiver, depending on the API level, and both paths start
 * AutomaticLoginDaemon when the network comes back while not logged in. login() stores the user id
 * with the configured default key as the first token and starts the login daemon. IMReceiver later
 * flips the logged-in flag and swaps in the server token. release() undoes all of this, stopping
 * every daemon, the socket provider and the receiver thread.
 */
package com.evtebex.hinow.main.im.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.daemon.AutomaticLoginDaemon;
import com.evtebex.hinow.main.im.core.daemon.CheckAliveDaemon;
import com.evtebex.hinow.main.im.core.daemon.ReceiveQoSDaemon;
import com.evtebex.hinow.main.im.core.daemon.SendQoSDaemon;
import com.evtebex.hinow.main.im.model.client.LoginData;
import com.evtebex.hinow.main.im.model.client.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

public class IMClient {
    private static final String TAG = "IMClient";

    /**
     * Guards init() so the network listener is registered at most once until release() or
     * setInit(false) clears it.
     */
    private boolean mInit = false;
    private boolean mLoggedIn;
    private IMConfig mConfig;
    private LoginData mLoginData;
    private Context mContext;
    /**
     * Starts as true, so the network counts as available before any callback has reported.
     */
    private boolean mNetworkAvailable = true;
    /**
     * Skips only the first availability report. The report that comes with registering does not
     * start a login, but any later reconnection does.
     */
    private boolean mFirstTimeReceiveNetworkState = true;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private BroadcastReceiver mNetworkReceiver;
    private MessageHandler mHandler;

    /**
     * Lazily built single instance; every other IM class reaches the session through instance().
     */
    private static Singleton<IMClient> singleTon = new Singleton<IMClient>() {
        @Override
        public IMClient instance() {
            return new IMClient();
        }
    };

    public static IMClient instance() {
        return singleTon.getInstance();
    }

    public IMConfig getConfig() {
        return mConfig;
    }

    public MessageHandler getHandler() {
        return mHandler;
    }

    public LoginData getLoginData() {
        return mLoginData;
    }

    /**
     * Returns an empty string before login() or after release(). ProtoKit then serializes and
     * deserializes with that empty token.
     */
    public String getToken() {
        if (mLoginData == null) return "";
        return mLoginData.getLoginToken();
    }

    public String getUid() {
        if (mLoginData == null) return "";
        return mLoginData.getLoginUserId();
    }

    /**
     * Repeat calls while initialised change nothing and return the same instance, even with a
     * different config or handler. A null config throws only on the first, uninitialised call.
     */
    public IMClient init(Context context, IMConfig config, MessageHandler handler) {
        if (!mInit) {
            if (config == null) {
                throw new IllegalArgumentException("config must not be null!");
            }

            // The application context is kept rather than the caller's, so the registered callback
            // or receiver does not hold an activity. A null context falls back to
            // AppContextHolder.
            mContext = context == null ? AppContextHolder.getInstance().getContext() : context.getApplicationContext();
            mConfig = config;
            mHandler = handler;

            // API 24 and above use registerDefaultNetworkCallback, and older versions listen for
            // CONNECTIVITY_ACTION broadcasts. release() must unregister along the same branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.debug(TAG, "register ConnectivityManager.NetworkCallback");
                // These null checks let a second init() after release() rebuild the manager and
                // callback, which release() cleared.
                if (mConnectivityManager == null) {
                    mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                }

                if (mNetworkCallback == null) {
                    mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            Logger.debug(TAG, "network available true");
                            mNetworkAvailable = true;

                            if (mFirstTimeReceiveNetworkState) mFirstTimeReceiveNetworkState = false;
                            else {
                                if (!isLoggedIn()) {
                                    AutomaticLoginDaemon.instance().start();
                                }
                            }
                        }

                        @Override
                        public void onLost(Network network) {
                            Logger.debug(TAG, "network available false");
                            // Only the flag changes here. Unlike the broadcast path, no
                            // NetworkEvent is posted.
                            mNetworkAvailable = false;
                        }
                    };
                }
                if (mConnectivityManager != null) {
                    mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
                }
            } else {
                Logger.debug(TAG, "register NetworkChangReceiver");

                mNetworkReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                            NetworkInfo tmpInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                            if (tmpInfo != null) {
                                Logger.debug(TAG, "network available " + mNetworkAvailable);
                                // Available requires both the CONNECTED state and isAvailable(). A
                                // connecting or suspended network counts as unavailable.
                                mNetworkAvailable = NetworkInfo.State.CONNECTED == tmpInfo.getState() && tmpInfo.isAvailable();
                                // Posted on every broadcast that carries network info, for both
                                // the up and down transitions.
                                EventBus.getDefault().post(new NetworkEvent(mNetworkAvailable));
                                if (mNetworkAvailable) {
                                    if (mFirstTimeReceiveNetworkState) mFirstTimeReceiveNetworkState = false;
                                    else {
                                        if (!isLoggedIn()) {
                                            AutomaticLoginDaemon.instance().start();
                                        }
                                    }

                                }
                            }
                        }
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(mNetworkReceiver, filter);
            }
            // Set only after registration, so an exception from registerReceiver leaves the client
            // uninitialised.
            mInit = true;
        }
        return this;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    /**
     * The token starts as the config's default key until a successful login response replaces it.
     * Calling login() before init() only logs an error, and no LoginData is created.
     */
    public void login(String uid) {
        if (mInit) {
            mLoginData = new LoginData(uid, mConfig.getDefaultKey());
            AutomaticLoginDaemon.instance().start();
        } else {
            Logger.error(TAG, "init() must be called first before call login()");
        }
    }

    /**
     * The flags are cleared before the daemons stop, so any in-flight callback sees the session as
     * logged out. mConfig and mHandler are kept, so a later init() needs its config argument again
     * only because the init guard is reset.
     */
    public void release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mConnectivityManager != null && mNetworkCallback != null) {
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                mConnectivityManager = null;
                mNetworkCallback = null;
            }
        } else {
            if (mNetworkReceiver != null && mContext != null) {
                mContext.unregisterReceiver(mNetworkReceiver);
                mNetworkReceiver = null;
            }
        }

        mInit = false;
        mLoggedIn = false;
        mLoginData = null;
        AutomaticLoginDaemon.instance().stop();
        CheckAliveDaemon.instance().stop();
        ReceiveQoSDaemon.instance().stop();
        SendQoSDaemon.instance().stop();
        //disconnect socket
        IMProvider.instance().stop();
        IMReceiver.instance().stop();
    }

    /**
     * Restores the default key as the token. This does nothing when there is no config, or no
     * login data in updateToken.
     */
    public void resetToken() {
        if (mConfig != null) {
            updateToken(mConfig.getDefaultKey());
        }
    }

    public void setConfig(IMConfig config) {
        mConfig = config;
    }

    public void setHandler(MessageHandler handler) {
        mHandler = handler;
    }

    /**
     * Setting this directly skips network registration, so true here without init() leaves no
     * network watcher.
     */
    public void setInit(boolean init) {
        mInit = init;
    }

    /**
     * Returns this so IMReceiver can chain updateToken() after marking the session logged in.
     */
    public IMClient setLoggedIn(boolean loggedIn) {
        mLoggedIn = loggedIn;
        return this;
    }

    public void setLoginData(LoginData loginData) {
        mLoginData = loginData;
    }

    public void updateToken(String token) {
        if (mLoginData != null) {
            mLoginData.setLoginToken(token);
        }
    }
}
