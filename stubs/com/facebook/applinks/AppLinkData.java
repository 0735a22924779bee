// Stand-in for the Facebook Android SDK (com.facebook.applinks.AppLinkData): with no Graph API there is no deferred link, so the handler gets null.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import org.json.JSONObject;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;
    private final Bundle argumentBundle;
    private final JSONObject appLinkData;
    private final String ref;

    private AppLinkData(Uri targetUri, Bundle argumentBundle, JSONObject appLinkData, String ref) {
        this.targetUri = targetUri;
        this.argumentBundle = argumentBundle;
        this.appLinkData = appLinkData;
        this.ref = ref;
    }

    /** Answers on the SDK executor, as the SDK does. */
    public static void fetchDeferredAppLinkData(Context context, String applicationId, final CompletionHandler completionHandler) {
        if (context == null || completionHandler == null) {
            throw new IllegalArgumentException("context and completionHandler must not be null");
        }
        // applicationId is ignored; the SDK uses it in its request for the deferred link.
        FacebookSdk.getExecutor().execute(() -> completionHandler.onDeferredAppLinkDataFetched(null));
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    public JSONObject getAppLinkData() {
        return appLinkData;
    }

    public String getRef() {
        return ref;
    }
}
