/*
 * A static readiness flag with one listener slot. The callback fires from init if it is already
 * set, or at once from setCallback if init has already run, so the order of the two calls does not
 * matter.
 */
package platform;

import callback.PlatformCallback;

/**
 * The platform (Google Play) services variant chosen by DeviceUtils.usePlatformServices; the
 * callback hears when they are ready.
 */
public class PlatformServices {
    private static boolean initialized;
    private static PlatformCallback callback;

    public static void init() {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static void setCallback(PlatformCallback cb) {
        // Replaces any earlier callback; passing null clears it.
        callback = cb;
        if (initialized && cb != null) {
            cb.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
