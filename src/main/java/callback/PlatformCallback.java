package callback;

import log.Logger;

/** Told by platform.PlatformServices when the platform services are ready. */
public class PlatformCallback {
    public void onInitialized() {
        Logger.log("PlatformServices", "platform services ready");
    }
}
