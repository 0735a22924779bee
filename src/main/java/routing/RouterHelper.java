/*
 * Each setup method adds its own name to a per-instance LinkedHashSet, so the set lists the steps
 * that have run, once each, in the order they first ran.
 */
package routing;

/**
 * Router setup steps; records which have run.
 */
public class RouterHelper {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void setupRouting() {
        done.add("setupRouting");
    }

    public void setupHandlers() {
        done.add("setupHandlers");
    }

    public void setupDefaults() {
        done.add("setupDefaults");
    }

    public void setupTables() {
        done.add("setupTables");
    }

    public void setupUris() {
        done.add("setupUris");
    }
}
