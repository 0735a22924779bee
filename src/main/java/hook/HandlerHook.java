/*
 * Guards the main thread's activity message handling so exceptions thrown while handling chosen
 * messages are caught rather than propagated. install reaches ActivityThread's mH handler by
 * reflection and sets its mCallback to this class's callback, which then runs
 * handler.handleMessage itself for codes 100, 101, 102, 104, 107 and 109 inside a try. On failure,
 * codes other than 109 go to an SDK-specific ExceptionReporter unless debug mode is on, in which
 * case CrashUtils.handleCrash runs instead; CrashUtils.notifyException runs in both modes. The
 * reporter is chosen once in the constructor, while setDebugMode may change the mode at any time.
 */
package hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import crash.CrashUtils;
import listener.CrashListener;
import reporter.ExceptionReporter;
import reporter.LegacyExceptionReporter;
import reporter.NougatExceptionReporter;
import reporter.OreoExceptionReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HandlerHook implements Hook {
    private CrashListener crashListener;

    /**
     * The mH handler found by install; it stays null until install succeeds.
     */
    private Handler handler;

    private boolean debugMode;
    private boolean installed;
    private ExceptionReporter reporter;

    public HandlerHook(CrashListener crashListener) {
        this.crashListener = crashListener;
        selectReporter();
    }

    /**
     * Handler.dispatchMessage asks mCallback first and skips its own handleMessage when it returns
     * true, so each handled case must call handler.handleMessage itself to avoid running the
     * message twice or not at all.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // These guards make the callback a pass-through, returning false so normal dispatch
            // runs, until install has finished.
            if (handler == null) {
                return false;
            }

            if (!installed) {
                return false;
            }

            // message codes of ActivityThread's mH handler
            switch (msg.what) {
                // The code pairs 100 with onLaunchActivityFailed, 101 and 102 with
                // onPauseActivityFailed, 107 with onResumeActivityFailed and 104 with
                // onStopActivityFailed.
                case 100:
                    try {
                        handler.handleMessage(msg);
                    } catch (Throwable e) {
                        // Outside debug mode the failed message is handed to the reporter; in
                        // debug mode CrashUtils.handleCrash deals with the throwable instead.
                        if (!debugMode) {
                            reporter.onLaunchActivityFailed(msg);
                        } else {
                            CrashUtils.handleCrash(e, crashListener);
                        }
                        CrashUtils.notifyException(e, crashListener);
                    }
                    // True is returned even after a failure, so the message is treated as consumed
                    // and is not dispatched a second time.
                    return true;
                case 101:
                case 102:
                    try {
                        handler.handleMessage(msg);
                    } catch (Throwable e) {
                        if (!debugMode) {
                            reporter.onPauseActivityFailed(msg);
                        } else {
                            CrashUtils.handleCrash(e, crashListener);
                        }
                        CrashUtils.notifyException(e, crashListener);
                    }
                    return true;
                case 107:
                    try {
                        handler.handleMessage(msg);
                    } catch (Throwable e) {
                        if (!debugMode) {
                            reporter.onResumeActivityFailed(msg);
                        } else {
                            CrashUtils.handleCrash(e, crashListener);
                        }
                        CrashUtils.notifyException(e, crashListener);
                    }
                    return true;
                case 104:
                    try {
                        handler.handleMessage(msg);
                    } catch (Throwable e) {
                        if (!debugMode) {
                            reporter.onStopActivityFailed(msg);
                        } else {
                            CrashUtils.handleCrash(e, crashListener);
                        }
                        CrashUtils.notifyException(e, crashListener);
                    }
                    return true;
                // 109 has no reporter method, so outside debug mode the throwable is only passed
                // to notifyException.
                case 109:
                    try {
                        handler.handleMessage(msg);
                    } catch (Throwable e) {
                        if (debugMode) {
                            CrashUtils.handleCrash(e, crashListener);
                        }
                        CrashUtils.notifyException(e, crashListener);
                    }
                    return true;
            }
            // Any other code returns false and goes through mH's normal handleMessage untouched.
            return false;
        }
    };

    private void selectReporter() {
        // The three branches cover every API level: 26 and up, 24 to 25, and 23 and below, so a
        // reporter is always set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            reporter = new OreoExceptionReporter();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            reporter = new NougatExceptionReporter();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            reporter = new LegacyExceptionReporter();
        }
    }

    @Override
    public void install() {
        if (isInstalled()) {
            return;
        }
        try {
            // Reads the current ActivityThread through its static currentActivityThread method,
            // then its private mH field.
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field mhField = activityThreadClazz.getDeclaredField("mH");
            mhField.setAccessible(true);
            handler = (Handler) mhField.get(activityThread);
            Field mCallback = Handler.class.getDeclaredField("mCallback");
            mCallback.setAccessible(true);
            // Replaces mH's callback field with this class's callback; whatever callback was there
            // before is not kept.
            mCallback.set(handler, callback);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
            installed = false;
        }
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
