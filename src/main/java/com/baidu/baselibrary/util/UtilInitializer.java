package com.baidu.baselibrary.util;

/**
 * Prepares the shared helpers at start-up so that their first use on a busy thread finds them
 * ready: the main-thread handler, the thread pools, and the utility library's activity list.
 */
public final class UtilInitializer {

    private UtilInitializer() {
    }

    public static void init() {
        AppContext.getMainHandler();
        AppExecutors.getInstance();
        com.blankj.utilcode.util.Utils.init((android.app.Application) AppContext.getContext().getApplicationContext());
    }
}
