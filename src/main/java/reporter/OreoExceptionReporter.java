/*
 * Reaches the activity manager through ActivityManager.getService instead of
 * ActivityManagerNative, then makes the same finishActivity call with an int flag, code 0 and no
 * data.
 */
package reporter;

import android.content.Intent;
import android.os.IBinder;

/** SDK 26 and later: ActivityManager.getService().finishActivity(token, code, data, finishTask int). */
public class OreoExceptionReporter extends ExceptionReporter {
    @Override
    protected void finishActivity(IBinder token) throws Exception {
        Object am = Class.forName("android.app.ActivityManager").getMethod("getService").invoke(null);
        am.getClass().getMethod("finishActivity", IBinder.class, int.class, Intent.class, int.class)
                .invoke(am, token, 0, null, 0);
    }
}
