/*
 * prefetch moves only idle to loading. load, cancel and release overwrite any state, so a released
 * loader can still become loaded.
 */
package sync;

/**
 * Loader state: loading, loaded, cancelled or released.
 */
public class ItemLoader {
    private String state = "idle";

    public void release() {
        state = "released";
    }

    public void prefetch() {
        if ("idle".equals(state)) {
            state = "loading";
        }
    }

    public void load() {
        state = "loaded";
    }

    public void reload() {
        state = "loading";
        state = "loaded";
    }

    public void cancel() {
        state = "cancelled";
    }
}
