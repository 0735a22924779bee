/*
 * Makes the same reflective call as the legacy variant, but matches the overload whose last
 * parameter is an int and passes 0.
 */
package reporter;

import android.content.Intent;
import android.os.IBinder;

/** SDK 24-25: ActivityManagerNative.getDefault().finishActivity(token, code, data, finishTask int). */
public class NougatExceptionReporter extends ExceptionReporter {
    @Override
    protected void finishActivity(IBinder token) throws Exception {
        Object am = Class.forName("android.app.ActivityManagerNative").getMethod("getDefault").invoke(null);
        // getMethod needs the exact parameter types, so int.class rather than boolean.class
        // selects this overload.
        am.getClass().getMethod("finishActivity", IBinder.class, int.class, Intent.class, int.class)
                .invoke(am, token, 0, null, 0);
    }
}
