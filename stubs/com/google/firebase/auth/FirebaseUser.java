// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): the user that a
// sign-in made. Its ID token is "<provider>:<uid>", built here, not signed by any server.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String providerId;
    private final String displayName;

    FirebaseUser(String uid, String providerId, String displayName) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(providerId + ":" + uid));
    }
}
