package listener;

/** Told by the crash hooks about crashes they caught. */
public interface CrashListener {

    /** A thread died of an uncaught exception; isSafeMode tells whether the app runs on in safe mode. */
    void onCaughtException(Thread t, Throwable e, boolean isSafeMode);

    /** A caught exception in a lifecycle step. */
    void onException(Throwable throwable);

    /** The main thread crashed and its looper runs on in safe mode. */
    void onSafeMode();
}
