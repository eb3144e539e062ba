// Part of the Firebase Auth stand-in (firebase-auth is not served): a credential that a
// provider's token identifies.
package com.google.firebase.auth;

class TokenCredential extends AuthCredential {

    private final String provider;
    private final String identity;

    TokenCredential(String provider, String identity) {
        this.provider = provider;
        this.identity = identity;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    String getIdentity() {
        return identity;
    }
}
