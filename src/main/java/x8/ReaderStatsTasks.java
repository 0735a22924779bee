package x8;

/**
 * Reader statistics kept in memory: init, merge, save, restore, report and clear.
 */
public class ReaderStatsTasks {
    private final java.util.Map<String, Long> stats = new java.util.HashMap<>();
    private final java.util.Map<String, Long> saved = new java.util.HashMap<>();
    private int reports;

    public void restoreStats() {
        stats.clear();
        stats.putAll(saved);
    }

    public void mergeStats() {
        saved.forEach((k, v) -> stats.merge(k, v, Long::sum));
    }

    public void initStats() {
        stats.putIfAbsent("readTime", 0L);
    }

    public void clearStats() {
        stats.clear();
    }

    public void reportStats() {
        if (!stats.isEmpty()) {
            reports++;
        }
    }

    public void saveStats() {
        saved.clear();
        saved.putAll(stats);
    }
}
