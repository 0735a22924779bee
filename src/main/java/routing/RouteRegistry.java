/*
 * Records group names in a per-instance, insertion-ordered set; registering a group twice keeps
 * one entry at its first position.
 */
package routing;

/**
 * Registry of route groups.
 */
public class RouteRegistry {
    private final java.util.Set<String> groups = new java.util.LinkedHashSet<>();

    public void registerCore() {
        groups.add("core");
    }

    public void registerExtra() {
        groups.add("extra");
    }

    public void registerDefaults() {
        groups.add("defaults");
    }
}
