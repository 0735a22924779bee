/*
 * Suppresses repeats of the same request within ten seconds: shouldRequest and
 * shouldRequestWithPage hash the URL, parameters, user id, app version and language into a key and
 * record when it was last let through in a shared static map. A caller asks before sending and,
 * once the request ends, removes the key so the next attempt passes at once; clearCache empties
 * every entry.
 */
package app.network;

import android.text.TextUtils;

import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.HashUtils;
import com.baidu.baselibrary.util.AccountUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录请求，防止活动界面中有连续点击事件
 */

public class EventTracker {

    /**
     * Created together with the instance in getInstance, so it is null until getInstance has run
     * once; clearCache and the remove methods check for that.
     */
    private static ConcurrentHashMap<String, Long> timestamps;
    private static EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                    timestamps = new ConcurrentHashMap<>();
                }

            }
        }
        return instance;
    }

    private EventTracker() {
    }

    /**
     * Returns false when the same key was let through less than 10000 ms ago; otherwise it stores
     * the current time and returns true. Example: a pass at t=0 stores 0; a repeat at t=4000 gives
     * 4000 < 10000 and is refused; one at t=12000 passes and stores 12000.
     */
    public boolean shouldRequest(String url, Map<String, Object> params) {
        try {
            String key = buildKey(url, params);
            if (timestamps.containsKey(key)) {
                Long aLong = timestamps.get(key);
                if (aLong != null && System.currentTimeMillis() - aLong < 10000) {
                    return false;
                }
            }

            timestamps.put(buildKey(url, params), System.currentTimeMillis());


        } catch (Exception e) {
            // Any exception while building or storing the key lets the request through.
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Same ten-second rule, with the page hash added to the key, so the same request from two
     * pages is counted separately.
     */
    public boolean shouldRequestWithPage(String url, Map<String, Object> params, String hashCode) {
        try {
            String key = buildKeyWithPage(url, params, hashCode);
            if (timestamps.containsKey(key)) {
                Long aLong = timestamps.get(key);
                if (aLong != null && System.currentTimeMillis() - aLong < 10000) {
                    return false;
                }
            }

            timestamps.put(buildKeyWithPage(url, params, hashCode), System.currentTimeMillis());


        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (timestamps != null) {
            timestamps.clear();
        }
    }


    public String buildKey(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            // Entries are appended in the map's iteration order with no separator, so the key
            // depends on that order.
            for (String key : keys) {
                builder.append(key).append("=").append(params.get(key));
            }
        }
        builder.append("user_id").append(AccountUtils.getUserId());
        builder.append("app_version").append(AppRestartUtils.getAppVersion());
        builder.append("language").append(AppRestartUtils.getLanguage());

        // The builder always holds the appended labels, so it is never empty and the key returned
        // is always the HashUtils.encode form.
        if (!TextUtils.isEmpty(builder.toString())) {
            return HashUtils.encode(builder.toString());
        }

        return builder.toString();
    }


    public String buildKeyWithPage(String url, Map<String, Object> params, String hashCode) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.append(key).append("=").append(params.get(key));
            }
        }
        builder.append("pageHash=").append(hashCode);
        builder.append("user_id").append(AccountUtils.getUserId());
        builder.append("app_version").append(AppRestartUtils.getAppVersion());
        builder.append("language").append(AppRestartUtils.getLanguage());

        if (!TextUtils.isEmpty(builder.toString())) {
            return HashUtils.encode(builder.toString());
        }

        return builder.toString();
    }

    public void removeKey(String url, Map<String, Object> params) {
        if (timestamps != null) {
            timestamps.remove(buildKey(url, params));
        }

    }

    /**
     * Removes the key of a request made while the given user was logged in: a login changes the
     * user between the request and its answer, and its key must still be found.
     */
    public void removeKeyWithPage(String url, Map<String, Object> params, String hashCode, String userId) {
        if (timestamps == null) {
            return;
        }
        // Builds the same string as buildKeyWithPage, in the same order, except that the given
        // userId replaces the current one; both must change together or the removal no longer
        // finds the stored key.
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key));
            }
        }
        builder.append("pageHash=").append(hashCode);
        builder.append("user_id").append(userId);
        builder.append("app_version").append(AppRestartUtils.getAppVersion());
        builder.append("language").append(AppRestartUtils.getLanguage());
        timestamps.remove(HashUtils.encode(builder.toString()));
    }

    public void removeKeyWithPage(String url, Map<String, Object> params, String hashCode) {
        if (timestamps != null) {
            timestamps.remove(buildKeyWithPage(url, params, hashCode));
        }
    }

}
