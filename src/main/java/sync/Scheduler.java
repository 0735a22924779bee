/*
 * schedule refuses once shut down, but reschedule does not check, so reschedule can revive a
 * shut-down schedule. pause works only from scheduled, resume only from paused, and cancel
 * overwrites any state.
 */
package sync;

/**
 * Schedule state (not Rx): scheduled, paused, cancelled or shut down.
 */
public class Scheduler {
    private String state = "idle";

    public void shutdown() {
        state = "shutdown";
    }

    public void pause() {
        if ("scheduled".equals(state)) {
            state = "paused";
        }
    }

    public void reschedule() {
        state = "scheduled";
    }

    public void cancel() {
        state = "cancelled";
    }

    public void schedule() {
        if (!"shutdown".equals(state)) {
            state = "scheduled";
        }
    }

    public void resume() {
        if ("paused".equals(state)) {
            state = "scheduled";
        }
    }
}
