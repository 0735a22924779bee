/*
 * Persists two values through PreferenceStore: the install referrer, under a key prefixed by
 * AppRestartUtils.getKeyPrefix, and the day the app last started, compared against
 * TimeUtils.getTodayString. Every method first needs AppContext.getContext() to be non-null;
 * otherwise it does nothing or returns a default.
 */
package app.startup;

import android.text.TextUtils;

import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.AppContext;
import com.tencent.common.util.TimeUtils;

import prefs.PreferenceStore;

public class StartupPrefs {

    /**
     * 保存渠道新参数(InstallReferrer)
     */
    public static void saveInstallReferrer(String content) {
        if (AppContext.getContext() != null) {
            // The key is the per-context prefix followed by "_installReferrerContent", and
            // getInstallReferrer reads the same key.
            PreferenceStore.getInstance(AppContext.getContext()).putString(AppRestartUtils.getKeyPrefix(AppContext.getContext()) + "_installReferrerContent", content);
        }
    }

    /**
     * 获取渠道新参数(InstallReferrer)
     */
    public static String getInstallReferrer() {
        if (AppContext.getContext() != null) {
            return PreferenceStore.getInstance(AppContext.getContext()).getString(AppRestartUtils.getKeyPrefix(AppContext.getContext()) + "_installReferrerContent");
        }
        return "";
    }

    public static boolean isStartedToday() {
        if (AppContext.getContext() != null) {
            String appLastStartTimeStr = PreferenceStore.getInstance(AppContext.getContext()).getString("appLastStartTime");
            // TextUtils.equals handles null on either side, so a stored value that is absent or
            // different yields false.
            return TextUtils.equals(appLastStartTimeStr, TimeUtils.getTodayString());
        }
        return false;
    }

    /*
     * 记录APP启动的当天
     */
    public static void markStartedToday() {
        // Returns early so an already-stored today value is not written again.
        if (isStartedToday()) {
            return;
        }
        if (AppContext.getContext() != null) {
            PreferenceStore.getInstance(AppContext.getContext()).putString("appLastStartTime", TimeUtils.getTodayString());
        }
    }
}
