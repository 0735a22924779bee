// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper): tracks $AppClick when click auto-tracking is on.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        if (view == null || SensorsDataAPI.sharedInstance().isAutoTrackEventTypeIgnored(SensorsDataAPI.APP_CLICK)) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    properties.put("$element_id", view.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException ignored) {
                }
            }
            if (view instanceof TextView && ((TextView) view).getText() != null) {
                properties.put("$element_content", ((TextView) view).getText().toString());
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
