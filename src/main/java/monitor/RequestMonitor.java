/*
 * Counts reported requests across the process and logs each one's running number.
 */
package monitor;

import log.Logger;

/**
 * Counts the requests it is told about and logs each one.
 */
public final class RequestMonitor {

    private static int count;

    /**
     * Synchronized, so concurrent callers each log a distinct number; the first call logs #1.
     */
    public static synchronized void check() {
        count++;
        Logger.log("RequestMonitor", "request #" + count);
    }

    private RequestMonitor() {
    }
}
