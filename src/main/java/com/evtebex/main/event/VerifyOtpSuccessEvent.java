/*
 * Carries the outcome of a successful OTP verification: the request code supplied when
 * verification was requested, a custom token and the source of the request. The one-argument
 * constructor leaves the token null and the source at 0. No setter exists for the source, so only
 * the three-argument constructor can set it.
 */
package com.evtebex.main.event;

/**
 * Verify OTP event and custom token.
 */

public class VerifyOtpSuccessEvent {
    private int requestCodeForOtp;
    /**
     * Null when the event is built with only a request code, until setCustomToken is called.
     */
    private String customToken;
    /**
     * Identifies the screen that started the verification, so only that screen handles the result.
     */
    private long requestSource;

    public VerifyOtpSuccessEvent(int requestCodeForOtp) {
        this.requestCodeForOtp = requestCodeForOtp;
    }

    public VerifyOtpSuccessEvent(long requestSource, int requestCodeForOtp, String customToken) {
        this.requestSource = requestSource;
        this.requestCodeForOtp = requestCodeForOtp;
        this.customToken = customToken;
    }

    public String getCustomToken() {
        return customToken;
    }

    public long getRequestSource() {
        return requestSource;
    }

    public int getRequestCodeForOtp() {
        return requestCodeForOtp;
    }

    public void setCustomToken(String customToken) {
        this.customToken = customToken;
    }

    public void setRequestCodeForOtp(int requestCodeForOtp) {
        this.requestCodeForOtp = requestCodeForOtp;
    }

    @Override
    public String toString() {
        return "VerifyOtpSuccessEvent{" +
                "requestSource=" + requestSource +
                ", requestCodeForOtp=" + requestCodeForOtp +
                ", customToken='" + customToken + '\'' +
                '}';
    }
}
