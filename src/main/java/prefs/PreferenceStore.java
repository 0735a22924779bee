/*
 * Singleton over a private SharedPreferences file opened through the application context. Each
 * expiring value has a companion long, stored under the key plus a suffix, that holds its deadline
 * in epoch milliseconds. Expiry is checked lazily, on read.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String store on its own SharedPreferences file. A value written with putWithExpiry is read back
 * until its time runs out (seconds from the write); after that getString gives null and the entry
 * is removed.
 */
public class PreferenceStore {

    private static final String FILE = "preference_store";
    private static final String EXPIRY_SUFFIX = "__expires_at";

    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    public void putString(String key, String value) {
        // Also removes any deadline left by putWithExpiry, so a plain write never expires.
        prefs.edit().putString(key, value).remove(key + EXPIRY_SUFFIX).apply();
    }

    public void putWithExpiry(String key, String value, int seconds) {
        // The 1000L makes the product a long, so large second counts don't overflow int; for
        // example, 60 seconds written at time t ms gives a deadline of t + 60000.
        long expiresAt = System.currentTimeMillis() + seconds * 1000L;
        prefs.edit().putString(key, value).putLong(key + EXPIRY_SUFFIX, expiresAt).apply();
    }

    public String getString(String key) {
        long expiresAt = prefs.getLong(key + EXPIRY_SUFFIX, 0L);
        // A deadline of 0 means none was set; a value is still returned at the exact deadline
        // millisecond and is dropped only after it.
        if (expiresAt != 0L && System.currentTimeMillis() > expiresAt) {
            prefs.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
            return null;
        }
        return prefs.getString(key, null);
    }
}
