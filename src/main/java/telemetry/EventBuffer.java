/*
 * push adds a millisecond timestamp at the tail, and peek and pop take from that newest end, so it
 * reads last in, first out. trim drops the oldest entries until at most 100 remain.
 */
package telemetry;

/**
 * Bounded buffer of events.
 */
public class EventBuffer {
    private static final int LIMIT = 100;
    private final java.util.ArrayDeque<Long> events = new java.util.ArrayDeque<>();

    public Long peek() {
        return events.peekLast();
    }

    public void clear() {
        events.clear();
    }

    public Long pop() {
        return events.pollLast();
    }

    public void flush() {
        events.clear();
    }

    public void push() {
        events.addLast(System.currentTimeMillis());
    }

    public void trim() {
        while (events.size() > LIMIT) {
            events.pollFirst();
        }
    }
}
