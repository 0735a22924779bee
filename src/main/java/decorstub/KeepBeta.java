/*
 * Each method sets or clears one flag. prepare sets initialized, onLoadFinished sets loaded, bind
 * and unbind switch bound, and onPause clears resumed; nothing here ever sets resumed.
 */
package decorstub;

/**
 * Component that is prepared, bound, unbound and paused.
 */
public class KeepBeta {
    private boolean initialized;
    private boolean loaded;
    private boolean bound;
    private boolean resumed;

    public void onLoadFinished() {
        loaded = true;
    }

    public void prepare() {
        initialized = true;
    }

    public void bind() {
        bound = true;
    }

    public void unbind() {
        bound = false;
    }

    public void onPause() {
        resumed = false;
    }
}
