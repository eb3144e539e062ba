/*
 * Tracks whether the device has a usable network and announces each change by posting a
 * NetworkStateEvent on EventBus. registerNetworkCallback installs a ConnectivityManager network
 * request on Lollipop and later, or a connectivity broadcast receiver on older versions. Either
 * one writes the shared isConnected flag and posts its new value. isNetworkAvailable is a separate
 * one-off query of the active network.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.evtebex.main.event.NetworkStateEvent;

import logging.Logger;

import app.util3.SingletonHolder;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateManager {

    /**
     * Written from system callbacks and read through isConnected(), so volatile makes each write
     * visible to other threads. It is false until the first callback arrives.
     */
    private volatile boolean isConnected;
    private static SingletonHolder<NetworkStateManager> instanceHolder = new SingletonHolder<NetworkStateManager>() {
        @Override
        public NetworkStateManager instance() {
            return new NetworkStateManager();
        }
    };

    public static NetworkStateManager getInstance() {
        return instanceHolder.getInstance();
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network;
     * otherwise it returns the active network's isAvailable().
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Each call adds another callback or receiver, and none is removed here, so calling it twice
     * posts every change twice.
     */
    public void registerNetworkCallback(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The request asks for internet capability over Wi-Fi or cellular; onAvailable and
            // onLost report networks that match it.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            connectivityManager.requestNetwork(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    Logger.error("NetworkStateManager", "network onAvailable");
                    isConnected = true;
                    EventBus.getDefault().post(new NetworkStateEvent(true));
                }

                @Override
                public void onLost(Network network) {
                    Logger.error("NetworkStateManager", "network onLost");
                    isConnected = false;
                    EventBus.getDefault().post(new NetworkStateEvent(false));
                }
            });
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        // Uses the network info carried by the broadcast when present, and then
                        // requires it to be both connected and available. Without it, the active
                        // network is queried instead.
                        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if (networkInfo != null) {
                            isConnected = NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable();
                        } else {
                            isConnected = isNetworkAvailable(context);
                        }
                        Logger.info("NetworkStateManager", "network available " + isConnected);
                        EventBus.getDefault().post(new NetworkStateEvent(isConnected));
                    }
                }
            }, filter);
        }
    }
}
