package useragent;

import com.baidu.baselibrary.util.AppRestartUtils;

import constants.DeviceUtils;

/**
 * The part the app adds to its web views' user agent on its own pages: app, version and the
 * chosen language, so the pages can tell the app and its language apart from a browser.
 */
public class UserAgentUtils {

    public static String getUserAgentSuffix() {
        return "NovelApp/" + DeviceUtils.versionName + " (" + DeviceUtils.applicationId + "; lang="
                + AppRestartUtils.getLanguage() + ")";
    }
}
