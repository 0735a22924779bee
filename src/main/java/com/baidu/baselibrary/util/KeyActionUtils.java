/*
 * Maps the three KeyEvent action constants to their names and any other value to its decimal
 * number, e.g. 5 gives "5", so logs stay readable for unknown actions.
 */
package com.baidu.baselibrary.util;

import android.view.KeyEvent;

/**
 * Names of KeyEvent actions for logs.
 */
public final class KeyActionUtils {

    private KeyActionUtils() {
    }

    public static String actionToString(int action) {
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case KeyEvent.ACTION_UP:
                return "ACTION_UP";
            case KeyEvent.ACTION_MULTIPLE:
                return "ACTION_MULTIPLE";
            default:
                return String.valueOf(action);
        }
    }
}
