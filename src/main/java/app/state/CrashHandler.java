/*
 * Handles crash callbacks by logging uncaught exceptions. When a throwable is present, it also
 * records it with Firebase Crashlytics and schedules a log upload. The other two callbacks do
 * nothing.
 */
package app.state;

import app.analytics.S3LogUploader;
import log.Logger;

public class CrashHandler implements listener.CrashListener {

    @Override
    public void onException(Throwable throwable) {
    }

    @Override
    public void onCaughtException(Thread t, Throwable e, boolean isSafeMode) {
        Logger.logInfo("ExceptionHandler", "onCaughtException, isSafeMode:" + isSafeMode);
        Logger.logEvent("crash", "onCaughtException", "thread:" + t.toString());
        Logger.logException("crash", "onCaughtException", e);
        // The three log calls above run even for a null throwable; only recording and upload need
        // a real exception.
        if (e != null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            S3LogUploader.scheduleUpload();
        }
    }

    @Override
    public void onSafeMode() {
    }
}
