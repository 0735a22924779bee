/*
 * Caches API response strings under a hash of the path, the parameters, the user id, the app
 * version and the language. saveIfSuccess parses a response and passes it on only when its "code"
 * is 0. saveAsync then queues storeEntry on the serial pool, and storeEntry writes through the
 * CacheStore2 backend with a path-based lifetime and records the key in pendingKeys. load rebuilds
 * the same key to read the entry back, and flushPending removes every recorded key from the
 * backend.
 */
package app.apicache

import android.text.TextUtils
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.HashUtils
import com.baidu.baselibrary.util.AppExecutors
import org.json.JSONException
import org.json.JSONObject

object CacheStore {
    /**
     * Set to a SharedPrefsCache in init and never reassigned in the shown code; the null checks
     * below only matter if it were cleared.
     */
    private var store:CacheStore2? =null
    /**
     * Keys written since start-up, guarded by its own monitor because storeEntry adds from the
     * pool thread.
     */
    private val pendingKeys: MutableList<String> = ArrayList()

    init {
      store= SharedPrefsCache()
    }

    /**
     * Pairs are joined in the map's iteration order with no separator, so {a=1, b=2} on path "p"
     * gives "p?a=1b=2user_id…app_version…language…" before MD5. A different user, version or
     * language therefore misses earlier entries.
     */
    private fun buildCacheKey(apiPath: String, params: Map<String, Any?>?): String {
        val cacheKeyBuilder = StringBuilder()
        cacheKeyBuilder.append(apiPath)
        if (params != null && !params.isEmpty()) {
            val keySet = params.keys
            cacheKeyBuilder.append("?")
            for (key in keySet) {
                cacheKeyBuilder.append(key)
                cacheKeyBuilder.append("=")
                cacheKeyBuilder.append(params[key])
            }
        }
        cacheKeyBuilder.append("user_id")
        cacheKeyBuilder.append(AccountUtils.getUserId())
        cacheKeyBuilder.append("app_version")
        cacheKeyBuilder.append(AppRestartUtils.getAppVersion())
        cacheKeyBuilder.append("language")
        cacheKeyBuilder.append(AppRestartUtils.getLanguage())
        return if (!TextUtils.isEmpty(cacheKeyBuilder.toString())) {
            HashUtils.md5(cacheKeyBuilder.toString())
        } else cacheKeyBuilder.toString()
    }

    /**
     * The first match wins: "solution" paths get 3600, "hotsearch" paths get 86400 and all others
     * get 172800, in the unit the backend's maxAge uses.
     */
    private fun ttlFor(url: String): Long {
        return if (url.contains("app/api/bookstore/solution")) DEER_STAY_TIME_1_HOUR else if (url.contains("app/api/bookstore/hotsearch")) DEER_STAY_TIME_24_HOUR else DEER_STAY_TIME_2_DAY
    }

    private fun storeEntry(apiPath: String, params: Map<String, Any?>?, saveValue: String) {
        if (store != null)
            store!!.put(
                buildCacheKey(apiPath, params),
                saveValue, ttlFor(apiPath)
            )
        // The key is recorded after the put, so flushPending can find every entry written this
        // way.
        synchronized(pendingKeys) { pendingKeys.add(buildCacheKey(apiPath, params)) }
    }

    fun saveIfSuccess(apiPath: String, params: Map<String, Any?>?, softJsonNotSave: String?) {
        var softJson = softJsonNotSave
        // A null response becomes "", and JSONObject then throws JSONException, so nothing is
        // cached.
        if (softJson == null) softJson = ""
        try {
            val jsObj = JSONObject(softJson)
            // optInt returns 0 when "code" is absent, so a JSON object with no code is cached as a
            // success.
            val resultCode = jsObj.optInt("code")
            if (resultCode == 0) {
                saveAsync(apiPath, params, softJsonNotSave)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun flushPending() {
        synchronized(pendingKeys) {
            for (key in pendingKeys) {
                if (store != null) store!!.remove(key)
            }
        }
    }

    @Synchronized
    fun saveAsync(apiPath: String, params: Map<String, Any?>?, softJsonNotSave: String?) {
        var safeSoftJson = ""
        // A null or empty response is stored as "".
        if (softJsonNotSave != null && softJsonNotSave.isNotEmpty()) {
            safeSoftJson = softJsonNotSave
        }
        AppExecutors.getInstance().threadPool.serial.execute { storeEntry(apiPath, params, safeSoftJson) }
    }

    fun load(apiPath: String, params: Map<String, Any?>?): String? {
        // Returns null only when there is no backend; otherwise it returns whatever the backend
        // holds for the rebuilt key.
        return if (store != null) store!!.get(buildCacheKey(apiPath, params)) else null
    }

    /**
     * 缓存保留时间 1 小时
     */
    private const val DEER_STAY_TIME_1_HOUR = (60 * 60).toLong()

    /**
     * 缓存保留时间 24 小时
     */
    private const val DEER_STAY_TIME_24_HOUR = DEER_STAY_TIME_1_HOUR * 24

    /**
     * 缓存保留时间 2 天
     */
    private const val DEER_STAY_TIME_2_DAY = DEER_STAY_TIME_24_HOUR * 2
}
