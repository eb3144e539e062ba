// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served): a verification
// id and the SMS code the user typed for it.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    @Override
    String getIdentity() {
        return PhoneAuthProvider.phoneNumberOf(verificationId);
    }
}
