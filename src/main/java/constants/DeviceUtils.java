/*
 * Static build, host and channel values filled in at startup. Only useSystemTrust is derived, by
 * init, and isScreenshotAllowed reads the debug flags each time it is called.
 */
package constants;

/**
 * Build and host constants. AppBootstrap.configureAppConstants assigns the fields, then calls
 * {@link #init()}, which derives the flags that depend on them.
 */
public class DeviceUtils {
    /**
     * Each field holds its Java default (null, false or 0) until AppBootstrap assigns it.
     */
    public static String applicationId;
    public static String buildType;
    public static String flavor;
    public static String productId;
    public static String platformId;
    public static String routerName;
    public static String versionName;
    public static int versionCode;
    public static String sdkVersion;
    public static boolean isTest;
    public static boolean isDebug;
    public static boolean isInternal;
    public static boolean usePlatformServices;
    public static String appType;
    public static String webBaseUrl;
    public static String apiBaseUrl;
    public static String searchBaseUrl;
    public static String staticBaseUrl;
    public static String authorBaseUrl;
    public static String authorHost;
    public static String authorAppId;
    public static String apiHost;
    public static String searchHost;
    public static String staticHost;

    /** Distribution channel type; channels "1" and "5" hide one ranking tab. */
    public static String channelType = "";
    /** Release builds use the platform's trust store explicitly. */
    public static boolean useSystemTrust;
    /** Whether the deep-link manager runs its app-start check. */
    public static boolean appStartCheckEnabled;

    public static void init() {
        // Reads isDebug and isTest as they are at the time of the call, so it must run after they
        // are assigned; called earlier, it sees false for both and sets true.
        useSystemTrust = !isDebug && !isTest;
    }

    /** Screenshots are blocked (FLAG_SECURE) in release builds only. */
    public static boolean isScreenshotAllowed() {
        // Any one of the three flags allows screenshots; only all three false blocks them.
        return isDebug || isTest || isInternal;
    }
}
