/*
 * Numeric packet type codes: client codes 0 to 4 match the values ProtocolFactory passes, and
 * server codes start at 50.
 */
package com.evtebex.hinow.main.im.model.protocol;

public interface ProtocolType {

    interface Client {
        int CLIENT_LOGIN = 0;
        int CLIENT_HEART_BEAT = 1;
        int CLIENT_MESSAGE = 2;
        int CLIENT_LOGOUT = 3;
        int CLIENT_MESSAGE_RECEIVED = 4;
    }

    interface Server {
        int SERVER_LOGIN_RESPONSE = 50;
        int SERVER_HEART_BEAT = 51;
        int SERVER_ERROR = 52;
    }
}
