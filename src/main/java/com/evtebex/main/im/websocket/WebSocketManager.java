/*
 * Holds the single WebSocket used by IMSender. create closes any earlier socket and picks a url
 * and Origin host pair by the stored "im_url_index". It then opens a new connection with the
 * library's automatic ping and pong turned off. When the connect fails, destroy runs, so
 * getWebSocket returns null until the next successful create.
 */
package com.evtebex.main.im.websocket;

import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.config.IMConfig;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import prefs.PreferenceManager;

import logging.Logger;

import app.util3.SingletonHolder;

public class WebSocketManager {
    private static final String TAG = "WebSocketManager";

    private static SingletonHolder<WebSocketManager> singleTon = new SingletonHolder<WebSocketManager>() {
        @Override
        public WebSocketManager instance() {
            return new WebSocketManager();
        }
    };

    private WebSocket mWebSocket;

    public static WebSocketManager instance() {
        return singleTon.getInstance();
    }

    public void create() {
        destroy();
        WebSocketFactory webSocketFactory = new WebSocketFactory();
        IMConfig config = IMClient.instance().getConfig();

        int imUrlIndex = PreferenceManager.getInstance().getInt("im_url_index", 0);
        // A stored index past the end of the uri list is reset to 0 and saved; the host list is
        // read at the same index, so it must be at least as long as the uri list.
        if (imUrlIndex >= config.getUriList().size()) {
            imUrlIndex = 0;
            PreferenceManager.getInstance().putInt("im_url_index", imUrlIndex);
        }
        String url = config.getUriList().get(imUrlIndex);
        String host = config.getHostList().get(imUrlIndex);
        Logger.info(TAG, "host(" + host + ") uri(" + url + ")");
        long startTime;

        try {
            // 5000 is the connect timeout in milliseconds, and intervals of 0 stop the library
            // from sending ping and pong frames on its own.
            mWebSocket = webSocketFactory.createSocket(url, 5000).setPingInterval(0L).setPongInterval(0L);
            mWebSocket.addHeader("Origin", host);

            startTime = System.currentTimeMillis();
            // connect blocks the calling thread until the handshake finishes or fails.
            mWebSocket.connect();

            Logger.info(TAG, "connect success took " + (System.currentTimeMillis() - startTime) + "ms");
        } catch (Exception e) {
            Logger.error(TAG, "connect failed -> " + e.getMessage());
            destroy();
        }
    }

    public void destroy() {
        try {
            if (mWebSocket != null) {
                Logger.error(TAG, "destroy WebSocket");
                // Listeners are removed before disconnect, so callbacks from the closing socket do
                // not reach them.
                mWebSocket.clearListeners();
                mWebSocket.disconnect();
                mWebSocket = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "destroy -> " + e.getMessage());
        }
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }
}
