/*
 * Saves the server's value together with today's local date, so a reader of the two keys can tell
 * whether the value is from today.
 */
package stats;

import com.tencent.common.util.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's reading time as the server counted it in its reply to the read-time upload.
 */
public class ReadTimeStats {
    private static final String KEY_DAY = "read_time_today_day";
    private static final String KEY_VALUE = "read_time_today";

    public static void updateToday(int today) {
        PreferencesUtil.put(KEY_DAY, day());
        PreferencesUtil.put(KEY_VALUE, today);
    }

    private static String day() {
        // Locale.US keeps ASCII digits whatever the device locale, and the date follows the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
