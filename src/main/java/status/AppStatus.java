/*
 * Plain static fields with no locking, reset to these initial values whenever the process is
 * created anew.
 */
package status;

/**
 * Process-wide state shared by the start path and the screens.
 */
public class AppStatus {
    /** -1 until the launcher has run in this process (a screen restored after a kill restarts the app), 1 after. */
    public static int status = -1;
    /** True when this start runs a different app version than the last one (an upgrade install). */
    public static boolean versionChanged;
    /** Server flag: 1 when screen captures are uploaded. */
    public static int screenShotFlag;
    /** Value of the product chosen for the last price query. */
    public static String appValue;
    /**
     * Starts empty rather than null, unlike appValue, so readers can call string methods before it
     * is set.
     */
    public static String deviceId = "";
    public static boolean needUpgrade;
    /** 1 once the launcher has finished its start work. */
    public static int launchFlag;
}
