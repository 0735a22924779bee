package y8;

/**
 * Push setup steps; records which have run.
 */
public class PushTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void registerToken() {
        done.add("registerToken");
    }

    public void handleLaunchMessage() {
        done.add("handleLaunchMessage");
    }

    public void initPush() {
        done.add("initPush");
    }

    public void createChannels() {
        done.add("createChannels");
    }
}
