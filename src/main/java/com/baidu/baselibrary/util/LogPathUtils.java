/*
 * Formats the current date in the device's default time zone; Locale.US keeps the digits ASCII
 * whatever the device language.
 */
package com.baidu.baselibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log uploads are grouped in one folder per day.
 */
public final class LogPathUtils {

    private LogPathUtils() {
    }

    /**
     * Today's folder name, e.g. "20240131".
     */
    public static String currentFolder() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
