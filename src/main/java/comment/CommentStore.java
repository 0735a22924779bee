/*
 * Flags advance by copying: prepare, then apply copies prepared into applied, then commit copies
 * applied into committed and increments version.
 */
package comment;

/**
 * Comment store, prepared, applied and committed in steps; release drops everything.
 */
public class CommentStore {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void release() {
        prepared = false;
        applied = false;
        committed = false;
    }

    public void reload() {
        version++;
        prepared = true;
    }

    public void refresh() {
        version++;
    }

    public void clear() {
        prepared = false;
        applied = false;
    }

    public void commit() {
        committed = applied;
        version++;
    }

    public void prepare() {
        prepared = true;
    }

    public void apply() {
        applied = prepared;
    }

    /**
     * Rolls applied back to the last committed state; after release, committed is false, so
     * restore yields false.
     */
    public void restore() {
        applied = committed;
    }

    public void update() {
        version++;
        applied = false;
    }
}
