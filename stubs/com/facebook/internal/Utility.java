// Stand-in for the Facebook Android SDK (com.facebook.internal.Utility).
package com.facebook.internal;

import android.util.Log;

import com.facebook.FacebookSdk;

public final class Utility {
    private Utility() {
    }

    public static void logd(String tag, Exception e) {
        if (FacebookSdk.isDebugEnabled() && tag != null && e != null) {
            Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
