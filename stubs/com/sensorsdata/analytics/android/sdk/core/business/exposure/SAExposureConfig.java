// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig).
package com.sensorsdata.analytics.android.sdk.core.business.exposure;

public class SAExposureConfig {
    private final float areaRate;
    private final double stayDuration;
    /**
     * This is stored only. The SDK reads it to decide whether one view's exposure may be tracked
     * again.
     */
    private final boolean repeated;

    /** areaRate: the share of the view that must be on screen; stayDuration: seconds it must stay. */
    public SAExposureConfig(float areaRate, double stayDuration, boolean repeated) {
        this.areaRate = areaRate;
        this.stayDuration = stayDuration;
        this.repeated = repeated;
    }

    public float getAreaRate() {
        return areaRate;
    }

    public double getStayDuration() {
        return stayDuration;
    }
}
