// Stand-in for blankj utilcode's TimeUtils: a time some units away, formatted.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** millis + timeSpan * unit (unit in ms), as "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public static String getString(long millis, long timeSpan, int unit) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis + timeSpan * unit));
    }
}
