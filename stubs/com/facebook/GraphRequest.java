// Stand-in for the Facebook Android SDK (com.facebook.GraphRequest): there is no Graph API here, so a request completes with an error and no object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    /**
     * The parameters set here and the access token are never read; the SDK sends both with the
     * request.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Completes on the main thread, as the SDK's async task does. */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(this, null,
                new FacebookException("Graph request /" + graphPath + " failed: the Graph API is not reachable"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(null, response);
            }
        });
    }
}
