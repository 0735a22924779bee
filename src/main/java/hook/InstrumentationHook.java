/*
 * Replaces the Instrumentation object held by the current ActivityThread with an
 * InstrumentationWrapper built around it, handing the wrapper the crash listener. install runs
 * once, guarded by the installed flag; on any Throwable it prints the stack trace and leaves
 * installed false.
 */
package hook;

import android.app.Instrumentation;

import crash.InstrumentationWrapper;
import listener.CrashListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InstrumentationHook implements Hook {
    private CrashListener crashListener;
    private Instrumentation instrumentation;

    private InstrumentationWrapper wrapper;

    private boolean installed;

    public InstrumentationHook(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    @Override
    public void install() {
        if (isInstalled()) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            instrumentation = (Instrumentation) mInstrumentationField.get(currentActivityThread);

            // The original Instrumentation goes to the wrapper's constructor, and the listener is
            // set before the swap so it is in place from the first call the wrapper receives.
            wrapper = new InstrumentationWrapper(instrumentation);
            wrapper.setCrashListener(crashListener);

            // Only this write makes ActivityThread use the wrapper; a failure before it leaves the
            // original object in place.
            mInstrumentationField.set(currentActivityThread, wrapper);
            installed = true;
        } catch (Throwable t) {
            t.printStackTrace();
            installed = false;
        }
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }
}
