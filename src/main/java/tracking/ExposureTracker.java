/*
 * Reports the page end under the fixed name bookstore, whatever the request returned.
 */
package tracking;

import android.content.Context;

import app.reader.ActivityFilter;

/**
 * Marks the end of a bookstore page request, with data or not.
 */
public class ExposureTracker {
    public static void onRequestFinished(Context context) {
        ActivityFilter.trackPageEnd("bookstore");
    }
}
