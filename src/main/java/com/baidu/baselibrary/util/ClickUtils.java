/*
 * One shared timestamp serves all callers, so a tap on one view can make a tap on another within
 * the interval count as fast.
 */
package com.baidu.baselibrary.util;

import android.os.SystemClock;

/**
 * Guards against double taps: a call within the interval of the last accepted one counts as a
 * fast click and is not accepted.
 */
public final class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // A reading before the last one (the clock of a new process) is no fast click.
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < intervalMillis) {
            return true;
        }
        // Only accepted clicks move the timestamp; e.g. taps at 1000, 1300 and 1600 ms give false,
        // true, false with the 500 ms default.
        lastClickTime = now;
        return false;
    }
}
