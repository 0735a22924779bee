/*
 * Two static flags shared by the deep-link code; appStarted starts false and webDeepLinkSupport
 * starts true.
 */
package config;

/**
 * State of the deep-link handling: whether the app has started (its main screen was reached), and
 * whether web deep links are handled.
 */
public class DeepLinkConfig {

    public static boolean appStarted;

    public static boolean webDeepLinkSupport = true;
}
