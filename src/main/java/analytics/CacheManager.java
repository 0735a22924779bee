/*
 * Keeps one timestamp under a fixed key in an insertion-ordered map. put stores the current time
 * in milliseconds, get returns it or null, and evict and remove both delete it.
 */
package analytics;

/**
 * In-memory cache with a fixed key: put stores, get reads, evict/remove/trim/clear drop entries.
 */
public class CacheManager {
    private static final String KEY = "default";
    /**
     * LinkedHashMap keeps insertion order, which trim relies on to drop the oldest entries first
     * until one is left.
     */
    private final java.util.Map<String, Object> cache = new java.util.LinkedHashMap<>();

    public void put() {
        cache.put(KEY, System.currentTimeMillis());
    }

    public void evict() {
        cache.remove(KEY);
    }

    public Object get() {
        return cache.get(KEY);
    }

    public int size() {
        return cache.size();
    }

    public void trim() {
        while (cache.size() > 1) {
            cache.remove(cache.keySet().iterator().next());
        }
    }

    public void clear() {
        cache.clear();
    }

    public void remove() {
        cache.remove(KEY);
    }
}
