/*
 * Eager singleton whose init only sets a flag and logs; isInitialized stays false until init runs.
 */
package platform;

import log.Logger;

/**
 * The variant used when platform services are turned off: nothing to set up beyond the flag.
 */
public class DefaultPlatformServices {
    private static final DefaultPlatformServices INSTANCE = new DefaultPlatformServices();
    private boolean initialized;

    public static DefaultPlatformServices getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again just sets the flag again and logs again.
     */
    public void init() {
        initialized = true;
        Logger.log("PlatformServices", "default services, no platform");
    }

    public boolean isInitialized() {
        return initialized;
    }
}
