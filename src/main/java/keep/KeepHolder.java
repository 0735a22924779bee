/*
 * prepare sets prepared, apply copies it into applied, and commit copies applied into committed.
 * Order matters: apply before prepare leaves applied false.
 */
package keep;

/**
 * Holder that is prepared, applied and committed in steps; restore brings back the committed state.
 */
public class KeepHolder {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void apply() {
        applied = prepared;
    }

    public void commit() {
        committed = applied;
        version++;
    }

    public void clear() {
        // committed is kept, so restore after clear brings applied back to the committed value.
        prepared = false;
        applied = false;
    }

    public void refresh() {
        version++;
    }

    public void release() {
        prepared = false;
        applied = false;
        committed = false;
    }

    public void restore() {
        applied = committed;
    }

    public void prepare() {
        prepared = true;
    }

    public void update() {
        // Clears applied, so a later commit without apply stores false.
        version++;
        applied = false;
    }

    public void reload() {
        version++;
        prepared = true;
    }
}
