// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served; sign-in services are
// not rebuilt here). Signing in with a provider's credential or a custom token makes a stand-in
// user whose uid follows from that provider's token (a custom token holds the uid itself), so the
// app's code after sign-in runs.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String identity = credential.getIdentity();
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            if (identity == null) {
                return Tasks.forException(new FirebaseException(
                        "The verification ID used to create the phone auth credential is invalid."));
            }
            if (phone.getSmsCode().trim().isEmpty()) {
                return Tasks.forException(new FirebaseException(
                        "The sms verification code used to create the phone auth credential is invalid."));
            }
        }
        return signIn(credential.getProvider(), identity);
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseException("The custom token format is incorrect."));
        }
        // A custom token names the uid that the app's server chose for the user.
        final FirebaseUser user = new FirebaseUser(token, "custom", null);
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private Task<AuthResult> signIn(String provider, String identity) {
        String uid = UUID.nameUUIDFromBytes((provider + ":" + identity).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        final FirebaseUser user = new FirebaseUser(uid, provider, null);
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
