/*
 * Finishes the activity through ActivityManagerNative's default instance, found by reflection,
 * passing result code 0, no data, and false for finishing the task.
 */
package reporter;

import android.content.Intent;
import android.os.IBinder;

/** SDK 23 and earlier: ActivityManagerNative.getDefault().finishActivity(token, code, data, finishTask boolean). */
public class LegacyExceptionReporter extends ExceptionReporter {
    @Override
    protected void finishActivity(IBinder token) throws Exception {
        Object am = Class.forName("android.app.ActivityManagerNative").getMethod("getDefault").invoke(null);
        am.getClass().getMethod("finishActivity", IBinder.class, int.class, Intent.class, boolean.class)
                .invoke(am, token, 0, null, false);
    }
}
