/*
 * Each method adds one to a counter keyed by its own method name, storing 1 on the first call. The
 * counts belong to the instance.
 */
package stats;

/**
 * Counts purchase steps by kind.
 */
public class PurchaseTracker {
    private final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    public void trackBegin() {
        counts.merge("trackBegin", 1, Integer::sum);
    }

    public void trackSuccess() {
        counts.merge("trackSuccess", 1, Integer::sum);
    }

    public void trackCancel() {
        counts.merge("trackCancel", 1, Integer::sum);
    }

    public void trackFail() {
        counts.merge("trackFail", 1, Integer::sum);
    }
}
