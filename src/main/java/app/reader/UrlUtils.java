/*
 * Builds web addresses from the server URL that AppRestartUtils provides, including rewriting app
 * deeplinks to that host.
 */
package app.reader;

import android.text.TextUtils;

import com.baidu.baselibrary.util.AppRestartUtils;

public class UrlUtils {

    public static String resolveDeeplink(String url) {
        if (!TextUtils.isEmpty(url)) {
            String baseUrl = AppRestartUtils.getServerUrl();
            // Replaces every occurrence of the app prefix; a null or empty url is returned as it
            // is.
            url = url.replace("novelapp://app.example", baseUrl);
        }
        return url;
    }

    public static String feedbackUrl() {
        return baseUrl() + "feedback/4";
    }

    public static String baseUrl() {
        return AppRestartUtils.getServerUrl();
    }

}
