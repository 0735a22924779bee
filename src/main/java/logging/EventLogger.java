/*
 * Writes one fixed debug line for each list row action it is told about.
 */
package logging;

import log.Logger;

/**
 * Logs that a list row action happened.
 */
public class EventLogger {
    public void log() {
        Logger.d("EventLogger: item action");
    }
}
