package com.evtebex.main.im.protocol;

/**
 * Body of a server error (type 52); code 301 means "not logged in".
 */
public class ErrorResponse {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
