/*
 * apply copies prepared into applied, so prepare must run first, even though apply is declared
 * above it.
 */
package comment;

/**
 * Comment holder, prepared then applied.
 */
public class CommentHolder {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void apply() {
        applied = prepared;
    }

    public void prepare() {
        prepared = true;
    }
}
