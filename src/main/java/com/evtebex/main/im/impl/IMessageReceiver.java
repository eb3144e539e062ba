package com.evtebex.main.im.impl;

import com.evtebex.hinow.main.im.model.protocol.Protocol;

import java.util.List;

import org.json.JSONException;

public interface IMessageReceiver {

    void onDisconnected(String reason);

    void onError(int code, String msg);

    /**
     * @param fingerprint message fingerprint.
     * @param from sender uId.
     * @param msg message content data.
     * @param type message type.
     * @throws JSONException
     */
    void onReceiveMessage(String fingerprint, String from, String msg, int type) throws JSONException;

    void onLoginSuccess(String newToken);

    void onMessageReceived(String fingerprint);

    void onReceiveHeartBeat();

    void onMessageLost(List<Protocol> messages);
}
