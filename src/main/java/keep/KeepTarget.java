/*
 * apply only copies prepared, so prepare must come first for applied to become true.
 */
package keep;

/**
 * Target whose steps move it from prepared to applied; refresh bumps its version.
 */
public class KeepTarget {
    private boolean prepared;
    private boolean applied;
    private boolean committed;
    private int version;

    public void refresh() {
        version++;
    }

    public void apply() {
        applied = prepared;
    }

    public void prepare() {
        prepared = true;
    }
}
