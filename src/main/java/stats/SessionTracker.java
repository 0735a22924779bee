/*
 * State starts as idle and is a plain string. start sets running and stamps the time, while
 * refresh restamps without touching state. restore moves only paused to running, but resume sets
 * running from any state, stopped or expired included.
 */
package stats;

/**
 * Session state: started, paused, stopped or expired.
 */
public class SessionTracker {
    private String state = "idle";
    private long startedAt;

    public void refresh() {
        startedAt = System.currentTimeMillis();
    }

    public void start() {
        state = "running";
        startedAt = System.currentTimeMillis();
    }

    public void expire() {
        state = "expired";
    }

    public void pause() {
        state = "paused";
    }

    public void stop() {
        state = "stopped";
    }

    public void restore() {
        if ("paused".equals(state)) {
            state = "running";
        }
    }

    public void resume() {
        state = "running";
    }
}
