/*
 * Keeps two flags, set by init and load. release clears both together with bound and leaves
 * resumed as it is, whatever order the calls came in.
 */
package decorstub;

/**
 * Component that is initialised, loaded and released.
 */
public class KeepAlpha {
    private boolean initialized;
    private boolean loaded;
    private boolean bound;
    private boolean resumed;

    public void load() {
        loaded = true;
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        loaded = false;
        initialized = false;
        bound = false;
    }
}
