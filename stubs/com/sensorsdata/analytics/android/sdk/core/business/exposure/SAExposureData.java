// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData).
package com.sensorsdata.analytics.android.sdk.core.business.exposure;

import org.json.JSONObject;

public class SAExposureData {
    private final String event;
    private final JSONObject properties;
    private final SAExposureConfig exposureConfig;

    public SAExposureData(String event, JSONObject properties, SAExposureConfig exposureConfig) {
        this.event = event;
        this.properties = properties;
        this.exposureConfig = exposureConfig;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public SAExposureConfig getExposureConfig() {
        return exposureConfig;
    }
}
