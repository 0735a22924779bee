package com.star.saganovel.shucheng;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger;

/**
 * Records a view of the pending-recharge retry dialog (a Sensors "page_view" event) each time the
 * dialog is shown or used.
 */
public class PageTracker {
    private static final String PAGE_NAME = "recharge_pending_retry";

    public void track() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", PAGE_NAME);
            SensorsDataAPI.sharedInstance().track("page_view", properties);
        } catch (JSONException e) {
            Logger.log("PageTracker", "track failed: " + e.getMessage());
        }
    }
}
