/*
 * init sets initialized and onResume sets resumed. onDestroy clears resumed and bound, and release
 * clears the other three flags but leaves resumed untouched.
 */
package eventmodel;

/**
 * Component with an init/resume/destroy/release life.
 */
public class EventKeepTwo {
    private boolean initialized;
    private boolean loaded;
    private boolean bound;
    private boolean resumed;

    public void init() {
        initialized = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onDestroy() {
        resumed = false;
        bound = false;
    }

    public void release() {
        loaded = false;
        initialized = false;
        bound = false;
    }
}
