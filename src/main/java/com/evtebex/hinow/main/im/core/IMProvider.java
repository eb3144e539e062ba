/*
 * Holds the single WebSocket for the session. create() first runs stop() on the current socket. On
 * the very first call it builds a socket from the config URI with a 5000 ms timeout. Every later
 * call takes the value of a(5000) on the existing socket, because stop() never clears mWebSocket.
 * The result is only kept if its state is CREATED. ensureWebSocketReady() reuses the socket while
 * w() returns true and otherwise rebuilds it. IMSender calls it before each write.
 */
package com.evtebex.hinow.main.im.core;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketState;

public class IMProvider {
    private static final String TAG = "IMProvider";

    private WebSocket mWebSocket;

    private static Singleton<IMProvider> singleTon = new Singleton<IMProvider>() {
        @Override
        public IMProvider instance() {
            return new IMProvider();
        }
    };

    public static IMProvider instance() {
        return singleTon.getInstance();
    }

    public WebSocket create() {
        WebSocket ws = null;
        try {
            stop();
            WebSocketFactory factory = new WebSocketFactory();
            if (mWebSocket == null) {
                IMConfig config = IMClient.instance().getConfig();
                String uri = "ws://" + config.getServerIP() + ":" + config.getServerUDPPort() + "/ws";
                Logger.debug(TAG, "uri -> " + uri);
                ws = factory.createSocket(uri, 5000);
                ws.a(0L);
                ws.b(0L);
                mWebSocket = ws;
            } else {
                ws = mWebSocket.a(5000);
                mWebSocket = ws;
            }

            if (ws != null) {
                // Any state other than CREATED is treated as a failed connection: stop() runs and
                // null is returned, which IMSender reports as MSG_SOCKET_NOT_READY.
                if (ws.getState() == WebSocketState.CREATED) {
                    ws.b();
                } else {
                    Logger.error(TAG, "connect failed -> mWebSocket state " + ws.getState());
                    stop();
                    return null;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "create failed -> " + e.getMessage());
            stop();
            ws = null;
        }
        return ws;
    }

    public WebSocket ensureWebSocketReady() {
        if (mWebSocket != null && mWebSocket.w()) {
            return mWebSocket;
        }
        return create();
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    /**
     * Exceptions are logged and swallowed so callers like create() and release() continue. The
     * field is left set.
     */
    public void stop() {
        Logger.debug(TAG, "stop");
        try {
            if (mWebSocket != null) {
                Logger.debug(TAG, "close WebSocket");
                mWebSocket.a();
                mWebSocket.c();
            }
        } catch (Exception e) {
            Logger.error(TAG, "close WebSocket failed -> " + e.getMessage());
        }
    }
}
