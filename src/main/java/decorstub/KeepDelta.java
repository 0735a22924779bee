/*
 * Each method writes fixed values to its own set of flags. load and onResume set one flag each,
 * and unbind clears bound. onDestroy clears resumed and bound, reset clears loaded and resumed,
 * and release clears everything except resumed, so calls may come in any order.
 */
package decorstub;

/**
 * Component that is loaded, resumed, unbound, reset, destroyed and released.
 */
public class KeepDelta {
    private boolean initialized;
    private boolean loaded;
    private boolean bound;
    private boolean resumed;

    public void load() {
        loaded = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void release() {
        loaded = false;
        initialized = false;
        bound = false;
    }

    public void onDestroy() {
        resumed = false;
        bound = false;
    }

    public void unbind() {
        bound = false;
    }

    public void reset() {
        loaded = false;
        resumed = false;
    }
}
