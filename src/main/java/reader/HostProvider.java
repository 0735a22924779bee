/*
 * Resolves each base URL through lookup, which stops at the first non-empty source and then adds
 * the trailing slash. setOverride writes the middle source, so an override takes effect on the
 * next lookup unless a system property is set for the same key.
 */
package reader;

import android.content.Context;
import android.content.SharedPreferences;

import constants.DeviceUtils;
import lifecycle.AppContextProvider;

/**
 * The server base URLs as a setting. Each is looked up in this order: a Java system property
 * ("app.baseUrl", "app.searchUrl", "app.staticUrl"), the SharedPreferences file "host_settings"
 * under the same keys, then the build's default host from {@link DeviceUtils}. A base given
 * without a trailing "/" gets one.
 */
public class HostProvider {
    public static final String PREFS = "host_settings";
    public static final String KEY_BASE = "app.baseUrl";
    public static final String KEY_SEARCH = "app.searchUrl";
    public static final String KEY_STATIC = "app.staticUrl";
    /** The data-collection host (launch/open, fb/tracking); without it the hosts written in ApiConstants stay. */
    public static final String KEY_DATA = "app.dataUrl";

    public static String getBaseUrl() {
        return lookup(KEY_BASE, DeviceUtils.apiBaseUrl);
    }

    public static String getSearchUrl() {
        return lookup(KEY_SEARCH, DeviceUtils.searchBaseUrl);
    }

    public static String getStaticUrl() {
        return lookup(KEY_STATIC, DeviceUtils.staticBaseUrl);
    }

    /** The data-collection base URL of the setting, or null when none is given. */
    public static String getDataUrl() {
        // With no fallback, lookup returns null when neither a property nor a preference is set; a
        // value that is set still gets the slash.
        return lookup(KEY_DATA, null);
    }

    /** Stores an override for one of the keys above; null removes it. */
    public static void setOverride(Context context, String key, String url) {
        // Saved with apply, so the new value is visible in memory at once and reaches disk
        // asynchronously.
        SharedPreferences.Editor e = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (url == null) {
            e.remove(key);
        } else {
            e.putString(key, url);
        }
        e.apply();
    }

    private static String lookup(String key, String fallback) {
        String url = System.getProperty(key);
        // An empty property counts as unset and falls through to the preferences.
        if (url == null || url.isEmpty()) {
            Context context = AppContextProvider.getInstance().getContext();
            // When no application context is available, the preference step is skipped and the
            // fallback decides.
            if (context != null) {
                url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
            }
        }
        if (url == null || url.isEmpty()) {
            url = fallback;
        }
        // For example, host/api becomes host/api/, while a value that already ends in a slash is
        // left alone.
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
