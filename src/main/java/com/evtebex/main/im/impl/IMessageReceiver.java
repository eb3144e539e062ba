package com.evtebex.main.im.impl;

public interface IMessageReceiver {

    void onDisconnected();

    /**
     * @param from sender uId.
     * @param type message type.
     * @param content message content data.
     * @param data message fingerprint.
     */
    void onReceiveMessage(String from, int type, String content, String data);

    void onLoginSuccess();
}
