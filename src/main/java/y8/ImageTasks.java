package y8;

/**
 * Image setup steps; records which have run.
 */
public class ImageTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void initConfig() {
        done.add("initConfig");
    }

    public void initPlaceholders() {
        done.add("initPlaceholders");
    }

    public void initTransformations() {
        done.add("initTransformations");
    }

    public void initDecoder() {
        done.add("initDecoder");
    }

    public void initRequestOptions() {
        done.add("initRequestOptions");
    }

    public void initLoader() {
        done.add("initLoader");
    }

    public void initDiskCache() {
        done.add("initDiskCache");
    }

    public void initMemoryCache() {
        done.add("initMemoryCache");
    }

    public void initTransitions() {
        done.add("initTransitions");
    }
}
