/*
 * Static link constants: the app scheme and the API host.
 */
package config;

import android.net.Uri;

import api.ApiConfig;

/**
 * The app's own link scheme (as in the manifest: novelapp://app.example/...) and the host of its
 * web pages, which get the app's user agent, token and bridge.
 */
public class AppConstants {
    public static final String scheme = "novelapp://";

    /** The host of the API base URL (the setting read at startup). */
    public static String host = hostOf(ApiConfig.baseUrl);

    /**
     * Computed once, when AppConstants is first loaded. A baseUrl that is null or has no host
     * yields "", and later changes to baseUrl do not reach host.
     */
    private static String hostOf(String url) {
        String h = url == null ? null : Uri.parse(url).getHost();
        return h == null ? "" : h;
    }
}
