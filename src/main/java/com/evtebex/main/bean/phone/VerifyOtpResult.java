package com.evtebex.main.bean.phone;

/**
 * Answer of a verified OTP: the custom token to sign in with.
 */
public class VerifyOtpResult {
    private String customToken;

    public String getCustomToken() {
        return customToken;
    }

    @Override
    public String toString() {
        return "VerifyOtpResult{" +
                "customToken='" + customToken + '\'' +
                '}';
    }
}
