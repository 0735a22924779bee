/*
 * Static accessors for what requests report about the app and device, plus the user's language
 * choice kept through PreferencesUtil and the relaunch used for a restored screen. Locale, country
 * and time zone are read from the system on every call and nothing is cached, so a device change
 * shows up on the next call.
 */
package com.baidu.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

import java.util.Locale;
import java.util.TimeZone;

import api.ApiConfig;
import constants.DeviceUtils;

/**
 * What the app reports about itself and the device (build constants from DeviceUtils, locale,
 * region, time zone), the language the user chose, and the restart to the launcher.
 */
public final class AppRestartUtils {
    /**
     * Preference key for the user's language choice; setLanguage writes "" to it to clear the
     * choice.
     */
    private static final String KEY_LANGUAGE = "language_set";

    private AppRestartUtils() {
    }

    /**
     * The application id the server knows the app by.
     */
    public static String getPackageName() {
        return DeviceUtils.applicationId;
    }

    public static String getVersionName() {
        return DeviceUtils.versionName;
    }

    public static String versionName() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getProductId() {
        return DeviceUtils.productId;
    }

    public static String getChannel() {
        return DeviceUtils.channelType;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Prefix for keys that must not collide between apps sharing a store: the package name.
     */
    public static String getKeyPrefix(Context context) {
        return context.getPackageName();
    }

    /**
     * The API base URL, ending with "/".
     */
    public static String getServerUrl() {
        return ApiConfig.baseUrl;
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    private static Locale systemLocale() {
        // Resources.getSystem reflects the device configuration rather than any locale applied to
        // the app's own resources, so this is the device's first preferred locale.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * The device's language code, e.g. "en", whatever language the app shows.
     */
    public static String getSystemLanguage() {
        return systemLocale().getLanguage();
    }

    public static String getDefaultLanguage() {
        return getSystemLanguage();
    }

    public static String getDeviceLanguage() {
        return getSystemLanguage();
    }

    /**
     * The language the app shows: the user's choice, else the device's.
     */
    public static String getLanguage() {
        String language = PreferencesUtil.get(KEY_LANGUAGE, "");
        // An empty stored value, including the "" that setLanguage writes for null, means no
        // choice, so the device language is used.
        return TextUtils.isEmpty(language) ? getSystemLanguage() : language;
    }

    public static void setLanguage(String language) {
        PreferencesUtil.put(KEY_LANGUAGE, language == null ? "" : language);
    }

    public static void saveLanguage(String language) {
        setLanguage(language);
    }

    public static void switchLanguage(String language) {
        setLanguage(language);
    }

    /**
     * The device locale's country, e.g. "US".
     */
    public static String getCountry() {
        return systemLocale().getCountry();
    }

    /**
     * E.g. "en-US": the app's language and the device's country.
     */
    public static String getLanguageAndCountryCode() {
        String country = getCountry();
        // Without a country the result is just the language, e.g. "en", never a dangling "en-".
        return TextUtils.isEmpty(country) ? getLanguage() : getLanguage() + "-" + country;
    }

    /**
     * The SIM's country in upper case, else the device locale's.
     */
    public static String getCountryCode() {
        // Uses the context from AppContext; with none set, getArea skips the SIM and goes straight
        // to the locale.
        return getArea(AppContext.getContext());
    }

    public static String getArea(Context context) {
        String iso = null;
        if (context != null) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimCountryIso gives a lower-case code such as "us", or "" without a SIM; the
            // empty case falls through to the locale's country.
            iso = manager == null ? null : manager.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = getCountry();
        }
        // Upper-cased with Locale.ROOT so the result does not depend on the device language, e.g.
        // "us" becomes "US".
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Starts the app again from its launcher in a fresh task and closes this screen; used when a
     * screen is restored in a process whose start work never ran.
     */
    public static void restart(Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing is started but the screen still closes.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair drops the existing
            // back stack so the app starts from its first screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs whether or not the relaunch happened, so this activity never stays on screen.
        activity.finish();
    }
}
