/*
 * Picks one book to open at launch from several deep-link sources and opens the reader on it once
 * an activity has resumed. The sources are the launch link, a link saved by an earlier run, a
 * web-format link on the clipboard, the Facebook deferred app link, the Facebook and Google Play
 * install referrers, and a server identify call. Each source writes its result into the shared
 * deepLinkUri and openSource fields, and openCurrentDeeplink or onResumeOpenDeeplink then passes
 * that pair to tryOpenDeepLinkUri. handleAppLaunch must run first to seed the link and start
 * fetching; nothing opens until onResumeOpenDeeplink has set resumed. Sources that come back empty
 * raise installReferrerFetchCount, and from two upward checkUserIdentify may ask the server
 * through LaunchCallback.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.ClipboardUtils;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.JsonUtils;
import com.tencent.common.util.PreferencesUtil;
import com.facebook.FacebookSdk;
import com.github.landerix.app.InstallReferrerBean;
import com.github.landerix.app.WebDeeplinkBean;
import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.ReadHistory;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.grieve.relaxPartialPowerful.CaptainTransmitSciencePrecious;
import com.star.grieve.relaxPartialPowerful.GediterraneanUtilizeCommitInstant;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.tencent.common.util.ActivityUtils;

import constants.DeviceUtils;
import app.analytics.DelayedCallback;
import app.analytics.FacebookTracker;
import app.analytics.HexAesDecryptor;
import analytics.ValidationUtils;
import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import app.router.Router;
import com.facebook.applinks.AppLinkData;
import event.AdSourceEvent;
import lifecycle.AppContextProvider;
import log.Logger;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeepLinkManager {

    /**
     * Source codes are saved under DEEP_LINK_SOURCE and passed on as sourceType when reporting; 0
     * means no source. This one is package-visible so LaunchCallback can set it.
     */
    static final int OPEN_SOURCE_LAUNCH_OPEN_API = 2;
    private static final String DEEPLINK_TAG = "deeplink";
    /**
     * Built eagerly when the class loads, so the constructor's preference reads and event-bus
     * registration happen on first access.
     */
    private static final DeepLinkManager instance = new DeepLinkManager();

    /**
     * Also given to a launch link that passes isWebDeeplinkUrl (see initAppLinkData), so it marks
     * any web-format link, not only one from the clipboard.
     */
    private static final int OPEN_SOURCE_CLIPBOARD = 1;
    private static final int OPEN_SOURCE_FACEBOOK_SDK = 3;
    private static final int OPEN_SOURCE_INTENT = 4;
    private static final int OPEN_SOURCE_GOOGLE_REFERRER = 5;
    private static final int OPEN_SOURCE_FACEBOOK_REFERRER = 6;
    private static final String WEB_DEEP_LINK_URI = "web_deep_link_uri";
    private static final String DEEP_LINK_URI = "deep_link_uri";
    private static final String DEEP_LINK_SOURCE = "deep_link_source";
    private static final String IS_FROM_DEEPLINK = "is_from_deeplink";
    private static final String USER_IDENTITY_FLAG = "user_identity_flag";

    /**
     * Package-visible so LaunchCallback can confirm a successful identify on it.
     */
    CaptainTransmitSciencePrecious tracker;

    /**
     * Book ids already marked read by markBookRead, persisted as a JSON list under
     * "deeplink_books"; the referrer and SDK paths skip any book listed here.
     */
    private List<String> readBookIds = new ArrayList<>();
    private Uri deepLinkUri;
    /**
     * Book the router wanted while the reader was busy; the next onResumeOpenDeeplink opens it
     * when no link is pending.
     */
    private String lastReadBookId;
    /**
     * True once more than seven days have passed since the first recorded launch;
     * shouldSkipAppLinkFetch then stops all fetching.
     */
    private boolean beyondWeek;
    private boolean fromWebDeeplink;
    /**
     * Keeps the identify request to one schedule per process, even though several empty sources
     * call checkUserIdentify.
     */
    private boolean identifyRequested;
    int openSource = 0;
    private boolean resumed = false;
    /**
     * Raised by each source that returns nothing while no ad id is known, reset to 0 when a source
     * yields data; checkUserIdentify needs it to be at least 2.
     */
    int installReferrerFetchCount = 0;
    private String cookieId = "";
    private boolean deeplinkHandled = false;

    private DeepLinkManager() {
        initialize();
    }

    /**
     * Turns every declared field longer than one character into a name=value pair by calling its
     * getter "get" plus the capitalised name, then appends package=<app package>. The first pair
     * follows "deep_link_value=" directly: a field "book" whose getBook() returns "123" gives
     * "...deeplink?deep_link_value=book=123&package=...". decodeUri and tryOpenDeepLinkUri remove
     * "deep_link_value=" so that "book" becomes a normal query key.
     */
    final void buildDeeplinkUri(WebDeeplinkBean webDeeplinkBean) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(DeviceUtils.webBaseUrl);
            sb.append("deeplink?deep_link_value=");
            Field[] field = webDeeplinkBean.getClass().getDeclaredFields();
            for (Field f : field) {
                f.setAccessible(true);
                String name = f.getName();
                if (name.length() > 1) {
                    sb.append(name);
                    String firstUpperChar = name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
                    String method = "get" + firstUpperChar;
                    Object obj = webDeeplinkBean.getClass().getDeclaredMethod(method).invoke(webDeeplinkBean);
                    sb.append("=");
                    sb.append(obj);
                    sb.append("&");
                }
            }
            sb.append("package=");
            sb.append(AppRestartUtils.getPackageName());
            String uri = sb.toString();
            if (!TextUtils.isEmpty(uri) && uri.endsWith("&")) {
                uri = uri.substring(0, uri.length() - 1);
            }
            deepLinkUri = Uri.parse(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the server identify only when all four gates pass: no ad id is stored in
     * preferences or returned by ActivityFilter, the identity flag is still on, the current link
     * is not web-format, and at least two sources came back empty. Example: the SDK returns no
     * link (count 1) and the Google Play referrer setup fails (count 2), so
     * scheduleUserIdentify(0) runs once.
     */
    private void checkUserIdentify() {
        Logger.log(DEEPLINK_TAG, "getUserIdentifyInfo--openSourceInt-->" + this.openSource);
        Logger.log(DEEPLINK_TAG, "getUserIdentifyInfo--installRefererFetchFlag-->" + this.installReferrerFetchCount);

        String lastAdId;
        if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) {
            lastAdId = ActivityFilter.getLastAdId();
        } else {
            lastAdId = PreferencesUtil.get("adId", "");
        }

        if (!TextUtils.isEmpty(lastAdId)) {
            Logger.log(DEEPLINK_TAG, "getUserIdentifyInfo-->lastAdId: " + lastAdId);
            return;
        }

        // Defaults to true. LaunchCallback sets it to false after a successful identify, and a
        // clipboard hit in fetchAppLinkData sets it back to true.
        boolean userIdentityFlag = PreferencesUtil.get(USER_IDENTITY_FLAG, true);
        if (!userIdentityFlag) {
            return;
        }

        if (openSource == OPEN_SOURCE_CLIPBOARD) {
            return;
        }

        if (this.installReferrerFetchCount < 2) {
            return;
        }

        if (!identifyRequested) {
            identifyRequested = true;
            scheduleUserIdentify(0);
        }
    }

    /**
     * Strips the "deep_link_value=" marker and escapes each '%' not followed by two hex digits as
     * %25 and each '+' as %2B. This keeps URLDecoder from failing on a lone '%' and keeps '+' from
     * turning into a space. Example: "a%zz+b" becomes "a%25zz%2Bb" and decodes back to "a%zz+b".
     * Returns null when parsing or decoding throws.
     */
    private Uri decodeUri(Uri uri) {
        if (uri == null) return null;
        try {
            String str = uri.toString().replace("deep_link_value=", "");
            String uriValue = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            return Uri.parse(URLDecoder.decode(uriValue, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registers for AdSourceEvent, restores the read-book list, and stores the first-launch time
     * once so later launches can measure the seven days.
     */
    private void initialize() {
        EventBusUtils.register(this);
        tracker = new CaptainTransmitSciencePrecious();
        String bookIdsStr = PreferencesUtil.get("deeplink_books", "");
        readBookIds = JsonUtils.parseStringList(bookIdsStr);
        long firstEnterTimestamp = PreferencesUtil.get("first_enter_timestamp", 0L);
        if (firstEnterTimestamp == 0) {
            firstEnterTimestamp = System.currentTimeMillis();
            PreferencesUtil.put("first_enter_timestamp", firstEnterTimestamp);
            beyondWeek = false;
        } else {
            // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int; abs also counts a clock set
            // backwards by more than a week.
            beyondWeek = Math.abs(System.currentTimeMillis() - firstEnterTimestamp) > (7 * 24 * 60 * 60 * 1000);
        }
    }

    /**
     * A launch link takes priority over the link saved by tryOpenDeepLinkUri. The saved link stays
     * until markBookRead clears it, so a book that opened but was never really read is offered
     * again on the next launch.
     */
    private void initAppLinkData(String appLink) {
        if (!TextUtils.isEmpty(appLink)) {
            deepLinkUri = Uri.parse(appLink);
            openSource = isWebDeeplinkUrl(appLink) ? OPEN_SOURCE_CLIPBOARD : OPEN_SOURCE_INTENT;
            Logger.log(DEEPLINK_TAG, "initAppLinkData-->intent, ", deepLinkUri.toString());
            if (openSource == OPEN_SOURCE_CLIPBOARD) {
                PreferencesUtil.put(WEB_DEEP_LINK_URI, deepLinkUri.toString());
            }
        } else {
            String preferencesUri = PreferencesUtil.get(DEEP_LINK_URI, "");
            if (!TextUtils.isEmpty(preferencesUri)) {
                deepLinkUri = Uri.parse(preferencesUri);
                openSource = PreferencesUtil.get(DEEP_LINK_SOURCE, 0);
                Logger.log(DEEPLINK_TAG, "initAppLinkData-->Preferences, ", preferencesUri);
            }
        }
    }

    /**
     * Works on a copy of the history list; a plain linear scan used only by the Facebook referrer
     * path.
     */
    private boolean isBookInReadHistory(String bookId) {
        DataBaseManager dataBaseManager = DataBaseManager.getInstance();
        List<ReadHistory> readHistories = dataBaseManager.getReadHistory();
        List<ReadHistory> readHistoryList = new ArrayList<>(readHistories);
        if (readHistoryList.size() == 0) {
            return false;
        }
        for (ReadHistory readHistory : readHistoryList) {
            if (readHistory.comBookId.equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring match on the whole URI, so id "12" also matches a link that contains "123".
     */
    private boolean uriContainsBook(String bookId) {
        if (deepLinkUri != null && !TextUtils.isEmpty(bookId)) {
            String uriStr = deepLinkUri.toString();
            return uriStr.contains(bookId);
        }
        return false;
    }

    private boolean isCurrentWebDeeplink() {
        if (deepLinkUri == null) {
            return false;
        }
        return isWebDeeplinkUrl(deepLinkUri.toString());
    }

    /**
     * Run 2 seconds after the SDK fetch starts when no link was found (see fetchAppLinkData).
     */
    private void fetchReferrers() {
        fetchGoogleInstallReferrer(0);
        fetchFacebookInstallReferrer();
    }

    /**
     * Only clipboard text that passes isWebDeeplinkUrl counts; any other text gives null and no
     * source.
     */
    private Uri parseClipboardUri() {
        String clipText = ClipboardUtils.getText();
        Logger.log(DEEPLINK_TAG, "clipText===>" + clipText);
        if (clipText != null && isWebDeeplinkUrl(clipText)) {
            if (DeviceUtils.isDebug) {
                Logger.log(DEEPLINK_TAG, "clipText", clipText);
            }
            return Uri.parse(clipText);
        }
        Logger.log(DEEPLINK_TAG, "parseClipBoard===>isNotWebDeeplink");
        return null;
    }

    // The referrer carries a JSON part whose source holds the encrypted payload and its nonce.
    private String decryptReferrer(String input) {
        // Only the text from the first '{' onward is parsed as JSON, so a "key=value&" prefix is
        // ignored. Returns null when there is no brace or no source object. Otherwise the nonce is
        // the IV for AES-GCM decryption of the data with the key from the string resource.
        if (input.contains("{")) {
            String jsonString = input.substring(input.indexOf("{"));
            InstallReferrerBean bean = JsonUtils.fromJson(jsonString, InstallReferrerBean.class);
            if (bean != null && bean.getSource() != null) {
                String iv = bean.getSource().getNonce();
                String encryptedData = bean.getSource().getData();
                String key = AppContext.getString(R.string.facebook_referrer_key);
                return HexAesDecryptor.decryptAesGcm(encryptedData, key, iv);
            }
        }
        return null;
    }

    /**
     * Decrypts the payload, reports it, and replaces the current link with a read link for the
     * book it names. A web-format link already in place wins, so the referrer is dropped before
     * reporting.
     */
    private void parseFacebookInstallReferrer(String referrerContent) {
        try {
            Logger.log(DEEPLINK_TAG, "parseFacebookInstallReferrer-->content : " + referrerContent);
            String decryptedJson = decryptReferrer(referrerContent);
            if (TextUtils.isEmpty(decryptedJson)) {
                return;
            }
            Logger.log(DEEPLINK_TAG, "parseFacebookInstallReferrer-->decrypt, " + decryptedJson);

            if (openSource == OPEN_SOURCE_CLIPBOARD) {
                Logger.info("DeepLinkingManager-->parseFacebookInstallReferrer-->from pasteboard-->return");
                return;
            }

            InstallReferrerBean.ReferrerBean referrerBean = JsonUtils.fromJson(decryptedJson,
                    InstallReferrerBean.ReferrerBean.class);

            saveReferrerData(referrerContent, referrerBean);

            String bookId = extractBookIdFromReferrer(decryptedJson);
            Logger.log(DEEPLINK_TAG, "parseFacebookInstallReferrer-->bookId, " + bookId);
            if (!TextUtils.isEmpty(bookId)) {
                // Once this flag is set, hasFetchedReferrer makes both referrer fetchers return at
                // once on every later launch.
                PreferencesUtil.put("has_fetch_install_referrer", true);
                // A book is skipped if it is already read, already in the current link, or already
                // in the reading history.
                boolean shouldRebuild = !readBookIds.contains(bookId) && !uriContainsBook(bookId) && !isBookInReadHistory(bookId);
                if (shouldRebuild) {
                    String appLink = buildReadUri(bookId);
                    deepLinkUri = Uri.parse(appLink);
                    openSource = OPEN_SOURCE_FACEBOOK_REFERRER;
                    openCurrentDeeplink();
                }
            }
        } catch (Throwable e) {
            Logger.log(DEEPLINK_TAG, e);
        }
    }

    /**
     * Same flow as the Facebook parser, except that a known ad id lets parsing continue after an
     * empty decryption. Only an empty result with no ad id counts as an empty source. Unlike the
     * Facebook path, the reading history is not checked.
     */
    private void parseGoogleInstallReferrer(String referrerContent, String lastAdId) {
        try {
            Logger.log(DEEPLINK_TAG, "parseGoogleInstallReferrer-->content : " + referrerContent);
            String decryptedJson = decryptReferrer(referrerContent);
            if (TextUtils.isEmpty(decryptedJson) && TextUtils.isEmpty(lastAdId)) {
                Logger.log(DEEPLINK_TAG, "parseDecryptJson--->empty");
                this.installReferrerFetchCount++;
                checkUserIdentify();
                return;
            }

            Logger.log(DEEPLINK_TAG, "parseGoogleInstallReferrer-->decrypt, " + decryptedJson);
            if (openSource == OPEN_SOURCE_CLIPBOARD) {
                Logger.info("DeepLinkingManager-->parseGoogleInstallReferrer-->from pasteboard-->return");
                return;
            }

            InstallReferrerBean.ReferrerBean referrerBean = JsonUtils.fromJson(decryptedJson,
                    InstallReferrerBean.ReferrerBean.class);
            saveReferrerData(referrerContent, referrerBean);

            this.installReferrerFetchCount = 0;
            String bookId = extractBookIdFromReferrer(decryptedJson);
            Logger.log(DEEPLINK_TAG, "parseGoogleInstallReferrer-->bookId, " + bookId);
            if (!TextUtils.isEmpty(bookId)) {
                PreferencesUtil.put("has_fetch_install_referrer", true);
                boolean shouldRebuild = !readBookIds.contains(bookId) && !uriContainsBook(bookId);
                if (shouldRebuild) {
                    String appLink = buildReadUri(bookId);
                    deepLinkUri = Uri.parse(appLink);
                    openSource = OPEN_SOURCE_GOOGLE_REFERRER;
                    openCurrentDeeplink();
                }
            }
        } catch (Throwable e) {
            Logger.log(DEEPLINK_TAG, e);
        }
    }

    /**
     * The pid is the value of the first '&'-separated pair: "pid=abc&x=1" gives "abc", "abc&x=1"
     * gives "abc" (no '='), and "a=b=c&..." gives "b". A failure here is only logged, so the
     * caller goes on to extract the book.
     */
    private void saveReferrerData(String referrerContent, InstallReferrerBean.ReferrerBean referrerBean) {
        try {
            String referrerPid = "";
            String[] parts = referrerContent.split("&");
            if (parts.length > 0) {
                referrerPid = parts[0];
            }

            String pid = referrerPid;
            if (!TextUtils.isEmpty(referrerPid) && referrerPid.contains("=")) {
                String[] pidParts = referrerPid.split("=");
                if (pidParts.length > 1) {
                    pid = pidParts[1];
                }
            }

            Educate.INSTANCE.reportReferrer(referrerBean, pid);
        } catch (Throwable e) {
            Logger.log(DEEPLINK_TAG, e);
        }
    }

    /**
     * Does nothing until onResumeOpenDeeplink has set resumed. A web-format link is URL-decoded
     * and its book, pixel_id, cookie_id and utm_ad_id parameters are read; for any other link the
     * book id is the last path segment, so ".../read/123" gives "123". The link and source are
     * saved before the open so a restart can restore them through initAppLinkData. A failed open
     * keeps the link so the next resume tries again; markDeeplinkHandled runs either way.
     */
    private void tryOpenDeepLinkUri(Activity activity) {
        String bookId = "";
        if (resumed && deepLinkUri != null) {
            Logger.log(DEEPLINK_TAG, "tryOpenDeepLinkUri: " + deepLinkUri.toString());

            if (isCurrentWebDeeplink()) {
                Logger.log(DEEPLINK_TAG, "isWebDeeplink");
                try {
                    String str = deepLinkUri.toString().replace("deep_link_value=", "");
                    Uri tempUri = Uri.parse(URLDecoder.decode(str, "UTF-8"));
                    Logger.log(DEEPLINK_TAG, "tempUri===>" + tempUri);

                    String deeplinkBookId = tempUri.getQueryParameter("book");
                    String pixelId = tempUri.getQueryParameter("pixel_id");
                    // getQueryParameter returns null when the key is absent, so getCookieId can
                    // return null after this.
                    cookieId = tempUri.getQueryParameter("cookie_id");
                    String lastAdId = tempUri.getQueryParameter("utm_ad_id");
                    if (!TextUtils.isEmpty(pixelId)) {
                        PreferencesUtil.put("pixel_id", pixelId);
                    }
                    Logger.log(DEEPLINK_TAG, "deeplinkBookId===>" + deeplinkBookId);
                    bookId = TextUtils.isEmpty(deeplinkBookId) ? "" : deeplinkBookId;

                    // An ad id that fails validation triggers both referrer fetches, which return
                    // early if a referrer was already used.
                    if (!ValidationUtils.isValidAdId(lastAdId)) {
                        Logger.log(DEEPLINK_TAG, "DeepLinkingManager-->tryOpenDeepLinkUri-->invalidAdId: " + lastAdId);
                        fetchFacebookInstallReferrer();
                        fetchGoogleInstallReferrer(0);
                    }

                    updateWebDeeplinkFlag(true);
                    PreferencesUtil.put(WEB_DEEP_LINK_URI, deepLinkUri.toString());
                    tracker.recordWebAdSource();
                    new GediterraneanUtilizeCommitInstant().reportUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bookId = deepLinkUri.getLastPathSegment();
                updateWebDeeplinkFlag(false);
            }

            Logger.log(DEEPLINK_TAG, "deeplink-bookId: " + bookId);
            if (TextUtils.isEmpty(bookId)) {
                Logger.log(DEEPLINK_TAG, "tryOpenDeepLinkUri--> bookId is empty. ");
                return;
            }

            if (AppContext.isReadingBook(bookId)) {
                Logger.log(DEEPLINK_TAG, "tryOpenDeepLinkUri--> is reading book: " + bookId);
                return;
            }

            if (!ValidationUtils.isValidBookId(bookId)) {
                Logger.log(DEEPLINK_TAG, "tryOpenDeepLinkUri--> bookId is invalid -->" + bookId);
                return;
            }

            // Saved before opening so that a crash or restart during the open still finds the link
            // in initAppLinkData.
            PreferencesUtil.put(DEEP_LINK_URI, deepLinkUri.toString());
            PreferencesUtil.put(DEEP_LINK_SOURCE, this.openSource);

            boolean openSuccess = startBookActivity(activity, bookId);
            markDeeplinkHandled();

            if (openSuccess) {
                Logger.log(DEEPLINK_TAG, "tryOpenDeepLinkUri-->success, uri : " + deepLinkUri.toString());
                setBookOpened(deepLinkUri, this.openSource, bookId);
                deepLinkUri = null;
                openSource = 0;
            } else {
                Logger.log(DEEPLINK_TAG, "tryOpenDeepLinkUri-->fail, uri : " + deepLinkUri.toString());
            }
        }
    }

    /**
     * Refuses while the reader is active, and adds the "1U" prefix unless the id already starts
     * with "1U" or "1u": "123" becomes "1U123". With a null activity (the openCurrentDeeplink
     * path) it falls back to the top activity, and returns false if neither exists or the start
     * throws.
     */
    private boolean startBookActivity(Activity activity, String bookId) {
        if (AppContext.isReaderActive()) return false;

        String upperBookId = bookId.startsWith("1U") || bookId.startsWith("1u") ? bookId : "1U" + bookId;
        try {
            if (activity != null) {
                SustainJustifyQuotation.startReadingForceReload(activity, upperBookId);
                return true;
            }
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                SustainJustifyQuotation.startReadingForceReload(topActivity, upperBookId);
                return true;
            }
        } catch (Throwable e) {
            Logger.log(DEEPLINK_TAG, e);
        }
        return false;
    }

    /**
     * Persists the flag for isFromDeeplink. A non-web link carrying ad_id, campaign_id and
     * campaign_group_id also clears the stored web link, so that web link is not offered again.
     */
    private void updateWebDeeplinkFlag(boolean isWebDeeplink) {
        fromWebDeeplink = isWebDeeplink;
        PreferencesUtil.put(IS_FROM_DEEPLINK, isWebDeeplink);
        if (!isWebDeeplink && deepLinkUri != null) {
            String uriStr = deepLinkUri.toString();
            if (uriStr.contains("ad_id") && uriStr.contains("campaign_id") && uriStr.contains("campaign_group_id")) {
                PreferencesUtil.put(WEB_DEEP_LINK_URI, "");
            }
        }
        Logger.log(DEEPLINK_TAG, "DeepLinkingManager-->updateFromWebDeeplinkFlag-->" + deepLinkUri);
    }

    /**
     * Reports one opened book to the module tag, the launch log and the deeplink tracker, and sets
     * the user-from type to 1 for that book.
     */
    private void reportBookOpened(String uri, int sourceType, String bookId) {
        Educate.INSTANCE.setBookModule("", "", -1, AppContext.getString(R.string.facebook_deeplink));
        AnalyticsTracker.getInstance().logDeeplinkLaunch(uri, "Facebook", bookId, "", "");
        Educate.INSTANCE.trackDeeplink(uri, "facebook", bookId, "book", sourceType);
        tracker.updateUserFromType(1, bookId);
    }

    /**
     * Stops clipboard, SDK and referrer fetching; a link seeded by initAppLinkData still opens.
     */
    private boolean shouldSkipAppLinkFetch() {
        if (beyondWeek) {
            Logger.info("fetchAppLinkData--> Beyond a week.");
            return true;
        }
        String adId = PreferencesUtil.get("adId", "");
        if (!TextUtils.isEmpty(adId)) {
            Logger.info("fetchAppLinkData--> ad_id exists. ");
            return true;
        }
        return false;
    }

    /**
     * Called after every open attempt, successful or not, and by LaunchCallback when it gives up,
     * so the register-event check sees the deep-link phase as over.
     */
    final void markDeeplinkHandled() {
        this.deeplinkHandled = true;
        FacebookTracker.getInstance().checkUploadRegisterEvent(AppContextProvider.getInstance().getCurrentActivity());
    }

    /**
     * If the saved link (regular first, then web) names the book, it clears the regular link and
     * its source, and clears the web link too if that names the book. Otherwise, when nothing is
     * pending in memory, it reloads the saved link so the next resume can open it.
     */
    private void clearDeeplinkForBook(String bookId) {
        if (TextUtils.isEmpty(bookId)) return;
        Logger.log(DEEPLINK_TAG, "DeepLink clear SP book : " + bookId);

        String uri = PreferencesUtil.get(DEEP_LINK_URI, "");
        if (TextUtils.isEmpty(uri)) {
            uri = PreferencesUtil.get(WEB_DEEP_LINK_URI, "");
        }
        if (!TextUtils.isEmpty(uri)) {
            if (uri.contains(bookId)) {
                PreferencesUtil.put(DEEP_LINK_URI, "");
                PreferencesUtil.put(DEEP_LINK_SOURCE, 0);
                if (PreferencesUtil.get(WEB_DEEP_LINK_URI, "").contains(bookId)) {
                    PreferencesUtil.put(WEB_DEEP_LINK_URI, "");
                }
            } else if (deepLinkUri == null) {
                deepLinkUri = Uri.parse(uri);
                openSource = PreferencesUtil.get(DEEP_LINK_SOURCE, 0);
                Logger.log(DEEPLINK_TAG, "DeepLink clear-->rebuild uri : " + uri);
            }
        }
    }

    /**
     * A clipboard link ends fetching at once and re-enables the identity flag. With no link, the
     * SDK is asked now and both referrers 2 seconds later on the main handler. A launch or saved
     * link that is neither web-format nor from the server (2 is OPEN_SOURCE_LAUNCH_OPEN_API) still
     * has both referrers fetched right away, and these may replace it.
     */
    private void fetchAppLinkData() {
        if (deepLinkUri == null) {
            deepLinkUri = parseClipboardUri();
            if (deepLinkUri != null) {
                openSource = OPEN_SOURCE_CLIPBOARD;
                PreferencesUtil.put(USER_IDENTITY_FLAG, true);
                return;
            }
        }

        if (deepLinkUri == null) {
            fetchFacebookSdk();
            AppContext.getMainHandler().postDelayed(this::fetchReferrers, 2000);
        } else if (openSource != OPEN_SOURCE_CLIPBOARD && openSource != 2) {
            fetchGoogleInstallReferrer(0);
            fetchFacebookInstallReferrer();
        }
    }

    /**
     * Reads the install referrer from the Facebook app's content provider, keyed by this app's
     * Facebook app id; is_ct and actual_timestamp are only logged. A missing provider, an empty
     * cursor or an empty decoded value counts as an empty source unless an ad id is known. The
     * cursor is closed in finally on every path.
     */
    private void fetchFacebookInstallReferrer() {
        String lastAdId;
        if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) {
            lastAdId = ActivityFilter.getLastAdId();
        } else {
            lastAdId = PreferencesUtil.get("adId", "");
        }

        if (hasFetchedReferrer()) {
            Logger.info("fetchFacebookInstallReferer--> has fetched referer and return. ");
            return;
        }

        Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer");
        Cursor cursor = null;
        String fbProvider = "com.facebook.katana.provider.InstallReferrerProvider";
        String fbReferrer = "install_referrer";
        String fbIsCT = "is_ct";
        String fbActualTimestamp = "actual_timestamp";
        Context context = AppContext.getContext();
        String uriStr = "content://" + fbProvider + "/" + AppContext.getString(R.string.facebook_app_id);
        try {
            String[] projection = {fbReferrer, fbIsCT, fbActualTimestamp};
            PackageManager packageManager = context.getPackageManager();
            ProviderInfo providerInfo = packageManager.resolveContentProvider(fbProvider, 0);
            if (providerInfo == null) {
                if (TextUtils.isEmpty(lastAdId)) {
                    Logger.info("fetchFacebookInstallReferer-->resolveContentProvider fail. ");
                    this.installReferrerFetchCount++;
                    checkUserIdentify();
                } else {
                    Logger.info("fetchFacebookInstallReferer-->resolveContentProvider fail-->lastAdId: " + lastAdId);
                }
                return;
            }
            Uri uri = Uri.parse(uriStr);
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int referrerIndex = cursor.getColumnIndex(fbReferrer);
                int actualTimestampIndex = cursor.getColumnIndex(fbActualTimestamp);
                int isCTIndex = cursor.getColumnIndex(fbIsCT);

                String installReferrer = cursor.getString(referrerIndex);
                long actualTimestamp = cursor.getLong(actualTimestampIndex);
                int isCT = cursor.getInt(isCTIndex);

                Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer-->installReferrer, ", installReferrer);
                Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer-->actualTimestamp, ", actualTimestamp);
                Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer-->isCT, ", isCT);

                // An empty raw value returns without counting as an empty source, unlike an empty
                // value after decoding below.
                if (TextUtils.isEmpty(installReferrer)) {
                    Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer-->content isEmpty. ");
                    return;
                }

                String decodedContent = URLDecoder.decode(installReferrer, "Utf-8");
                if (TextUtils.isEmpty(decodedContent)) {
                    Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer-->content isEmpty. ");
                    this.installReferrerFetchCount++;
                    checkUserIdentify();
                    return;
                }

                parseFacebookInstallReferrer(decodedContent);
                // Reset after parsing, so any link the parser opened has already been set by this
                // point.
                this.installReferrerFetchCount = 0;
            } else {
                Logger.log(DEEPLINK_TAG, "fetchFacebookInstallReferer-->cursor isEmpty. ");
                this.installReferrerFetchCount++;
                checkUserIdentify();
            }
        } catch (Exception e) {
            Logger.log(DEEPLINK_TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finishes Facebook SDK setup and then asks for the deferred app link. A target URI's last
     * segment is the book id, and it opens unless that book is already read. A missing link or
     * target counts as an empty source.
     */
    private void fetchFacebookSdk() {
        Logger.log(DEEPLINK_TAG, "fetchFacebookSdk");
        FacebookSdk.fullyInitialize();
        AppLinkData.CompletionHandler callback = new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(@Nullable AppLinkData linkData) {
                if (linkData != null && linkData.getTargetUri() != null) {
                    // The diagnostic logging is wrapped so a failure building these strings does
                    // not stop the open below.
                    try {
                        Logger.log(DEEPLINK_TAG, "fetchFacebookSdk-->targetUri, " + linkData.getTargetUri());
                        Logger.log(DEEPLINK_TAG, "fetchFacebookSdk-->argumentBundle, " + linkData.getArgumentBundle().toString());
                        Logger.log(DEEPLINK_TAG, "fetchFacebookSdk-->appLinkData, " + linkData.getAppLinkData().toString());
                        Logger.log(DEEPLINK_TAG, "fetchFacebookSdk-->ref, " + linkData.getRef());
                    } catch (Throwable e) {
                        Logger.log(DEEPLINK_TAG, e);
                    }

                    Uri uri = linkData.getTargetUri();
                    String bookId = uri == null ? "" : uri.getLastPathSegment();
                    if (!readBookIds.contains(bookId)) {
                        deepLinkUri = uri;
                        openSource = OPEN_SOURCE_FACEBOOK_SDK;
                        openCurrentDeeplink();
                    }

                    if (uri != null) {
                        installReferrerFetchCount = 0;
                    }
                    return;
                }

                Logger.log(DEEPLINK_TAG, "fetchFacebookSdk-->appLinkData is Empty. ");
                installReferrerFetchCount++;
                checkUserIdentify();
            }
        };
        String appId = AppContext.getString(R.string.facebook_app_id);
        AppLinkData.fetchDeferredAppLinkData(AppContext.getContext(), appId, callback);
    }

    /**
     * Uses the Play Install Referrer client; response code 0 means the connection succeeded. The
     * ad id is read before connecting and captured for the callback. A failed setup counts as an
     * empty source unless that ad id is known.
     */
    private void fetchGoogleInstallReferrer(final int retryCount) {
        String lastAdId;
        if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) {
            lastAdId = ActivityFilter.getLastAdId();
        } else {
            lastAdId = PreferencesUtil.get("adId", "");
        }

        if (hasFetchedReferrer()) {
            Logger.info("fetchGoogleInstallReferer--> has fetched referer and return. ");
            return;
        }

        Logger.log(DEEPLINK_TAG, "fetchGoogleInstallReferer");
        InstallReferrerClient installReferrerClient = InstallReferrerClient.newBuilder(AppContext.getContext()).build();
        final String fallbackAdId = lastAdId;
        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Logger.log(DEEPLINK_TAG, "fetchGoogleInstallReferer-->onInstallReferrerSetupFinished, code: " + responseCode);
                if (responseCode != 0) {
                    if (TextUtils.isEmpty(fallbackAdId)) {
                        installReferrerFetchCount++;
                        checkUserIdentify();
                    }
                } else {
                    try {
                        ReferrerDetails referrerDetails = installReferrerClient.getInstallReferrer();
                        if (referrerDetails == null) {
                            Logger.log(DEEPLINK_TAG, "fetchGoogleInstallReferer-->referrerDetail isEmpty. ");
                            return;
                        }

                        String installReferrer = referrerDetails.getInstallReferrer();
                        if (TextUtils.isEmpty(installReferrer)) {
                            Logger.log(DEEPLINK_TAG, "fetchGoogleInstallReferer-->installReferrer isEmpty. ");
                            return;
                        }

                        String decodedContent = URLDecoder.decode(installReferrer, "Utf-8");
                        if (TextUtils.isEmpty(decodedContent)) {
                            Logger.log(DEEPLINK_TAG, "fetchGoogleInstallReferer-->content isEmpty. ");
                            return;
                        }

                        parseGoogleInstallReferrer(decodedContent, fallbackAdId);
                        installReferrerClient.endConnection();
                    } catch (Throwable e) {
                        Logger.log(DEEPLINK_TAG, e);
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Each disconnect starts a new client with the count raised by one, so calls with
                // 0, 1 and 2 retry and the one with 3 stops, giving at most four connection
                // attempts.
                if (retryCount < 3) {
                    fetchGoogleInstallReferrer(retryCount + 1);
                }
            }
        });
    }

    /**
     * Prefers the value ValidationUtils.extractValue finds in campaign_group_name and falls back
     * to adgroup_name; returns "" for null or unparsable JSON.
     */
    public String extractBookIdFromReferrer(String referrerJson) {
        if (referrerJson == null) return "";
        try {
            JSONObject referrerObj = new JSONObject(referrerJson);
            String campaignName = referrerObj.optString("campaign_group_name", "");
            campaignName = ValidationUtils.extractValue(campaignName);
            if (!TextUtils.isEmpty(campaignName)) {
                return campaignName;
            } else {
                String adgroupName = referrerObj.optString("adgroup_name", "");
                return ValidationUtils.extractValue(adgroupName);
            }
        } catch (Throwable e) {
            Logger.log(DEEPLINK_TAG, e);
        }
        return "";
    }

    /**
     * Returns "" for a null, undecodable or opaque URI, and null when the decoded URI has no
     * "book" parameter.
     */
    public String getBookIdFromUri(Uri uri) {
        Uri decodedUri = decodeUri(uri);
        if (decodedUri == null || decodedUri.isOpaque()) return "";
        return decodedUri.getQueryParameter("book");
    }

    /**
     * The order matters: the launch or saved link is seeded before the skip check, so it survives
     * even when fetching is skipped.
     */
    public void handleAppLaunch(String appLink) {
        initAppLinkData(appLink);
        tracker.checkUserFromTypeCache();
        if (shouldSkipAppLinkFetch()) return;
        fetchAppLinkData();
    }

    /**
     * Priority is the pending link, then a book deferred by the router, and otherwise a retry in 2
     * seconds that picks up any link a fetch set in the meantime.
     */
    public void onResumeOpenDeeplink(Activity activity) {
        resumed = true;
        if (deepLinkUri != null) {
            tryOpenDeepLinkUri(activity);
        } else {
            if (!TextUtils.isEmpty(lastReadBookId)) {
                Logger.log(DEEPLINK_TAG, "postOpenDeeplink--> lastReadBookId: " + lastReadBookId);
                boolean openSuccess = startBookActivity(activity, lastReadBookId);
                markDeeplinkHandled();
                if (openSuccess) {
                    lastReadBookId = null;
                }
            } else {
                AppContext.getMainHandler().postDelayed(this::openCurrentDeeplink, 2000);
            }
        }

        if (DeviceUtils.appStartCheckEnabled) {
            onAppStartCheck();
        }
    }

    /**
     * A null URI skips all reporting.
     */
    public void setBookOpened(Uri uri, int sourceType, String bookId) {
        if (uri == null) {
            Logger.log(DEEPLINK_TAG, "setBookOpened--> uri is null. ");
            return;
        }
        Logger.log(DEEPLINK_TAG, "setBookOpened-->" + uri);
        Logger.log(DEEPLINK_TAG, "setBookOpened--bookId-->" + bookId);
        reportBookOpened(uri.toString(), sourceType, bookId);
    }

    /**
     * Ignored while the app is in the background. Otherwise it remembers the book, drops the
     * in-memory and saved links that name it, and empties the clipboard so parseClipboardUri
     * cannot find the same web link on the next launch.
     */
    public void markBookRead(String bookId) {
        if (AppContext.isAppInBackground()) {
            Logger.log(DEEPLINK_TAG, "setBookReallyHaveRead-->false. App is on Background. ");
            return;
        }

        Logger.log(DEEPLINK_TAG, "setBookReallyHaveRead-->true.");
        readBookIds.add(bookId);
        String bookIdsStr = JsonUtils.toJson(readBookIds);
        PreferencesUtil.put("deeplink_books", bookIdsStr);

        if (uriContainsBook(bookId)) {
            deepLinkUri = null;
            openSource = 0;
        }

        clearDeeplinkForBook(bookId);
        ClipboardUtils.setText("");
        Logger.log(DEEPLINK_TAG, "setBookReallyHaveRead-->clear pasteboard");
    }

    /**
     * If the reader is active, the book currently in it is remembered for the next resume.
     * Clipboard and server-identify sources count as web deep links. The id is passed as given,
     * without the "1U" prefix that startBookActivity adds.
     */
    public void startReadActivityFromRouter(Activity context, Uri uri, String bookId, int sourceType) {
        if (AppContext.isReadingBook(bookId)) return;

        if (AppContext.isReaderActive()) {
            lastReadBookId = AppContext.getLastReadBookId();
            Logger.log(DEEPLINK_TAG, "startReadActivityFromRouter-->bookId: " + bookId + ", get lastReadBookId: " + lastReadBookId);
        }

        if (sourceType == OPEN_SOURCE_CLIPBOARD || sourceType == OPEN_SOURCE_LAUNCH_OPEN_API) {
            updateWebDeeplinkFlag(true);
        } else {
            updateWebDeeplinkFlag(false);
        }

        SustainJustifyQuotation.startReadingForceReload(context, bookId);
        setBookOpened(uri, sourceType, bookId);
    }

    /**
     * A cheap check for the three utm keys comes first; then the decoded link's package parameter
     * must equal this app's package. Example: a link with all three keys and another app's package
     * returns false. The opaque check matters because getQueryParameter throws on opaque URIs.
     */
    public boolean isWebDeeplinkUrl(String url) {
        if (!url.contains("utm_ad_id") || !url.contains("utm_adset_id") || !url.contains("utm_campaign_id")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri decodedUri = decodeUri(uri);
        String packageName = decodedUri == null || decodedUri.isOpaque() ? "" : decodedUri.getQueryParameter("package");
        return TextUtils.equals(packageName, AppRestartUtils.getPackageName());
    }

    public static DeepLinkManager getInstance() {
        return instance;
    }

    // 辅助方法

    private String buildReadUri(String bookId) {
        // The book id is the final path segment, which the non-web branch of tryOpenDeepLinkUri
        // reads back.
        return Router.baseScheme + "read/" + bookId;
    }

    /**
     * Set by either referrer parser once a referrer names a book.
     */
    private boolean hasFetchedReferrer() {
        return PreferencesUtil.get("has_fetch_install_referrer", false);
    }

    /**
     * The attempt number travels with LaunchCallback so it can reschedule with attempt + 1 on
     * error.
     */
    private void requestUserIdentify(final int retryCount) {
        tracker.userIdentify(new LaunchCallback(this, retryCount));
    }

    /**
     * The delay in seconds equals the attempt number: 0 runs at once, and retries wait 1 and then
     * 2 seconds.
     */
    final void scheduleUserIdentify(int retry) {
        DelayedCallback.runAfterSeconds(retry, () -> requestUserIdentify(retry));
    }

    private void onAppStartCheck() {

    }

    /**
     * Passes no activity, so startBookActivity falls back to the top activity; this is the entry
     * point for asynchronous sources.
     */
    final void openCurrentDeeplink() {
        tryOpenDeepLinkUri(null);
    }

    // Getters 和 Event Handlers

    public String getCookieId() {
        return cookieId;
    }

    public Uri getDeepLinkUri() {
        return deepLinkUri;
    }

    public boolean isFromWebDeeplink() {
        return fromWebDeeplink;
    }

    public boolean isDeeplinkHandled() {
        return deeplinkHandled;
    }

    /**
     * Also true when only the persisted flag from an earlier launch is set.
     */
    public boolean isFromDeeplink() {
        return fromWebDeeplink || openSource == OPEN_SOURCE_CLIPBOARD || PreferencesUtil.get(IS_FROM_DEEPLINK, false);
    }

    /**
     * Delivered on the main thread through the registration made in initialize.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdSourceEvent event) {
        if (event == null) return;
        tracker.recordAdSource();
    }

    public boolean isBeyondWeek() {
        return beyondWeek;
    }
}
