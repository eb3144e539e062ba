// Stand-in for Twitter Kit's identity.TwitterAuthClient (twitter-core is not served). Sign-in
// services are not rebuilt here: authorize signs in a stand-in Twitter user at once, with a token
// and secret of its own, so that the app's code after sign-in runs.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (pending != null) {
            callback.failure(new TwitterException("Authorize already in progress"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        long userId = Math.abs(token.hashCode());
        TwitterSession session = new TwitterSession(new TwitterAuthToken(token, secret), userId,
                "user" + userId);
        pending = () -> {
            pending = null;
            callback.success(new Result<>(session));
        };
        handler.post(pending);
    }

    public void cancelAuthorize() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** The stand-in answers without another activity, so there is no result to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
