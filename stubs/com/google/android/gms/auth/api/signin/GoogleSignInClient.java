// Stand-in for Google Sign-In's GoogleSignInClient (from play-services-auth; sign-in services are
// not rebuilt here). Its sign-in intent already carries a stand-in account for the options' server
// client id; handing that intent back as the activity result completes the sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.UUID;

public class GoogleSignInClient {

    /** Action of the sign-in intent; nothing on this machine handles it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        String id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
        String audience = options.getServerClientId() != null ? options.getServerClientId() : "";
        String idToken = options.getServerClientId() != null
                ? UUID.nameUUIDFromBytes((audience + ":" + id).getBytes()).toString() : null;
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, null, null, null, null,
                null, System.currentTimeMillis() / 1000 + 3600, id,
                new HashSet<Scope>(options.getScopes()));
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        return intent;
    }
}
