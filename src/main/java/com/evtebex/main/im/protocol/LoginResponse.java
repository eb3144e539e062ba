package com.evtebex.main.im.protocol;

/**
 * Body of a login response (type 50): code 0 is success, and extra then holds the new key.
 */
public class LoginResponse {
    private int code;
    private String extra;

    public int getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }
}
