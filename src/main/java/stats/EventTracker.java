/*
 * Each method adds one to a counter keyed by its own method name; merge stores 1 on the first call
 * and sums after that. Counts live per instance in a plain HashMap, so calls from several threads
 * need the caller's own locking.
 */
package stats;

/**
 * Counts user events by kind.
 */
public class EventTracker {
    private final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    public void trackScroll() {
        counts.merge("trackScroll", 1, Integer::sum);
    }

    public void trackShow() {
        counts.merge("trackShow", 1, Integer::sum);
    }

    public void trackSearch() {
        counts.merge("trackSearch", 1, Integer::sum);
    }

    public void trackClick() {
        counts.merge("trackClick", 1, Integer::sum);
    }

    public void trackComment() {
        counts.merge("trackComment", 1, Integer::sum);
    }

    public void trackShare() {
        counts.merge("trackShare", 1, Integer::sum);
    }

    public void trackFollow() {
        counts.merge("trackFollow", 1, Integer::sum);
    }

    public void trackLike() {
        counts.merge("trackLike", 1, Integer::sum);
    }
}
