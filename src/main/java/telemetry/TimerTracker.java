/*
 * Accumulates elapsed wall-clock time across pauses; stop is pause, so a stopped watch can resume.
 * For example, start at 1000 and pause at 1500 gives 500; resume at 2000 and elapsed at 2300 gives
 * 800.
 */
package telemetry;

/**
 * Stopwatch: start, pause, resume, lap and stop.
 */
public class TimerTracker {
    private long startedAt;
    private long elapsed;
    private long lastLap;
    private boolean running;

    public void stop() {
        pause();
    }

    public void reset() {
        startedAt = 0;
        elapsed = 0;
        lastLap = 0;
        running = false;
    }

    public long lap() {
        // Stores the current total without resetting it, so laps are cumulative.
        lastLap = elapsed();
        return lastLap;
    }

    public void start() {
        reset();
        resume();
    }

    public void resume() {
        if (!running) {
            startedAt = System.currentTimeMillis();
            running = true;
        }
    }

    public void pause() {
        if (running) {
            elapsed += System.currentTimeMillis() - startedAt;
            running = false;
        }
    }

    public long elapsed() {
        return running ? elapsed + System.currentTimeMillis() - startedAt : elapsed;
    }
}
