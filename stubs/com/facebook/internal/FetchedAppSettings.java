// Stand-in for the Facebook Android SDK (com.facebook.internal.FetchedAppSettings).
package com.facebook.internal;

public final class FetchedAppSettings {
    private final String rawAamRules;

    public FetchedAppSettings(String rawAamRules) {
        this.rawAamRules = rawAamRules;
    }

    public String getRawAamRules() {
        return rawAamRules;
    }
}
