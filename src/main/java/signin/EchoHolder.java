/*
 * Moves a sign-in change through three flags: prepare raises prepared, apply copies it into
 * applied, and commit copies applied into committed. Commit, update and refresh bump version, and
 * update also withdraws applied.
 */
package signin;

/**
 * Sign-in holder that is prepared, applied and committed in steps.
 */
public class EchoHolder {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void prepare() {
        prepared = true;
    }

    public void commit() {
        committed = applied;
        version++;
    }

    /**
     * Leaves committed and version as they are.
     */
    public void clear() {
        prepared = false;
        applied = false;
    }

    public void refresh() {
        version++;
    }

    public void apply() {
        applied = prepared;
    }

    public void update() {
        version++;
        applied = false;
    }
}
