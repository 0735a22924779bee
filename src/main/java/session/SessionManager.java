/*
 * Eager singleton that holds a thread-safe cache map and a start time set when the class loads;
 * reset empties the cache and restarts the clock.
 */
package session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current login session: when it started and an in-memory cache of data that belongs to it.
 * A login resets it; a logout clears its cache.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private long startTime = System.currentTimeMillis();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        cache.clear();
        startTime = System.currentTimeMillis();
    }

    public Map<String, Object> getCache() {
        // Returns the live map, so callers' puts and removes change the session cache directly.
        return cache;
    }

    public long getStartTime() {
        return startTime;
    }
}
