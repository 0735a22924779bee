/*
 * A process-wide atomic counter: each report adds one, and getCount reads the total, which starts
 * at 0.
 */
package report;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the page views the book-end screen reports during the process; the count is read by
 * whoever asks for it, nothing is sent.
 */
public class PageViewReporter {
    /**
     * Static, so all instances share one count.
     */
    private static final AtomicInteger VIEWS = new AtomicInteger();

    public void report() {
        VIEWS.incrementAndGet();
    }

    public static int getCount() {
        return VIEWS.get();
    }
}
