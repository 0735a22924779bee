// Stand-in for blankj utilcode's AppUtils: restarting the app.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

public final class AppUtils {
    private AppUtils() {
    }

    /** Finishes every activity and starts the launcher activity in a new task; optionally ends the process. */
    public static void relaunchApp(boolean isKillProcess) {
        Application app = Utils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (Activity activity : ActivityUtils.getActivityList()) {
            activity.finish();
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        if (isKillProcess) {
            Process.killProcess(Process.myPid());
        }
    }
}
