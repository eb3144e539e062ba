// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth is not served).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Only one token is kept, idToken first; Firebase keeps both.
        String identity = idToken != null ? idToken : accessToken;
        if (identity == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new TokenCredential(PROVIDER_ID, identity);
    }
}
