/*
 * Treats a null collection as empty with size 0, so callers can test or size a list from parsing
 * or the network without a null check first.
 */
package com.baidu.baselibrary.util;

import java.util.Collection;

/**
 * Null-safe emptiness and size checks for collections.
 */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
