// Stand-in for blankj utilcode's ArrayUtils: array emptiness.
package com.blankj.utilcode.util;

import java.lang.reflect.Array;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** True for null and for an array of length 0. */
    public static boolean isEmpty(Object array) {
        return array == null || Array.getLength(array) == 0;
    }
}
