// Stand-in for Firebase Auth's FacebookAuthProvider (firebase-auth is not served).
package com.google.firebase.auth;

/**
 * getCredential gives a token credential, not Firebase's FacebookAuthCredential.
 */
public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken must not be empty");
        }
        return new TokenCredential(PROVIDER_ID, accessToken);
    }
}
