// Stand-in for RxAndroid (io.reactivex:rxandroid 2): AndroidSchedulers.
package io.reactivex.android.schedulers;

import android.os.Looper;

import io.reactivex.Scheduler;

/** Schedulers that run work on an Android Looper's thread. */
public final class AndroidSchedulers {

    private static final class MainHolder {
        static final Scheduler DEFAULT = new HandlerScheduler(new android.os.Handler(Looper.getMainLooper()), false);
    }

    private AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }

    /** A Scheduler that runs its work on the main thread. */
    public static Scheduler mainThread() {
        // This skips RxAndroidPlugins, so a main-thread scheduler set there, as tests do, has no
        // effect here.
        return MainHolder.DEFAULT;
    }

    public static Scheduler from(Looper looper) {
        return from(looper, false);
    }

    public static Scheduler from(Looper looper, boolean async) {
        if (looper == null) throw new NullPointerException("looper == null");
        return new HandlerScheduler(new android.os.Handler(looper), async);
    }
}
