/*
 * Null-safe emptiness tests: isEmpty treats " " as content, while isTrimEmpty trims first, so " "
 * and "\t" both count as empty.
 */
package com.tencent.common.util;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, "" and strings of whitespace only.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
