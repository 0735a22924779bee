package y8;

/**
 * Share setup steps; records which have run.
 */
public class ShareTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void initShare() {
        done.add("initShare");
    }

    public void setShareCallback() {
        done.add("setShareCallback");
    }

    public void registerPlatforms() {
        done.add("registerPlatforms");
    }
}
