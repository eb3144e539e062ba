// Stand-in for the Facebook SDK's GraphRequest (the served SDK's request goes to graph.facebook.com;
// sign-in services are not rebuilt here). It takes the place of that one class; GraphResponse and
// AccessToken stay real. A "me" request answers, on the main thread, with what the access token
// itself carries: the user's id. Fields that the token does not carry are left out of the answer.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The asked-for fields: the token carries only the id, which a "me" answer always holds. */
    public final void setParameters(Bundle parameters) {
    }

    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            try {
                me.put("id", accessToken.getUserId());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse(this, null, me.toString(), me));
            }
        });
    }
}
