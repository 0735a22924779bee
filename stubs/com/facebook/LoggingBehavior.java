// Stand-in for the Facebook Android SDK (com.facebook.LoggingBehavior).
package com.facebook;

public enum LoggingBehavior {
    /**
     * Only APP_EVENTS exists here; the SDK's enum has further values.
     */
    APP_EVENTS
}
