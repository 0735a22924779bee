// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.SAConfigOptions).
package com.sensorsdata.analytics.android.sdk;

import java.util.ArrayList;
import java.util.List;

public final class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean trackPageLeave;
    boolean trackFragmentPageLeave;
    final List<Class<?>> ignorePageLeave = new ArrayList<>();
    boolean trackAppCrash;
    boolean logEnabled;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int autoTrackEventType) {
        this.autoTrackEventType = autoTrackEventType;
        return this;
    }

    public SAConfigOptions enableTrackPageLeave(boolean isTrackPageLeave, boolean isTrackFragmentPageLeave) {
        this.trackPageLeave = isTrackPageLeave;
        this.trackFragmentPageLeave = isTrackFragmentPageLeave;
        return this;
    }

    public SAConfigOptions ignorePageLeave(List<Class<?>> ignoreList) {
        this.ignorePageLeave.addAll(ignoreList);
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        this.trackAppCrash = true;
        return this;
    }

    public SAConfigOptions enableLog(boolean enableLog) {
        this.logEnabled = enableLog;
        return this;
    }
}
