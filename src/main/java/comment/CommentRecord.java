/*
 * prepare must come before apply, which copies the prepared flag; refresh only increments version
 * and changes no flag.
 */
package comment;

/**
 * Comment record, prepared, refreshed and applied.
 */
public class CommentRecord {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void prepare() {
        prepared = true;
    }

    public void refresh() {
        version++;
    }

    public void apply() {
        applied = prepared;
    }
}
