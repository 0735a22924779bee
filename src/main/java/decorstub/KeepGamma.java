/*
 * load sets loaded, onPause clears resumed, and release clears loaded, initialized and bound; no
 * method reads a flag, so calls work in any order.
 */
package decorstub;

/**
 * Component that is loaded, paused and released.
 */
public class KeepGamma {
    private boolean initialized;
    private boolean loaded;
    private boolean bound;
    private boolean resumed;

    public void load() {
        loaded = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void release() {
        loaded = false;
        initialized = false;
        bound = false;
    }
}
