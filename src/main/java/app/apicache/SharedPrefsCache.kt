/*
 * Implements CacheStore2 on a PreferenceStore obtained from the application context for each call.
 */
package app.apicache

import com.baidu.baselibrary.util.AppContext
import prefs.PreferenceStore

class SharedPrefsCache:CacheStore2 {
    override fun remove(key: String) {
        if (AppContext.getContext()!=null){
            // An entry is removed by overwriting it with "", and only when a context is available.
            PreferenceStore.from(AppContext.getContext()).putString(key,"" )
        }
    }

    override fun put(key: String, value: String, maxAge: Long) {
        // maxAge is narrowed to Int before it is passed to putWithExpiry.
        return PreferenceStore.from(AppContext.getContext()).putWithExpiry(key,value,maxAge.toInt())
    }

    override fun get(key: String): String? {
        return PreferenceStore.from(AppContext.getContext()).getString(key)
    }
}
