package com.evtebex.main.event;

/**
 * Verify OTP event and custom token.
 */

public class VerifyOtpSuccessEvent {
    /**
     * Carried unchanged from the constructor or setter to whoever receives the event.
     */
    private int requestCodeForOtp;
    /**
     * Null when built with the one-argument constructor. toString() prints the token value itself.
     */
    private String customToken;

    public VerifyOtpSuccessEvent(int requestCodeForOtp) {
        this.requestCodeForOtp = requestCodeForOtp;
    }

    public VerifyOtpSuccessEvent(int requestCodeForOtp, String customToken) {
        this.requestCodeForOtp = requestCodeForOtp;
        this.customToken = customToken;
    }

    public String getCustomToken() {
        return customToken;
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
                "requestCodeForOtp=" + requestCodeForOtp +
                ", customToken='" + customToken + '\'' +
                '}';
    }
}
