package hook;

/**
 * HandlerHook: hack android Handler callback by Reflecting
 * UncaughtHook: hack thread UncaughtExceptionHandler.
 */
public interface Hook {

    /**
     * Replaces a runtime handler so crashes can be reported.
     */
    void install();

    /**
     * True only after install succeeded.
     */
    boolean isInstalled();

}
