/*
 * Decides from a fetch time stored in the shared preferences file whether a list is due to be
 * fetched again.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import lifecycle.AppContextProvider;

/**
 * Throttles background refreshes of cached lists: a list is fetched again only when its last
 * fetch (ActivityFilter.markRankingFetched) is older than REFRESH_INTERVAL_MS.
 */
public class RefreshPolicy {
    public static final long REFRESH_INTERVAL_MS = 10 * 60 * 1000L;

    public static boolean shouldRefresh(String key) {
        Context c = AppContextProvider.getInstance().getContext();
        SharedPreferences prefs = c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        long last = prefs.getLong("fetched_" + key, 0L);
        long now = System.currentTimeMillis();
        // Refreshes when no time is stored, when the clock reads earlier than the stored time, or
        // after ten minutes: fetched at 1,000,000 ms and asked at 1,500,000 gives false.
        return last <= 0 || now < last || now - last >= REFRESH_INTERVAL_MS;
    }
}
