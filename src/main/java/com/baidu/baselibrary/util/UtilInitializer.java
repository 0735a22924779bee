package com.baidu.baselibrary.util;

/**
 * Prepares the shared helpers at start-up so that their first use on a busy thread finds them
 * ready: the main-thread handler and the thread pools.
 */
public final class UtilInitializer {

    private UtilInitializer() {
    }

    public static void init() {
        AppContext.getMainHandler();
        AppExecutors.getInstance();
    }
}
