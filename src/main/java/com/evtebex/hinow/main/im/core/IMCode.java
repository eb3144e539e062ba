/*
 * Integer result codes: zero and negatives for local send outcomes, positive values for errors the
 * server reports.
 */
package com.evtebex.hinow.main.im.core;

public interface IMCode {
    int MSG_SEND_SUCCESS = 0;
    int MSG_NOT_LOGIN = -1;
    int MSG_SOCKET_NOT_READY = -2;
    int MSG_UNKNOWN_ERROR = -4;

    /**
     * SERVER
     */

    int SERVER_ERROR_NOT_LOGIN = 301;

}
