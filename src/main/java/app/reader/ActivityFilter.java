/*
 * Static accessors over one SharedPreferences file, looked up again on every call through the
 * application context. Strings default to "". Lists and beans are stored as Gson JSON: a missing
 * key or unparsable JSON reads back as null for a bean or as an empty list. Writes use apply, so
 * they reach memory at once and disk later. Day-scoped keys carry today's date as a yyyyMMdd
 * suffix, so their counters start again each day.
 */
package app.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.github.landerix.app.LanguageItemBean;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.operation.RankListBean;
import com.github.landerix.operation.RewardSignBean;
import com.github.landerix.zhifu.PayResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import lifecycle.AppContextProvider;

/**
 * The app's small persistent state, in the default SharedPreferences file that the other
 * preference helpers share: identity (token, user, device, ad ids), cached lists, per-book
 * settings and the once-only and per-day counters the screens consult.
 */
public class ActivityFilter {
    private static final Gson GSON = new Gson();

    /**
     * Package name plus "_preferences" is the file PreferenceManager uses for default preferences,
     * so values written through either are shared.
     */
    private static SharedPreferences prefs() {
        Context c = AppContextProvider.getInstance().getContext();
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A missing key reads as "", never null.
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void remove(String... keys) {
        SharedPreferences.Editor e = prefs().edit();
        for (String k : keys) {
            e.remove(k);
        }
        e.apply();
    }

    /**
     * Returns null both for a missing key and for JSON that Gson cannot map to the type, so
     * callers cannot tell the two apart.
     */
    private static <T> T fromJson(String key, Type type) {
        String json = get(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String> list(String key) {
        List<String> l = fromJson(key, new TypeToken<List<String>>() { }.getType());
        // Always a fresh mutable list, so callers can change it and write it back.
        return l == null ? new ArrayList<>() : l;
    }

    private static void putList(String key, List<String> list) {
        put(key, GSON.toJson(list));
    }

    /**
     * Keeps the list free of repeats in insertion order. Empty values and values already present
     * leave the stored list untouched.
     */
    private static void addToList(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<String> l = list(key);
        if (!l.contains(value)) {
            l.add(value);
            putList(key, l);
        }
    }

    private static void removeFromList(String key, String value) {
        List<String> l = list(key);
        // Rewrites only when something was removed; List.remove drops just the first equal entry.
        if (l.remove(value)) {
            putList(key, l);
        }
    }

    private static String today() {
        // Formatted in the device's default time zone, so the day rolls over at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    // ---- identity ----

    public static String getToken() {
        return get("KEY_TOKEN");
    }

    public static String getUserId() {
        return get("KEY_USER_ID");
    }

    public static String getDeviceId() {
        return get("device_id");
    }

    public static void saveLoginType(String loginType) {
        put("login_type", loginType);
    }

    /** Forgets what belongs to the logged-out user; device-level values stay. */
    public static void clearUserData() {
        // Per-day keys carry today's date, so only today's sign list entry is removed here.
        remove("login_type", "recommend_books", "sign_list", "sign_list_" + today(), "messages_viewed", "fail_report_user_info",
                "fail_report_user_info_backtrace", "read_over_book_ids", "filtered_book_ids");
    }

    public static String getCaId() {
        return get("ca_id");
    }

    public static void saveCaId(String caId) {
        put("ca_id", caId);
    }

    /** The device info JSON gathered for the CA id. */
    public static String getCaIdJson() {
        return get("ca_id_json");
    }

    public static void setCaIdJson(String json) {
        put("ca_id_json", json);
    }

    public static String getCachedDeviceInfo() {
        // Reads the same key as getCaIdJson.
        return getCaIdJson();
    }

    public static String getGaid() {
        return get("gaid");
    }

    // ---- ad attribution ----

    /** The last ad id the app was opened from (deep link, referrer or registration). */
    public static String getLastAdId() {
        return get("utm_ad_id");
    }

    public static String getAdId() {
        // getAdId, getFallbackAdId and getLastAdId all read the one utm_ad_id key.
        return getLastAdId();
    }

    public static String getFallbackAdId() {
        return getLastAdId();
    }

    public static void setAdId(String adId) {
        // An empty id is ignored, so a later open with no ad id keeps the earlier one.
        if (!TextUtils.isEmpty(adId)) {
            put("utm_ad_id", adId);
        }
    }

    public static void saveAdId(String adId) {
        setAdId(adId);
    }

    public static void saveBookId(String bookId) {
        // Unlike setAdId, an empty book id is written and replaces the old one.
        put("utm_book_id", bookId);
    }

    public static String getAdSource() {
        return get("ad_source");
    }

    public static void saveAdSource(String json) {
        put("ad_source", json);
    }

    public static void clearAdSource() {
        remove("ad_source");
    }

    public static String getWebAdSource() {
        return get("web_ad_source");
    }

    public static void saveWebAdSource(String json) {
        put("web_ad_source", json);
    }

    public static void clearWebAdSource() {
        remove("web_ad_source");
    }

    public static String getUserFromType() {
        return get("user_from_type");
    }

    public static void clearUserFromType() {
        remove("user_from_type");
    }

    // ---- reports waiting for a retry ----

    public static void saveFailEvents(String json, boolean batch) {
        // There are two separate lists, one per batch flag. The JSON string itself is the entry,
        // so an identical payload saved twice is stored once, and removeFailEvent needs the exact
        // same string.
        addToList(batch ? "fail_events_batch" : "fail_events", json);
    }

    public static List<String> getFailEvents(boolean batch) {
        return list(batch ? "fail_events_batch" : "fail_events");
    }

    public static void removeFailEvent(String json, boolean batch) {
        removeFromList(batch ? "fail_events_batch" : "fail_events", json);
    }

    public static void saveFailSdkLog(String json) {
        addToList("fail_sdk_logs", json);
    }

    public static List<String> getFailSdkLogs() {
        return list("fail_sdk_logs");
    }

    public static void removeFailSdkLog(String json) {
        removeFromList("fail_sdk_logs", json);
    }

    public static void saveFailReportUserInfo(String json) {
        put("fail_report_user_info", json);
    }

    public static String getFailReportUserInfo() {
        return get("fail_report_user_info");
    }

    public static void clearFailReportUserInfo() {
        remove("fail_report_user_info");
    }

    public static void saveFailReportUserInfoBackTrace(String json) {
        put("fail_report_user_info_backtrace", json);
    }

    public static String getFailReportUserInfoBackTrace() {
        return get("fail_report_user_info_backtrace");
    }

    public static void clearFailReportUserInfoBackTrace() {
        remove("fail_report_user_info_backtrace");
    }

    /** The last marketing event payload sent. */
    public static void saveEventJson(JsonObject json) {
        // A null object is stored as "".
        put("last_event_json", json == null ? "" : json.toString());
    }

    // ---- server settings and caches ----

    /** Whether the server asks for a login before paying (written from the config as need_recharge_login). */
    public static boolean isLoginRequired() {
        // False until the config has written the key.
        return prefs().getBoolean("need_recharge_login", false);
    }

    public static boolean isForceLogin() {
        return isLoginRequired();
    }

    /** True when the server's config version is newer than the one seen last; remembers it. */
    public static boolean needRefresh(int version) {
        // With 3 stored, version 4 returns true and stores 4; calling again with 4, or with 2,
        // returns false. A fresh install reads 0, so any positive version returns true once.
        int seen = prefs().getInt("refresh_ver", 0);
        if (version > seen) {
            prefs().edit().putInt("refresh_ver", version).apply();
            return true;
        }
        return false;
    }

    public static List<LanguageItemBean> getLanguageList() {
        // Null when nothing is cached or the JSON does not parse.
        return fromJson("language_list", new TypeToken<List<LanguageItemBean>>() { }.getType());
    }

    public static void saveLanguageList(String json) {
        put("language_list", json);
    }

    /** Drops the cached language list before it is fetched again. */
    public static void reset() {
        remove("language_list");
    }

    public static void cacheBookStore(String pageCode, String json) {
        // One entry per page code: code "home" is stored under "bookstore_home".
        put("bookstore_" + pageCode, json);
    }

    /** Records when a page's data finished loading. */
    public static void trackPageEnd(String key) {
        // Stores epoch milliseconds under "page_end_" plus the key.
        prefs().edit().putLong("page_end_" + key, System.currentTimeMillis()).apply();
    }

    public static void setCurrentPage(String page) {
        put("current_page", page);
    }

    /** The reading preferences were saved: the start screen no longer asks for them. */
    public static void refresh() {
        prefs().edit().putBoolean("preference_set", true).apply();
    }

    public static boolean isPolicyAccepted() {
        // Reads the flag that refresh sets; false until then.
        return prefs().getBoolean("preference_set", false);
    }

    public static RankListBean getCachedRankList() {
        return fromJson("ranking_cache", RankListBean.class);
    }

    public static void saveRankingCache(String json) {
        put("ranking_cache", json);
    }

    public static void markRankingFetched(String key) {
        prefs().edit().putLong("fetched_" + key, System.currentTimeMillis()).apply();
    }

    public static List<BookInfo> getRecommendBooks() {
        return fromJson("recommend_books", new TypeToken<List<BookInfo>>() { }.getType());
    }

    public static void saveRecommendBooks(String json) {
        put("recommend_books", json);
    }

    public static void clearRecommendCache() {
        remove("recommend_books");
    }

    public static void saveSignList(List<RewardSignBean.SignBean.SignListBean> list) {
        // Keyed by today's date, so on another day the read misses and loadCachedSigns returns
        // null.
        put("sign_list_" + today(), GSON.toJson(list));
    }

    /** Today's sign-in list, if it was cached today. */
    public static List<RewardSignBean.SignBean.SignListBean> loadCachedSigns() {
        return fromJson("sign_list_" + today(), new TypeToken<List<RewardSignBean.SignBean.SignListBean>>() { }.getType());
    }

    public static boolean hasViewedMessages() {
        return prefs().getBoolean("messages_viewed", false);
    }

    public static void markMessagesViewed() {
        prefs().edit().putBoolean("messages_viewed", true).apply();
    }

    // ---- books ----

    /** Books removed from the shelf are kept out of the shelf recommendations. */
    public static void ignoreBookIds(List<String> bookIds) {
        // A LinkedHashSet merges without repeats and keeps first-seen order: stored [a, b] plus
        // [b, c] becomes [a, b, c].
        Set<String> ids = new LinkedHashSet<>(list("filtered_book_ids"));
        ids.addAll(bookIds);
        putList("filtered_book_ids", new ArrayList<>(ids));
    }

    public static List<String> getFilteredIds() {
        return list("filtered_book_ids");
    }

    public static boolean isFiltered(String bookId) {
        return list("filtered_book_ids").contains(bookId);
    }

    public static void recordBookRead(String bookId) {
        // A book is listed once, however often it is finished.
        addToList("read_over_book_ids", bookId);
    }

    public static List<String> getReadOverBookIds() {
        return list("read_over_book_ids");
    }

    /** The book being read now (its combined and own id). */
    public static void setBookIds(String comBookId, String bookId) {
        // Null ids are stored as "".
        put("reading_com_book_id", comBookId == null ? "" : comBookId);
        put("reading_book_id", bookId == null ? "" : bookId);
    }

    public static int getCachedReadPosition(String bookId, String comBookId) {
        // Keyed by both ids: book "10001" with combined id "7" uses "read_pos_10001_7". Returns 0
        // when nothing is cached.
        return prefs().getInt("read_pos_" + bookId + "_" + comBookId, 0);
    }

    public static void cacheReadPosition(String bookId, String comBookId, int position) {
        prefs().edit().putInt("read_pos_" + bookId + "_" + comBookId, position).apply();
    }

    /** The stored chapter directory version of a book, "-1" when none. */
    public static String getDirectoryVersion(String bookId) {
        return prefs().getString("dir_version_" + bookId, "-1");
    }

    public static void setDirectoryVersion(String bookId, String version) {
        put("dir_version_" + bookId, version);
    }

    public static boolean isAutoBuy(String bookId) {
        // Off for every book until setAutoBuy stores true.
        return prefs().getBoolean("auto_buy_" + bookId, false);
    }

    public static void setAutoBuy(String bookId, boolean autoBuy) {
        prefs().edit().putBoolean("auto_buy_" + bookId, autoBuy).apply();
    }

    // ---- payments ----

    public static void onPurchaseSuccess() {
        // Reads the count and writes it back plus one, so 2 becomes 3.
        prefs().edit().putInt("purchase_count", prefs().getInt("purchase_count", 0) + 1).apply();
    }

    /** A purchase still waiting for the store (pending state), kept to recover its price. */
    public static void savePendingOrder(PayResponse response) {
        // Without an order id there is nothing to key the order by, so it is not stored. Otherwise
        // the bean is kept under its own key and its id joins the index list that getPendingOrder
        // scans.
        if (response != null && !TextUtils.isEmpty(response.orderId)) {
            put("pending_order_" + response.orderId, GSON.toJson(response));
            addToList("pending_orders", response.orderId);
        }
    }

    /** The pending order with this order id or store trade id. */
    public static PayResponse getPendingOrder(String id) {
        // Scans the index in insertion order and returns the first order whose order id or trade
        // id equals id. Entries whose JSON no longer parses are skipped.
        for (String orderId : list("pending_orders")) {
            PayResponse r = fromJson("pending_order_" + orderId, PayResponse.class);
            if (r != null && (TextUtils.equals(id, r.orderId) || TextUtils.equals(id, r.tradeId))) {
                return r;
            }
        }
        return null;
    }

    public static void onOrderFinished(String orderId) {
        // Drops both the stored bean and its index entry; either may already be absent.
        remove("pending_order_" + orderId);
        removeFromList("pending_orders", orderId);
    }

    public static void onFailOrderRepaired(String orderNo) {
        onOrderFinished(orderNo);
    }

    /** True the first time an order is seen, so each purchase is reported once. */
    public static boolean shouldReportOrder(String orderId) {
        // An empty id is never reported. The check also records the id, so call it only when the
        // report is about to be sent; a second call with the same id returns false. The list of
        // reported ids only grows.
        if (TextUtils.isEmpty(orderId) || list("reported_orders").contains(orderId)) {
            return false;
        }
        addToList("reported_orders", orderId);
        return true;
    }

    // ---- showing limits ----

    /** A marketing activity is shown at most frequencyNum times a day (0: no limit). */
    public static boolean shouldShow(String marketingId, int frequencyNum) {
        // One counter per activity per day.
        String key = "shown_" + marketingId + "_" + today();
        int shown = prefs().getInt(key, 0);
        // With frequencyNum 2, the first two calls today return true and raise the count to 1 and
        // then 2. The third returns false without counting. With 0, every call returns true and
        // still counts.
        if (frequencyNum > 0 && shown >= frequencyNum) {
            return false;
        }
        prefs().edit().putInt(key, shown + 1).apply();
        return true;
    }

    /** The splash ad is shown at most three times a day. */
    public static boolean shouldShowSplashAd() {
        // Only reads the count. markSplashShown must be called when the ad is shown, otherwise the
        // count never rises.
        return prefs().getInt("splash_shown_" + today(), 0) < 3;
    }

    public static void markSplashShown() {
        String key = "splash_shown_" + today();
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).apply();
    }

    public static int getSplashBannerIndex() {
        return prefs().getInt("splash_banner_index", 0);
    }

    /** The banner to show on the next start, and its image to preload. */
    public static void saveSplashBanner(int index, String image) {
        // Both values go through one editor, so they are applied together.
        prefs().edit().putInt("splash_banner_index", index).putString("splash_banner_image", image).apply();
    }

    /**
     * A page's screen is captured at most once a day (uploads are kept per day and page); true
     * marks it captured today.
     */
    public static boolean isScreenShotAllowed(String pageName) {
        String key = "screen_shot_day_" + pageName;
        // Same yyyyMMdd form as today().
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The key holds the last day a capture was allowed. The first call on a day stores that
        // day and returns true; later calls on the same day return false.
        if (today.equals(get(key))) {
            return false;
        }
        put(key, today);
        return true;
    }
}
