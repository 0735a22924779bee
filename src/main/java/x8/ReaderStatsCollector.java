package x8;

/**
 * Counts the reader statistics collected by kind.
 */
public class ReaderStatsCollector {
    private final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    public void collectReadChapters() {
        counts.merge("collectReadChapters", 1, Integer::sum);
    }

    public void collectReadTime() {
        counts.merge("collectReadTime", 1, Integer::sum);
    }

    public void collectReadProgress() {
        counts.merge("collectReadProgress", 1, Integer::sum);
    }
}
