package crash;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import listener.CrashListener;

/**
 * Passes the activity lifecycle calls to the original Instrumentation; a step that throws is
 * recorded, reported, and its activity finished instead of crashing the app.
 */
public class InstrumentationWrapper extends Instrumentation {
    private final Instrumentation base;
    private CrashListener crashListener;

    public InstrumentationWrapper(Instrumentation base) {
        this.base = base;
    }

    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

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
            CrashUtils.handleCrash(e, crashListener);
            CrashUtils.notifyException(e, crashListener);
        }
    }
}
