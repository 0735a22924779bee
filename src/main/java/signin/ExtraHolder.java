/*
 * Moves extra sign-in state through prepare, apply and commit. Each step copies the previous flag
 * forward, so apply before prepare, or commit before apply, copies false.
 */
package signin;

/**
 * Sign-in holder for extra state, prepared, applied and committed in steps.
 */
public class ExtraHolder {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void refresh() {
        version++;
    }

    public void restore() {
        // Rolls applied back to the last committed value.
        applied = committed;
    }

    public void update() {
        version++;
        applied = false;
    }

    public void apply() {
        applied = prepared;
    }

    public void commit() {
        committed = applied;
        version++;
    }

    public void prepare() {
        prepared = true;
    }

    public void clear() {
        prepared = false;
        applied = false;
    }
}
