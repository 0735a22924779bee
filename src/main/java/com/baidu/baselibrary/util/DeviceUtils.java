/*
 * Device identifiers for requests: the Android id from system settings, a random UUID stored
 * through PreferencesUtil, and getDeviceId, which prefers the first and falls back to the second.
 * Device facts come from Build and the telephony service. Lookups that need a context take it from
 * AppContext and return "" when none is set; getUniqueId depends only on preferences.
 */
package com.baidu.baselibrary.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

import java.util.UUID;

/**
 * Identifiers and facts of this device. None of them needs a permission.
 */
public final class DeviceUtils {
    private static final String KEY_UNIQUE_ID = "device_unique_id";

    private DeviceUtils() {
    }

    public static String getAndroidId() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made on first use and kept in preferences, so it lasts until the app's data
     * is cleared.
     */
    public static synchronized String getUniqueId() {
        // synchronized makes the read, create and store one step, so two threads on first use
        // cannot create and store different ids.
        String id = PreferencesUtil.get(KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferencesUtil.put(KEY_UNIQUE_ID, id);
        }
        return id;
    }

    /**
     * The Android id, or the app's own unique id where the system gives none.
     */
    public static String getDeviceId() {
        String androidId = getAndroidId();
        // An empty Android id, as when no context is set, switches to the stored UUID.
        return TextUtils.isEmpty(androidId) ? getUniqueId() : androidId;
    }

    /**
     * The device model, e.g. "Pixel 7".
     */
    public static String getDeviceCode() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * MCC+MNC of the SIM's operator, "" without a SIM.
     */
    public static String getSimOperator() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }
}
