// Stand-in for the Facebook Android SDK (com.facebook.internal.AttributionIdentifiers): without Play services there is no ad id, so tracking is not limited.
package com.facebook.internal;

import android.content.Context;

public final class AttributionIdentifiers {
    private AttributionIdentifiers() {
    }

    public static boolean isTrackingLimited(Context context) {
        return false;
    }
}
