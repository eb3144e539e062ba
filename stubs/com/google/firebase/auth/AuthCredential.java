// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served): what a sign-in
// provider hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();

    /** The provider's own token or id, which tells its users apart. */
    abstract String getIdentity();
}
