// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served): the outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
