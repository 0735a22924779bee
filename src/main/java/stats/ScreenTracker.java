/*
 * Each method adds one to a counter keyed by its own method name, and the first call stores 1.
 */
package stats;

/**
 * Counts screen enter, stay and exit events.
 */
public class ScreenTracker {
    private final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    public void trackExit() {
        counts.merge("trackExit", 1, Integer::sum);
    }

    public void trackStay() {
        counts.merge("trackStay", 1, Integer::sum);
    }

    public void trackEnter() {
        counts.merge("trackEnter", 1, Integer::sum);
    }
}
