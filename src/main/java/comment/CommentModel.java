/*
 * A stepwise model: prepare sets its flag, apply copies it into applied, and commit copies applied
 * into committed and increments version. restore brings applied back from the last commit; clear
 * and update reset applied.
 */
package comment;

/**
 * Comment model, prepared, applied and committed in steps.
 */
public class CommentModel {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void restore() {
        applied = committed;
    }

    public void apply() {
        applied = prepared;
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

    public void refresh() {
        version++;
    }

    public void update() {
        version++;
        applied = false;
    }
}
