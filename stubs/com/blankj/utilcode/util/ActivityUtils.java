// Stand-in for blankj utilcode's ActivityUtils: the live activities as Utils tracks them.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Live activities, oldest first. */
    public static List<Activity> getActivityList() {
        Utils.getApp();
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    /** The most recently resumed live activity, or null. */
    public static Activity getTopActivity() {
        Utils.getApp();
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }
}
