package hook;

import android.os.Looper;

import crash.CrashUtils;
import listener.CrashListener;
import log.Logger;

/**
 * Installs a default UncaughtExceptionHandler that reports uncaught exceptions.
 */
public class UncaughtHook implements Hook {

    /**
     * Guards against replacing the default handler twice.
     */
    private boolean installed;

    private CrashListener crashListener;

    private Thread.UncaughtExceptionHandler previousHandler;

    public UncaughtHook(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    @Override
    public void install() {
        if (isInstalled()) {
            return;
        }
        //1.backup the origin handler
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        //2.set custom uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                //3.do the error process, capture exception.
                Logger.log("HookThread", "uncaughtException");
                Logger.log(e);
                // A null listener only skips the callback. Logging still happens.
                if (crashListener != null) {
                    crashListener.onCaughtException(t, e, CrashUtils.isSafeMode());
                }
                //4.extra handling for uncaught exceptions on the main looper thread
                if (t == Looper.getMainLooper().getThread()) {
                    Logger.log("HookThread", "uncaughtException-->MainLooper.looper()");
                    // Only main-thread crashes reach handleCrash and then onMainThreadCrash, in
                    // that order. Other threads get only logging and the listener call.
                    CrashUtils.handleCrash(e, crashListener);
                    CrashUtils.onMainThreadCrash(crashListener);
                }
            }
        });
        // From here on, this handler runs for every thread that sets no handler of its own.
        installed = true;
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }
}
