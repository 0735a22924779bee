/*
 * Two flags set in order: apply copies prepared into applied, so calling apply before prepare
 * leaves applied false.
 */
package comment;

/**
 * Comment cache, prepared then applied.
 */
public class CommentCache {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void prepare() {
        prepared = true;
    }

    public void apply() {
        applied = prepared;
    }
}
