/*
 * Stateless send helpers. Each builds a Protocol from the IMClient session, serializes it with the
 * current token, and writes it through IMProvider's socket. The result is an IMCode value: 0 sent,
 * -1 not logged in, -2 socket not ready, -4 write failure. Successful sends register their
 * fingerprint with SendQoSDaemon.
 */
package com.evtebex.hinow.main.im.core;

import com.google.gson.Gson;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.daemon.SendQoSDaemon;
import com.evtebex.hinow.main.im.model.protocol.Protocol;
import com.evtebex.hinow.main.im.model.protocol.ProtocolFactory;
import com.neovisionaries.ws.client.WebSocket;

public class IMSender {
    private static final String TAG = "IMSender";

    public static int login() {
        // The login data, including its current token, is sent as Gson JSON. No logged-in check
        // applies, since this is how login happens.
        Protocol protocol = ProtocolFactory.createPLoginInfo(new Gson().toJson(IMClient.instance().getLoginData()), IMClient.instance().getUid());
        return IMSender.sendProtocol(protocol);
    }

    public static int logout() {
        // release() follows whatever the send returned, so the session is torn down even if the
        // logout frame never left.
        if (IMClient.instance().isLoggedIn()) {
            Protocol protocol = ProtocolFactory.createPLogoutInfo(IMClient.instance().getUid());
            int ret = IMSender.sendProtocol(protocol);
            IMClient.instance().release();
            return ret;
        } else {
            return IMCode.MSG_NOT_LOGIN;
        }
    }

    /**
     * ensureWebSocketReady() may build a new socket here. A null socket or one whose w() is false
     * gives -2, and an exception while writing gives -4.
     */
    private static int sendData(byte[] data) {
        WebSocket ws = IMProvider.instance().ensureWebSocketReady();
        if (ws != null) {
            try {
                if (ws.w()) {
                    ws.a(data);
                    return IMCode.MSG_SEND_SUCCESS;
                }
            } catch (Exception e) {
                Logger.error(TAG, "sendData failed -> " + e.getMessage());
                return IMCode.MSG_UNKNOWN_ERROR;
            }
        }
        return IMCode.MSG_SOCKET_NOT_READY;
    }

    public static int sendHeartBeat() {
        if (IMClient.instance().isLoggedIn()) {
            Protocol protocol = ProtocolFactory.createPKeepAlive(IMClient.instance().getUid());
            return IMSender.sendProtocol(protocol);
        }

        return IMCode.MSG_NOT_LOGIN;
    }

    public static int sendProtocol(Protocol protocol) {
        // The send-QoS daemon starts on the first QoS protocol. The fingerprint is added only
        // after a successful write, so failed sends are not tracked for resending.
        if (protocol.isQoS() && !SendQoSDaemon.instance().isRunning()) {
            SendQoSDaemon.instance().start();
        }
        int flag = sendData(ProtoKit.serialize(protocol, IMClient.instance().getToken()));
        if (flag == IMCode.MSG_SEND_SUCCESS) {
            SendQoSDaemon.instance().addFingerprint(protocol);
        }
        return flag;
    }
}
