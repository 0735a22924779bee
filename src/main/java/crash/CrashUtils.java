/*
 * Static steps that the crash hooks call. handleCrash prints and logs the throwable, and
 * notifyException passes it to the listener when one is set. onMainThreadCrash turns the main
 * thread into a loop that keeps pumping messages after each crash, running those two steps for
 * every further throw. safeMode is volatile, so other threads see it as soon as the main thread
 * sets it.
 */
package crash;

import android.os.Looper;

import listener.CrashListener;
import log.Logger;

/**
 * Shared steps of the crash hooks: record a crash in the crash log, tell the listener, and keep
 * the main looper running (safe mode) after the main thread crashed.
 */
public class CrashUtils {
    /**
     * Written only by onMainThreadCrash and never cleared, so once true it stays true for the life
     * of the process.
     */
    private static volatile boolean safeMode;

    public static boolean isSafeMode() {
        return safeMode;
    }

    public static void handleCrash(Throwable e, CrashListener listener) {
        if (e != null) {
            e.printStackTrace();
        }
        // The log line records whether safe mode was already on, which tells whether an earlier
        // main-thread crash had already been caught.
        Logger.logException("crash", "handleCrash, safeMode: " + safeMode, e);
    }

    public static void notifyException(Throwable e, CrashListener listener) {
        if (listener != null) {
            listener.onException(e);
        }
    }

    /**
     * Called on the main thread after its crash: enters safe mode and loops the main looper again,
     * catching each further crash, so the process stays alive.
     */
    public static void onMainThreadCrash(CrashListener listener) {
        // Off the main thread it returns at once, so a crash on a worker thread never starts the
        // loop.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        safeMode = true;
        if (listener != null) {
            listener.onSafeMode();
        }
        // Each time Looper.loop ends by throwing, the throwable is logged and reported and the
        // loop starts again, so past the check above this method does not return unless logging or
        // the listener throws.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable t) {
                handleCrash(t, listener);
                notifyException(t, listener);
            }
        }
    }
}
