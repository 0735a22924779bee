/*
 * report counts only when init has run and the switch is on. init also turns the switch on,
 * disable stops counting until enable, and enable before init counts nothing.
 */
package telemetry;

/**
 * Crash reporting switch and counts (no network).
 */
public class CrashReporter {
    private boolean enabled;
    private boolean initialized;
    private boolean logsAttached;
    private boolean userSet;
    private int reports;

    public void setUser() {
        userSet = true;
    }

    public void disable() {
        enabled = false;
    }

    public void attachLogs() {
        logsAttached = true;
    }

    public void enable() {
        enabled = true;
    }

    public void init() {
        initialized = true;
        enabled = true;
    }

    public void report() {
        if (initialized && enabled) {
            reports++;
        }
    }
}
