/*
 * Builds IM protocol frames and writes them to the shared WebSocket. sendProtocol serializes a
 * Protocol through ProtoKit, writes the bytes with sendData, then hands the frame to SendQoSTask.
 * login, logout and sendHeartBeat build their frames with ProtocolFactory and all go through
 * sendProtocol. The return codes are 0 when the bytes were handed to the socket, -2 when there is
 * no socket or the write threw, and -1 when a heartbeat is skipped because the client is not
 * logged in.
 */
package com.evtebex.main.im.util;

import android.text.TextUtils;

import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.protocol.LoginData;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.task.SendQoSTask;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.neovisionaries.ws.client.WebSocket;

import logging.Logger;

import app.util3.GsonUtil;

public class IMSender {
    private static final String TAG = "IMSender";

    public static int sendProtocol(Protocol p) {
        /* 发送的时候，无论成功与否，都将它添加到存储队列中去(检查它的QOS) */
        if (p.isQoS() && !SendQoSTask.instance().isRunning()) {
            // The QoS task is started lazily, only for a QoS frame and only when it is not already
            // running.
            SendQoSTask.instance().start();
        }
        // The new encryption key wins when it is non-empty, otherwise the default key is used; if
        // that is empty too, ProtoKit sends the frame unencrypted.
        int result = sendData(ProtoKit.serialize(p, TextUtils.isEmpty(IMClient.instance().getConfig().getNewEncryptKey()) ? IMClient.instance().getConfig().getDefaultEncryptKey() : IMClient.instance().getConfig().getNewEncryptKey()));
        SendQoSTask.instance().addFingerprint(p);
        return result;

    }

    public static int login() {
        // The login payload always carries the default key, even when a new key is set.
        LoginData data = new LoginData(IMClient.instance().getConfig().getUid(), IMClient.instance().getConfig().getDefaultEncryptKey());
        String json = GsonUtil.getInstance().getGson().toJson(data);
        Protocol protocol = ProtocolFactory.createLoginInfo(json, IMClient.instance().getConfig().getUid());
        return sendProtocol(protocol);
    }

    public static void logout() {
        if (IMClient.instance().isLoggedIn()) {
            sendProtocol(ProtocolFactory.createLogoutInfo(IMClient.instance().getConfig().getUid()));
        }
        // release runs whether or not a logout frame was sent, and only after the send.
        IMClient.instance().release();
    }

    public static int sendHeartBeat() {
        if (IMClient.instance().isLoggedIn()) {
            return sendProtocol(ProtocolFactory.createHeartBeat(IMClient.instance().getConfig().getUid()));
        } else {
            return -1;
        }
    }

    private static int sendData(byte[] data) {
        WebSocket webSocket = WebSocketManager.instance().getWebSocket();
        if (webSocket != null) {
            try {
                webSocket.sendBinary(data);
                return 0;
            } catch (Exception e) {
                Logger.error(TAG, "sendData -> " + e.getMessage());
                return -2;
            }
        }
        // A missing socket gives the same -2 as a failed write, so callers cannot tell the two
        // apart.
        return -2;
    }
}
