// Stand-in for Google Play services (com.google.android.gms.ads.identifier.AdvertisingIdClient): there are no Play services here, so no id is given.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

public class AdvertisingIdClient {
    /** ConnectionResult.SERVICE_MISSING */
    private static final int SERVICE_MISSING = 1;

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
        // Always throws with SERVICE_MISSING; the library would contact Play services and return
        // the id when they are present.
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }
}
