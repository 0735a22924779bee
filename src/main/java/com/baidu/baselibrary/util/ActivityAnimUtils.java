/*
 * Passes an enter and an exit animation resource to the platform's pending-transition override,
 * and a null activity is skipped without error.
 */
package com.baidu.baselibrary.util;

import android.app.Activity;

/**
 * Sets the enter and exit animations of an activity switch that has just been started or
 * finished.
 */
public final class ActivityAnimUtils {

    private ActivityAnimUtils() {
    }

    public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
