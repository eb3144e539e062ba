// Stand-in for Firebase Auth's TwitterAuthProvider (firebase-auth is not served).
package com.google.firebase.auth;

/**
 * This stub checks the secret but keeps only the token; Firebase's Twitter credential carries
 * both.
 */
public class TwitterAuthProvider {

    public static final String PROVIDER_ID = "twitter.com";

    private TwitterAuthProvider() {
    }

    public static AuthCredential getCredential(String token, String secret) {
        if (token == null || token.isEmpty() || secret == null || secret.isEmpty()) {
            throw new IllegalArgumentException("token and secret must not be empty");
        }
        return new TokenCredential(PROVIDER_ID, token);
    }
}
