/*
 * Records the area code and phone number an OTP request went to, and how the code is to arrive.
 * Values are set only through the constructors, with no setters, so a result is fixed once built.
 */
package com.evtebex.main.bean.phone;

/**
 * An OTP was sent to the number. useFirebaseSms is true when the code is to come by Firebase
 * SMS instead.
 */
public class SendOtpResult {
    /**
     * The area code and number are kept apart, not joined into one string.
     */
    private String areaCode;
    private String phoneNumber;
    private boolean useFirebaseSms;

    /**
     * This form leaves useFirebaseSms at its default false.
     */
    public SendOtpResult(String areaCode, String phoneNumber) {
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
    }

    public SendOtpResult(String areaCode, String phoneNumber, boolean useFirebaseSms) {
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
        this.useFirebaseSms = useFirebaseSms;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isUseFirebaseSms() {
        return useFirebaseSms;
    }

    @Override
    public String toString() {
        return "SendOtpResult{" +
                "areaCode='" + areaCode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", useFirebaseSms=" + useFirebaseSms +
                '}';
    }
}
