/*
 * Formats the current time and parses date strings with fixed patterns and Locale.US, so digits
 * and separators do not change with the device language. Every call builds its own
 * SimpleDateFormat, so no formatter is shared between threads. The public format, the now string
 * and the today string use the device time zone; getUTCTime and getBJTime set the zone through the
 * private overload.
 */
package com.tencent.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date strings as the app and its server use them: times as "yyyy-MM-dd HH:mm:ss", days as
 * "yyyy-MM-dd".
 */
public final class TimeUtils {
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private TimeUtils() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    private static String format(long millis, String pattern, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(millis));
    }

    /**
     * The current local time, e.g. "2024-01-31 18:05:09".
     */
    public static String getNowString() {
        return format(System.currentTimeMillis(), TIME_PATTERN);
    }

    /**
     * Today's local date, e.g. "2024-01-31".
     */
    public static String getTodayString() {
        return format(System.currentTimeMillis(), DAY_PATTERN);
    }

    public static String getUTCTime() {
        return format(System.currentTimeMillis(), TIME_PATTERN, "UTC");
    }

    /**
     * The current time in Beijing (UTC+8).
     */
    public static String getBJTime() {
        // A fixed offset with no daylight saving: 00:30 UTC comes out as 08:30.
        return format(System.currentTimeMillis(), TIME_PATTERN, "GMT+08:00");
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as a Date, or null when it does not parse.
     */
    public static Date string2Date(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Parsing is lenient by default, so an out-of-range field such as month 13 rolls over
            // into the next year instead of failing.
            return new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A "yyyy-MM-dd" day as a Date.
     */
    public static Date parse(String day) throws ParseException {
        // Unlike string2Date, this passes a ParseException on to the caller.
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(day);
    }
}
