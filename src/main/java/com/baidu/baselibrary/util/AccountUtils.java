/*
 * Reads and writes account values through PreferencesUtil under fixed keys, each getter falling
 * back to a default when nothing is stored. Many public methods are aliases of one getter, so
 * getUserId, getAccountId and getUid always agree, as do the token getters. Login state is derived
 * from the stored token rather than kept on its own. startLogin reaches the login screen with an
 * implicit intent limited to this app.
 */
package com.baidu.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

/**
 * Static view of the signed-in account as login.LoginManager2 stores it in PreferencesUtil
 * (KEY_TOKEN, KEY_USER_ID, KEY_LOGIN_TYPE, key_create_time), plus a few account-scoped settings.
 */
public final class AccountUtils {
    /**
     * These keys must match the ones the login code writes; renaming one makes the matching getter
     * return its default.
     */
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
    private static final String KEY_CREATE_TIME = "key_create_time";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_FIRST_VISIT = "is_first_visit";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_LAST_PAY_CODE = "last_pay_code";
    private static final String KEY_REGION_INFO = "region_info";
    private static final String KEY_FULL_SCREEN = "full_screen_mode";

    private static final String LOGIN_URI = "novelapp://app.example/app/login/LoginActivity";

    private static boolean marked;

    private AccountUtils() {
    }

    public static String getUserId() {
        return PreferencesUtil.get(KEY_USER_ID, "");
    }

    public static String getAccountId() {
        return getUserId();
    }

    public static String getUid() {
        return getUserId();
    }

    public static String getToken() {
        return PreferencesUtil.get(KEY_TOKEN, "");
    }

    public static String getAccessToken() {
        return getToken();
    }

    public static String getUserToken() {
        return getToken();
    }

    public static String getSavedToken() {
        return getToken();
    }

    public static void saveAccessToken(String token) {
        // null is stored as an empty string, which isLogin treats as signed out.
        PreferencesUtil.put(KEY_TOKEN, token == null ? "" : token);
    }

    /**
     * Signed in means a non-blank token is stored, as LoginManager2 decides on start.
     */
    public static boolean isLogin() {
        // A token made only of spaces counts as signed out, since trimming leaves it empty.
        return !TextUtils.isEmpty(getToken().trim());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Opens the login screen through the app's own deep link, which the router resolves.
     */
    public static void startLogin(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_URI));
        // setPackage keeps the intent inside this app. A context that is not an Activity, such as
        // the application, needs NEW_TASK to start an activity.
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getCreateTime() {
        return PreferencesUtil.get(KEY_CREATE_TIME, "");
    }

    public static String cachedCreateTime() {
        return getCreateTime();
    }

    /**
     * "city,zip" of the account's region, "" when none is known.
     */
    public static String getRegionInfo() {
        return PreferencesUtil.get(KEY_REGION_INFO, "");
    }

    public static void saveUserName(String firstName, String secondName) {
        // Nulls become empty and the joined name is trimmed: ("A", null) saves "A", and (null,
        // null) saves an empty name.
        String name = ((firstName == null ? "" : firstName) + " " + (secondName == null ? "" : secondName)).trim();
        PreferencesUtil.put(KEY_USER_NAME, name);
    }

    public static void setFirstVisit(int firstVisit) {
        PreferencesUtil.put(KEY_FIRST_VISIT, firstVisit);
    }

    public static void savePushToken(String token) {
        PreferencesUtil.put(KEY_PUSH_TOKEN, token == null ? "" : token);
    }

    /**
     * setPayPlatform and setLastPayCode write the same key, so getLastPayCode returns whichever
     * value was written last.
     */
    public static void setPayPlatform(int platformCode) {
        PreferencesUtil.put(KEY_LAST_PAY_CODE, platformCode);
    }

    public static void setLastPayCode(int payCode) {
        PreferencesUtil.put(KEY_LAST_PAY_CODE, payCode);
    }

    /**
     * -1 until a pay method has been chosen.
     */
    public static int getLastPayCode() {
        return PreferencesUtil.get(KEY_LAST_PAY_CODE, -1);
    }

    public static boolean isFullScreenMode() {
        // Returns false until something stores the setting.
        return PreferencesUtil.get(KEY_FULL_SCREEN, false);
    }

    /**
     * The search mark is reported with the next search result and then cleared.
     */
    public static boolean isMarked() {
        return marked;
    }

    public static void clearMark() {
        marked = false;
    }

    public static String describeAccount() {
        // Meant for logs: it reports whether a token exists, not the token itself. loginType is -1
        // when none is stored.
        return "userId: " + getUserId() + ", hasToken: " + isLogin() + ", loginType: " + PreferencesUtil.get(KEY_LOGIN_TYPE, -1);
    }
}
