// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): QueryBuilder (the quoting helpers).
package com.raizlabs.android.dbflow.sql;

import androidx.annotation.Nullable;

/**
 * Quotes SQL names with backticks.
 */
public class QueryBuilder {
    private static final char QUOTE = '`';

    /**
     * Quotes the name; a dotted name is quoted part by part ("a.b" gives "`a`.`b`").
     */
    @Nullable
    public static String quote(@Nullable String name) {
        if (name == null) {
            return null;
        }
        return QUOTE + name.replace(".", "`.`") + QUOTE;
    }

    /**
     * Quotes the name unless it is quoted already, so "x" and "`x`" both give "`x`".
     */
    @Nullable
    public static String quoteIfNeeded(@Nullable String name) {
        if (name != null && isQuoted(name)) {
            return name;
        }
        return quote(name);
    }

    public static boolean isQuoted(@Nullable String name) {
        return name != null && name.length() >= 2 && name.charAt(0) == QUOTE && name.charAt(name.length() - 1) == QUOTE;
    }

    @Nullable
    public static String stripQuotes(@Nullable String name) {
        return isQuoted(name) ? name.substring(1, name.length() - 1) : name;
    }
}
