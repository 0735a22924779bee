/*
 * Touches each shared helper once so that its lazy setup runs during start-up. AppContext must
 * already hold a context, because it is cast to Application here.
 */
package com.baidu.baselibrary.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Prepares the shared helpers at start-up so that their first use on a busy thread finds them
 * ready: the main-thread handler and the thread pools.
 */
public final class UtilInitializer {

    private UtilInitializer() {
    }

    public static void init() {
        AppContext.getMainHandler();
        // utilcode's activity list (relaunch, top activity) follows the activities from the start.
        Utils.init((Application) AppContext.getContext().getApplicationContext());
        AppExecutors.getInstance();
    }
}
