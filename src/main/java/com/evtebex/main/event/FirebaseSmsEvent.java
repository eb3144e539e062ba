/*
 * A mutable holder for three values: a long request source, an int request code for the OTP step,
 * and a custom token string. The constructor sets all three, and each has a getter and setter.
 * Nothing is checked, so the token may be null.
 */
package com.evtebex.main.event;

public class FirebaseSmsEvent {
    /**
     * 用来标识是哪个向业务服务器请求token的
     */
    private long requestSource;
    /**
     * 发送验证码后返回的那个东西
     */
    private int requestCodeForOtp;
    private String customToken;


    public FirebaseSmsEvent(long requestSource, int requestCodeForOtp, String customToken) {
        this.requestSource = requestSource;
        this.requestCodeForOtp = requestCodeForOtp;
        this.customToken = customToken;
    }

    public String getCustomToken() {
        return customToken;
    }

    public int getRequestCodeForOtp() {
        return requestCodeForOtp;
    }

    public long getRequestSource() {
        return requestSource;
    }

    public void setCustomToken(String customToken) {
        this.customToken = customToken;
    }

    public void setRequestCodeForOtp(int requestCodeForOtp) {
        this.requestCodeForOtp = requestCodeForOtp;
    }

    public void setRequestSource(long requestSource) {
        this.requestSource = requestSource;
    }

    /**
     * The output lists all three fields, with the token in quotes.
     */
    @Override
    public String toString() {
        return "FirebaseSmsEvent{" +
                "requestSource=" + requestSource +
                ", requestCodeForOtp=" + requestCodeForOtp +
                ", customToken='" + customToken + '\'' +
                '}';
    }
}
