// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth is not served). No SMS is sent
// here: verifying a number hands back a fresh verification id at once, and any non-empty code
// typed for it signs in that number (see FirebaseAuth.signInWithCredential).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    /** Phone number of each verification id handed out. */
    private static final Map<String, String> verifications = new ConcurrentHashMap<>();

    private PhoneAuthProvider() {
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        final OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        String number = options.phoneNumber.replaceAll("[\\s-]", "");
        if (!number.matches("\\+?[0-9]{6,15}")) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseException("The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        verifications.put(verificationId, number);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || smsCode == null) {
            throw new IllegalArgumentException("verificationId and smsCode must not be null");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The number that a verification id was handed out for, or null. */
    static String phoneNumberOf(String verificationId) {
        return verificationId == null ? null : verifications.get(verificationId);
    }
}
