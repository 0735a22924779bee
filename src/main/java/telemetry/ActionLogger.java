/*
 * Each method adds one to a counter keyed by its own method name, storing 1 on the first call and
 * summing after that. Counts live per instance in a plain HashMap with no locking, so callers on
 * several threads must guard it.
 */
package telemetry;

/**
 * Counts logged user actions by kind.
 */
public class ActionLogger {
    private final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    public void logPause() {
        counts.merge("logPause", 1, Integer::sum);
    }

    public void logOpen() {
        counts.merge("logOpen", 1, Integer::sum);
    }

    public void logError() {
        counts.merge("logError", 1, Integer::sum);
    }

    public void logClick() {
        counts.merge("logClick", 1, Integer::sum);
    }

    public void logPlay() {
        counts.merge("logPlay", 1, Integer::sum);
    }

    public void logScroll() {
        counts.merge("logScroll", 1, Integer::sum);
    }

    public void logSearch() {
        counts.merge("logSearch", 1, Integer::sum);
    }

    public void logShare() {
        counts.merge("logShare", 1, Integer::sum);
    }

    public void logClose() {
        counts.merge("logClose", 1, Integer::sum);
    }
}
