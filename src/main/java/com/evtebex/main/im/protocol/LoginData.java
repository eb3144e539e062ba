package com.evtebex.main.im.protocol;

/**
 * Body of a login frame (type 0): the user id and the key it logs in with.
 */
public class LoginData {
    private String loginUserId;
    private String loginToken;

    public LoginData(String loginUserId, String loginToken) {
        this.loginUserId = loginUserId;
        this.loginToken = loginToken;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
