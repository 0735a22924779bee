/*
 * A single shared instance, with a startedAt of -1 marking it stopped. A second start while
 * running is ignored, and each stop adds the running span to elapsed: start at 10000 and stop at
 * 25000 adds 15000.
 */
package timer;

import android.os.SystemClock;

/**
 * Measures the time spent in the reader: it runs between start and stop, and release clears it
 * for the next reading session.
 */
public class ReadTimer {
    private static final ReadTimer INSTANCE = new ReadTimer();

    private long startedAt = -1;
    private long elapsed;

    public static ReadTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (startedAt < 0) {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            elapsed += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public synchronized void release() {
        startedAt = -1;
        elapsed = 0;
    }
}
