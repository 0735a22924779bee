/*
 * increment grows count and collect reads it without clearing. record copies it into recorded, and
 * reset and flush both zero the two fields.
 */
package telemetry;

/**
 * Counts a metric; flush and reset drop it.
 */
public class MetricCollector {
    private int count;
    private int recorded;

    public void increment() {
        count++;
    }

    public int collect() {
        return count;
    }

    public void reset() {
        count = 0;
        recorded = 0;
    }

    public void record() {
        recorded = count;
    }

    public void flush() {
        recorded = 0;
        count = 0;
    }
}
