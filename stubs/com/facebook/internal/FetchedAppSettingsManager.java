// Stand-in for the Facebook Android SDK (com.facebook.internal.FetchedAppSettingsManager): settings are never fetched here, so there are none.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) {
        return null;
    }
}
