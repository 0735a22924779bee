// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.ScreenAutoTracker): a page that names itself for $AppViewScreen.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
