/*
 * Typed get and put helpers over one SharedPreferences file, looked up through the application
 * context on each call. The getters catch the ClassCastException that SharedPreferences throws
 * when a key holds another type, and return the caller's default instead. The setters write with
 * apply, so the new value can be read at once while the disk write happens in the background.
 * RefreshPolicy reads the same file.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.baselibrary.util.AppContext;

/**
 * The app's key-value store: one SharedPreferences file, "<package>_preferences", read and
 * written by key. A value stored under another type than the one asked for reads as the default.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        // This is the name Android's default shared preferences use, so values written here and
        // through PreferenceManager end up in one file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean get(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int get(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long get(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The overload chosen decides the stored type: put(k, 5) stores an int, and a later get(k, 0L)
     * then finds an int and returns 0L.
     */
    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
