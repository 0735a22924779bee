/*
 * Turns lifecycle crashes into recovery. Each callActivityOn* step runs on base inside a try, and
 * a throw goes to failed, which logs it, hands it to the listener and finishes that activity.
 * Destroy is the one step that reports without finishing. The constructor copies every instance
 * field Instrumentation declares from base onto this object, so inherited methods that are not
 * overridden read the same state, while finish goes straight to base.
 */
package crash;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import listener.CrashListener;
import log.Logger;

/**
 * Passes the activity lifecycle calls to the original Instrumentation; a step that throws is
 * recorded, reported, and its activity finished instead of crashing the app. It starts with the
 * original's state (its thread, contexts and monitors), so the calls it does not pass on work as
 * they did, and ending the instrumentation ends the original.
 */
public class InstrumentationWrapper extends Instrumentation {
    private final Instrumentation base;
    /**
     * Null until setCrashListener is called; notifyException checks for null, so reporting still
     * runs without a listener.
     */
    private CrashListener crashListener;

    public InstrumentationWrapper(Instrumentation base) {
        this.base = base;
        // Static fields are skipped because they are already shared. A field that cannot be read
        // or written is logged and left at its default, and copying goes on with the next field.
        for (Field f : Instrumentation.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                f.set(this, f.get(base));
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        base.finish(resultCode, results);
    }

    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    /**
     * Shared by every lifecycle override except destroy. The throwable is not rethrown, so the
     * caller carries on as if the step had returned normally.
     */
    private void failed(Activity activity, Throwable e) {
        CrashUtils.handleCrash(e, crashListener);
        CrashUtils.notifyException(e, crashListener);
        activity.finish();
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        try {
            base.callActivityOnCreate(activity, icicle);
        } catch (Throwable e) {
            failed(activity, e);
        }
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        try {
            base.callActivityOnStart(activity);
        } catch (Throwable e) {
            failed(activity, e);
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        try {
            base.callActivityOnResume(activity);
        } catch (Throwable e) {
            failed(activity, e);
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        try {
            base.callActivityOnPause(activity);
        } catch (Throwable e) {
            failed(activity, e);
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        try {
            base.callActivityOnStop(activity);
        } catch (Throwable e) {
            failed(activity, e);
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        try {
            base.callActivityOnDestroy(activity);
        } catch (Throwable e) {
            // The activity is already being destroyed, so only the log and report steps of failed
            // run here.
            CrashUtils.handleCrash(e, crashListener);
            CrashUtils.notifyException(e, crashListener);
        }
    }
}
