/*
 * Sends the app's analytics events to one of two places: the Facebook App Events SDK through
 * AppEventsLogger, or analyticsClient (a GediterraneanUtilizeCommitInstant) when hasDeepLinkSource
 * is true at the moment of the call. Each public track method builds a Bundle or Map of parameters
 * and then takes one branch. The deep-link branch turns the parameters into a JSON string for
 * saveEventData or trackEvent. The other branch logs through a new AppEventsLogger. init must run
 * first: it starts the SDK, creates analyticsClient, sends the activation event and hooks activity
 * lifecycle callbacks that report page expose and leave events. Once-only events combine the
 * in-memory trackedKeys set with a persisted preference flag per key.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.JsonUtils;
import com.tencent.common.util.PreferencesUtil;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.star.grieve.relaxPartialPowerful.GediterraneanUtilizeCommitInstant;
import com.star.user.history.activity.ReadHistoryActivity;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.ui.activity.LoginActivity;

import config.AppConfig;
import app.deeplink.DeepLinkManager;
import log.Logger;
import app.login.FacebookLoginHandler;
import app.reader.ActivityFilter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance(). The private constructor keeps INSTANCE as
 * the only object, so trackedKeys and analyticsClient are shared by every caller.
 */
public class FacebookTracker {
    /**
     * Created eagerly when the class loads. It is package-private, so code in the same package may
     * read the field directly instead of calling getInstance().
     */
    static final FacebookTracker INSTANCE = new FacebookTracker();
    /**
     * Keys such as "123_startTrial" or "123_unlockAchievement" that have already been handled in
     * this process. The set lives only in memory and is empty after a restart; the preference flag
     * stored under the same key is what stops a repeat send across restarts.
     */
    private final Set<String> trackedKeys = new HashSet<>();
    /**
     * Stays null until init or trackActivate assigns it. Any deep-link branch that runs before
     * then calls a method on null; only trackStartTrial catches the resulting exception.
     */
    private GediterraneanUtilizeCommitInstant analyticsClient;
    /**
     * Only two callbacks do any work. Resume reports a page expose and stop reports a page leave,
     * so each visit to a tracked screen yields one expose/leave pair.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // Runs on every resume, including a return from another screen, so one screen can
            // produce several expose events in a session.
            FacebookTracker.this.onPageVisibilityChanged(activity, true);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // Uses stop rather than pause, so a dialog-style screen that only pauses this activity
            // does not produce a leave event.
            FacebookTracker.this.onPageVisibilityChanged(activity, false);
        }
    };

    /**
     * Private, so getInstance() is the only way to reach the tracker.
     */
    private FacebookTracker() {
    }

    // True when the user came in through a deep link; such events go to the event API instead of the Facebook SDK.
    private boolean hasDeepLinkSource() {
        // Any one of three signals is enough. Two of them are read from preferences, so the
        // routing survives a restart for as long as either stored value stays set.
        return DeepLinkManager.getInstance().isFromWebDeeplink() || PreferencesUtil.get("is_from_deeplink", false) || !TextUtils.isEmpty(PreferencesUtil.get("web_deep_link_uri", ""));
    }

    /**
     * Once-only StartTrial event per book id; the key becomes e.g. "42_startTrial". The deep-link
     * branch does not check trackedKeys or the flag before sending. The SDK branch checks the
     * in-memory set first and then the persisted flag.
     */
    private void trackStartTrial(String key) {
        String eventKey = key +
                "_startTrial";
        // One of these prices is reported at random as the trial value.
        double[] prices = {
                5.99,
                9.99,
                19.99,
                29.99,
                49.99
        };

        try {
            if (this.hasDeepLinkSource()) {
                Map<String, Object> params = new HashMap<>();
                params.put("currency", "USD");
                // nextInt(5) returns 0 to 4, which covers the five prices. The bound must change
                // along with the array, or an added price is never picked.
                params.put("value", prices[(new Random()).nextInt(5)]);
                this.analyticsClient.trackEvent("StartTrial", JsonUtils.toJson(params));
                // The flag is written but not read on this branch, so every call from a deep-link
                // user sends again. The flag only affects later calls that take the SDK branch.
                PreferencesUtil.put(eventKey, true);
            } else {
                // markFirstTime adds the key as it checks it, so the second call in the same
                // process returns here before any preference read.
                if (!this.markFirstTime(eventKey)) {
                    return;
                }

                // The flag is the persisted "already sent" marker, so a restart does not send the
                // event again.
                if (PreferencesUtil.get(eventKey, false)) {
                    this.trackedKeys.add(eventKey);
                    return;
                }

                // Without a context nothing is sent and no flag is stored. The key is already in
                // trackedKeys, though, so there is no retry until the process restarts.
                if (AppContext.getContext() != null) {
                    final AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
                    final Bundle params = new Bundle();
                    params.putString("fb_order_id", key);
                    params.putString("fb_currency", "USD");
                    // _valueToSum is the SDK's parameter for the event's summed value, so the
                    // random price becomes the event value and not just a label.
                    params.putDouble("_valueToSum", prices[(new Random()).nextInt(5)]);
                    logger.logEvent("StartTrial", params);
                    PreferencesUtil.put(eventKey, true);
                }
            }

        } catch (Exception e) {

            // Catches everything on this path, including a null analyticsClient on the deep-link
            // branch, so a tracking failure never reaches the reader screen that called it.
            e.printStackTrace();

        }

    }

    /**
     * Maps the four known screen classes to a page name and an element name. For any other
     * activity both stay empty, and trackPageExpose/trackPageLeave return early on empty input, so
     * only these four screens report. Example: a resumed LoginActivity leads to
     * "fb_page_login_expose" with page_exposure_name "login_page".
     */
    private void onPageVisibilityChanged(Activity activity, boolean isVisible) {
        try {

            String pageName = "";
            String pageElementName = "";

            if (activity instanceof ReadHistoryActivity) {
                pageName = "read_history";
                pageElementName = "Reading_history";

            } else if (activity instanceof Electron) {
                pageName = "book_details";
                pageElementName = "book_details_page";

            } else if (activity instanceof LoginActivity) {
                pageName = "login";
                pageElementName = "login_page";

            } else if (activity instanceof PayActivity) {
                pageName = "recharge";
                pageElementName = "top_up";

            }

            if (isVisible) {
                this.trackPageExpose(pageName, pageElementName);

            } else {
                this.trackPageLeave(pageName, pageElementName);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a Bundle into the JSON text that analyticsClient receives. A null bundle gives ""
     * rather than "{}", and an empty bundle gives "{}". If an exception stops the loop, the keys
     * copied so far are still returned.
     */
    private String bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();

        try {
            Set<String> keys = bundle.keySet();

            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    // JSONObject.put removes the key when the value is null. For example,
                    // trackBookClick with a null name sends no book_name field at all.
                    jsonObject.put(key, bundle.get(key));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return jsonObject.toString();

    }

    /**
     * Test-and-set on trackedKeys: the first call for a key returns true and records it, and every
     * later call in the same process returns false. The key is never removed, even when the caller
     * then fails to send.
     */
    private boolean markFirstTime(String key) {
        if (this.trackedKeys.contains(key)) {
            return false;

        } else {
            trackedKeys.add(key);

            return true;

        }

    }

    /**
     * Call once from Application start-up, before any other track method. The order matters: the
     * SDK is initialized before any logger is built, the client exists before trackActivate reads
     * it, and the callbacks are registered last.
     */
    public void init(Application application) {
        // The SDK has to be initialized before AppEventsLogger.newLogger is used here or in any
        // track method.
        FacebookSdk.sdkInitialize(application.getApplicationContext());

        FacebookLoginHandler.initSdk(application);

        // Assigned before trackActivate so the activation event can take the deep-link branch.
        // trackActivate also creates a client itself if it finds none.
        this.analyticsClient = new GediterraneanUtilizeCommitInstant();
        // getInstance() returns the static INSTANCE, which is this object when init was reached
        // through getInstance().
        this.getInstance().trackActivate(application);

        // Lets the SDK record the app activation on its own, separate from the custom
        // fb_mobile_activate_app event sent just above.
        AppEventsLogger.activateApp(application);

        // In debug builds the SDK logs every app event it handles, which makes it easy to check
        // event names and parameters.
        if (AppConfig.DEBUG) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }

        // From now on, resume and stop of the four mapped screens send page events automatically.
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Always sends a rating of 5 out of 5. The values are fixed, not taken from the user.
     * trackAchievement also calls this the first time it fires for a book.
     */
    public void trackRate() {

        Bundle params = new Bundle();

        params.putString("fb_content", "5");
        params.putString("fb_max_rating_value", "5");

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_mobile_rate", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_mobile_rate", params);

        }

    }

    /**
     * Only three element names are accepted, and each one picks the middle of the event name. For
     * example, "book_detail_recommend" gives "fb_module_book_detail_expose", and
     * "library_recommend" gives "fb_module_library_recommend_expose". Any other name is dropped
     * silently.
     */
    public void trackRecommendExpose(String elementName) {
        if (TextUtils.isEmpty(elementName)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("library_recommend", "library_recommend");
        params.put("read_last_page_recommend", "read_last_page");
        params.put("book_detail_recommend", "book_detail");

        if (!params.containsKey(elementName)) {
            return;
        }

        String index = "fb_module_" + params.get(elementName) + "_expose";
        final Bundle bundle = new Bundle();
        bundle.putString("module_name", elementName);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData(index, this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent(index, bundle);

        }

    }

    /**
     * The event name contains a hyphen: "fb_auto-purchase_open" or "fb_auto-purchase_close". The
     * book id is the only parameter.
     */
    public void trackAutoPurchase(String id, boolean isAutoPurchaseActivate) {

        final Bundle params = new Bundle();
        params.putString("book_id", id);

        String status = isAutoPurchaseActivate ? "open" : "close";
        String eventName = "fb_auto-purchase_" + status;

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData(eventName, this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent(eventName, params);

        }

    }

    /**
     * Builds "fb_page_<pageName>_expose"; for example, "recharge" with "top_up" gives
     * "fb_page_recharge_expose". Empty input returns early, which is how unmapped activities from
     * the lifecycle callbacks are filtered out.
     */
    public void trackPageExpose(String pageName, String pageElementName) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageElementName)) {
            return;
        }

        String eventName = "fb_page_" + pageName + "_expose";

        Bundle params = new Bundle();
        params.putString("page_exposure_name", pageElementName);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData(eventName, this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent(eventName, params);

        }

    }

    /**
     * Mirror of trackPageExpose with a "_leave" suffix. trackReaderExit calls it directly with
     * "reading" and "read_page".
     */
    public void trackPageLeave(String pageName, String pageElementName) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageElementName)) {
            return;
        }

        String eventName = "fb_page_" + pageName + "_leave";

        Bundle params = new Bundle();
        params.putString("page_exposure_name", pageElementName);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData(eventName, this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent(eventName, params);

        }

    }

    /**
     * Nothing is reported unless ActivityFilter.shouldReportOrder allows the order id. The
     * deep-link branch sends "Purchase" with a numeric value. The SDK branch uses logPurchase and
     * also reports to analyticsClient through trackSDKLogs, so only the SDK branch reaches both
     * places.
     */
    public void trackPurchase(Activity activity, double price, String orderId) {
        if (!ActivityFilter.shouldReportOrder(orderId)) {
            return;
        }

        if (this.hasDeepLinkSource()) {
            final Map<String, Object> params = new HashMap<>();
            params.put("content_type", "product");
            params.put("currency", "USD");
            params.put("num_items", 1);
            params.put("value", price);
            params.put("orderId", orderId);

            this.analyticsClient.trackEvent("Purchase", JsonUtils.toJson(params));

            Logger.log("FBController-->paySuccess-->trackEvent-->price: "
                    + price + " , orderId: "
                    + orderId);

        } else {
            final Map<String, Object> value = new HashMap<>();
            value.put("currency", "USD");
            // Joins the dollar sign to the double as text, so 4.99 gives "$4.99" and 5.0 gives
            // "$5.0".
            value.put("price", "$" + price);
            value.put("orderId", orderId);
            value.put("platform", "android");

            // Prefers the stored adId preference and falls back to
            // ActivityFilter.getFallbackAdId() when it is empty. The preference is read twice,
            // once for the test and once for the value.
            String ad_id = android.text.TextUtils.isEmpty(PreferencesUtil.get("adId", "")) ? ActivityFilter.getFallbackAdId() : PreferencesUtil.get("adId", "");
            final Bundle params = new Bundle();
            params.putString("fb_currency", "USD");
            params.putString("fb_content_type", "product");
            // Example: user id "u1" and ad id "abc" give fb_content_id "u1-abc".
            params.putString("fb_content_id", AccountUtils.getUserId() + "-" + ad_id);
            params.putString("fb_description", "android");
            params.putString("fb_content", new Gson().toJson(value));

            // Falls back to the application context when the caller passes no activity.
            Context context = activity;

            if (activity == null) {
                context = AppContext.getContext();

            }

            // BigDecimal.valueOf uses the double's decimal text, so 4.99 stays 4.99 rather than a
            // long binary expansion.
            AppEventsLogger.newLogger(context).logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"), params);

            Logger.log("FBController-->paySuccess-->price: "
                    + price + ", orderId: "
                    + orderId);

            // Sent after the SDK purchase, so the order id and price are recorded by
            // analyticsClient as well.
            this.analyticsClient.trackSDKLogs("fb_mobile_purchase", orderId, price);

        }

    }

    /**
     * Reports spent credits and then always goes on to trackChapterPurchase and trackAchievement,
     * on either branch. The achievement part fires at most once per book id.
     */
    public void trackSpentCredits(Activity activity, String bookId, String chapterId, double price) {
        final Map<String, Object> value = new HashMap<>();
        value.put("bid", bookId);
        value.put("cid", chapterId);
        value.put("platform", "android");

        // The logger is built before the branch choice, even when the deep-link branch does not
        // use it.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();
        params.putString("fb_content_type", "book");
        params.putString("fb_content_id", chapterId);
        params.putString("fb_content", new Gson().toJson(value));

        if (this.hasDeepLinkSource()) {
            // Uses trackEvent here, where most deep-link paths use saveEventData. The price is not
            // in params, so this JSON carries only the three bundle strings.
            this.analyticsClient.trackEvent("fb_mobile_spent_credits", this.bundleToJson(params));

        } else {
            // Passes price as valueToSum, so the spent credits become the event value.
            logger.logEvent("fb_mobile_spent_credits", price, params);

        }

        // On the deep-link branch this sends the chapter purchase that does include the price,
        // since it goes into that method's bundle.
        this.trackChapterPurchase(activity, chapterId, price);

        this.trackAchievement(bookId);

    }

    /**
     * Logs a push plan and its text. Neither value is checked, and a null value is dropped from
     * the deep-link JSON.
     */
    public void trackPushContent(String plan, String str) {

        Bundle params = new Bundle();
        params.putString("push_id", plan);
        params.putString("push_content", str);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_push_content", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_push_content", params);

        }

    }

    public void trackPushPermission(String type) {

        Bundle params = new Bundle();
        // action is "true" only when type equals the push_open string resource, and "false" for
        // any other value, including null.
        params.putString("action", String.valueOf(TextUtils.equals(type, AppContext.getString(R.string.push_open))));

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_push_permission_click", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_push_permission_click", params);

        }

    }

    /**
     * Same payload shape as trackPushContent under a different event name.
     */
    public void trackPushReach(String id, String content) {

        Bundle params = new Bundle();
        params.putString("push_id", id);
        params.putString("push_content", content);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_push_reach", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_push_reach", params);

        }

    }

    /**
     * On the deep-link branch, CompleteRegistration is sent with a fixed status and the type is
     * not included. On the SDK branch, the type goes in fb_registration_method and in the JSON
     * content, and a second report to analyticsClient is scheduled. With no context at all,
     * nothing is sent.
     */
    public void trackRegistration(Activity activity, String type) {

        if (this.hasDeepLinkSource()) {
            final Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("status", "true");
            this.analyticsClient.trackEvent("CompleteRegistration", JsonUtils.toJson(params));
            Logger.log("FBController-->registerAndLogin-->api");

        } else {
            Context context = activity;
            if (activity == null) {
                context = AppContext.getContext();
            }
            if (context != null) {
                final Map<String, Object> content = new HashMap<>();
                content.put("type", type);
                content.put("platform", "android");

                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle bundle = new Bundle();
                bundle.putString("fb_currency", "USD");
                bundle.putString("fb_content_type", "product");
                bundle.putString("fb_description", "android");
                bundle.putString("fb_registration_method", type);
                bundle.putString("fb_content", new Gson().toJson(content));
                logger.logEvent("fb_mobile_complete_registration", bundle);
                // Schedules the delayed report to analyticsClient. It runs only after a successful
                // SDK log.
                this.trackRegisterSdk();
            }

        }

    }

    /**
     * The deep-link branch saves "Search" through saveEventData. The SDK branch logs
     * "fb_mobile_search" on the given activity, with the search text both in its own field and
     * inside the JSON content.
     */
    public void trackSearch(Activity activity, String searchName) {

        if (this.hasDeepLinkSource()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("content_type", "product");
            params.put("search_string", searchName);

            this.analyticsClient.saveEventData("Search", JsonUtils.toJson(params));

        } else {
            Map<String, Object> content = new HashMap<>();
            content.put("searchName", searchName);
            content.put("platform", "android");

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(content));
            bundle.putString("fb_search_string", searchName);
            logger.logEvent("fb_mobile_search", bundle);

        }

    }

    /**
     * Records which book was opened from a search and for what search text.
     */
    public void trackSearchBookClick(String bookId, String searchName) {

        Bundle params = new Bundle();
        params.putString("fb_search_string", searchName);
        params.putString("book_id", bookId);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_search_book_click", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_search_book_click", params);

        }

    }

    /**
     * The deep-link payload is an empty map, so saveEventData receives the JSON of an empty
     * object. The SDK call sends no parameters.
     */
    public void trackSearchBoxClick() {

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_search_box_click", JsonUtils.toJson(new HashMap<String, Object>()));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_search_box_click");

        }

    }

    /**
     * Both booleans are sent as the strings "true" or "false", not as JSON booleans.
     */
    public void trackSearchResults(String searchName, boolean hasNovel, boolean isFirst) {

        Bundle params = new Bundle();

        params.putString("fb_search_string", searchName);
        params.putString("hasResult", String.valueOf(hasNovel));
        params.putString("is_first_search", String.valueOf(isFirst));

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_search_results_display", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_search_results_display", params);

        }

    }

    /**
     * The deep-link branch sends a numeric value with num_items 1. The SDK branch builds the same
     * user-id-and-ad-id content id as trackPurchase and logs price as valueToSum.
     */
    public void trackInitiateCheckout(Activity activity, double price) {

        if (this.hasDeepLinkSource()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("num_items", 1);
            params.put("value", price);

            this.analyticsClient.trackEvent("InitiateCheckout", JsonUtils.toJson(params));

        } else {
            Map<String, Object> content = new HashMap<>();
            content.put("price", "$" + price);
            content.put("platform", "android");

            String ad_id = android.text.TextUtils.isEmpty(PreferencesUtil.get("adId", "")) ? ActivityFilter.getFallbackAdId() : PreferencesUtil.get("adId", "");

            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content_id", AccountUtils.getUserId() + "-" + ad_id);
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(content));
            // The logger is created from the activity argument here, with no fallback to the
            // application context.
            AppEventsLogger.newLogger(activity).logEvent("fb_mobile_initiated_checkout", price, bundle);

        }

    }

    /**
     * Sends the login method and the account's uid with each bind event.
     */
    public void trackThirdPartyLogin(String loginType, String uid) {

        Bundle params = new Bundle();
        params.putString("user_login_method", loginType);
        params.putString("user_login_number", uid);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_third-party_login_bind", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_third-party_login_bind", params);

        }

    }

    /**
     * Once-only event per novel id, using key "<novelId>_tutorialComplete". Unlike
     * trackStartTrial, the dedup checks come before the branch, so they apply to deep-link users
     * too. The flag is stored only after something was sent.
     */
    public void trackTutorialComplete(String novelId) {
        String key = novelId + "_tutorialComplete";
        if (!this.markFirstTime(key)) {
            return;
        }

        if (PreferencesUtil.get(key, false)) {
            this.trackedKeys.add(key);
            return;
        }

        Bundle params = new Bundle();
        params.putString("fb_success", "1");
        params.putString("fb_content_id", novelId);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_mobile_tutorial_completion", this.bundleToJson(params));
            PreferencesUtil.put(key, true);

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_mobile_tutorial_completion", params);
            PreferencesUtil.put(key, true);

        }

    }

    /**
     * Once-only event per novel id. When it fires, it also triggers trackRate, so each book yields
     * at most one rating event from this path. With no context on the SDK branch, neither the
     * event nor the rating is sent, and the key still stays in trackedKeys.
     */
    public void trackAchievement(String novelId) {
        String key = novelId + "_unlockAchievement";

        if (!this.markFirstTime(key)) {
            return;
        }

        if (PreferencesUtil.get(key, false)) {
            this.trackedKeys.add(key);
            return;
        }

        Bundle params = new Bundle();
        params.putString("fb_description", novelId);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_mobile_achievement_unlocked", this.bundleToJson(params));
            this.trackRate();
            PreferencesUtil.put(key, true);

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_mobile_achievement_unlocked", params);
            this.trackRate();
            PreferencesUtil.put(key, true);

        }

    }

    /**
     * Reads the current user id when called, so it must run before the account is cleared to carry
     * the id.
     */
    public void trackLogout() {

        Bundle params = new Bundle();
        params.putString("user_number", AccountUtils.getUserId());

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_user_logout", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_user_logout", params);

        }

    }

    /**
     * The deep-link payload has only content type and currency, without the book or chapter ids.
     * The SDK branch puts them in the JSON content.
     */
    public void trackContentView(Activity activity, String id, String cid) {

        if (this.hasDeepLinkSource()) {
            Map<String, Object> params = new HashMap<>();
            params.put("content_type", "product");
            params.put("currency", "USD");

            this.analyticsClient.saveEventData("ViewContent", JsonUtils.toJson(params));

        } else {
            Map<String, Object> content = new HashMap<>();
            content.put("platform", "android");
            content.put("bid", id);

            // A null chapter id is left out, so a book-level view carries only bid.
            if (cid != null) {
                content.put("cid", cid);

            }

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_description", "android");
            bundle.putString("fb_content", new Gson().toJson(content));
            logger.logEvent("fb_mobile_content_view", bundle);

        }

    }

    /**
     * putInt keeps the level numeric, so bundleToJson writes it as a JSON number.
     */
    public void trackLevel(int level) {

        Bundle params = new Bundle();
        params.putInt("fb_level", level);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_mobile_level_achieved", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_mobile_level_achieved", params);

        }

    }

    /**
     * Creates analyticsClient if it is still null, so it works even when called before init. The
     * SDK branch uses the given context, not AppContext.
     */
    public void trackActivate(Context context) {

        if (this.analyticsClient == null) {
            this.analyticsClient = new GediterraneanUtilizeCommitInstant();

        }

        final Map<String, Object> value = new HashMap<>();
        value.put("platform", "android");

        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_description", "android");
        params.putString("fb_content", new Gson().toJson(value));

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.trackEvent("fb_mobile_activate_app", this.bundleToJson(params));

        } else {
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_activate_app", params);

        }

    }

    /**
     * The deep-link branch sends the numeric value. The SDK branch logs both a "$"-prefixed price
     * string and a numeric _valueToSum.
     */
    public void trackAddToCart(double price) {

        if (this.hasDeepLinkSource()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("value", price);
            params.put("content_type", "product");


            this.analyticsClient.trackEvent("AddToCart", JsonUtils.toJson(params));

        } else if (AppContext.getContext() != null) {
            Map<String, Object> content = new HashMap<>();
            content.put("currency", "USD");
            content.put("price", "$" + price);

            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_content", JsonUtils.toJson(content));
            bundle.putDouble("_valueToSum", price);
            logger.logEvent("fb_mobile_add_to_cart", bundle);

        }

    }

    /**
     * The deep-link payload has only the currency, while the SDK branch carries the book id as
     * fb_content_id.
     */
    public void trackAddToWishlist(String id) {

        if (this.hasDeepLinkSource()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");

            this.analyticsClient.trackEvent("AddToWishlist", JsonUtils.toJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "book");
            bundle.putString("fb_content_id", id);
            logger.logEvent("fb_mobile_add_to_wishlist", bundle);

        }

    }

    /**
     * The first call per book id sends fb_auto-purchase_open through trackAutoPurchase and then
     * stores the flag, so later calls stay silent even after a restart.
     */
    public void trackAutoUnlock(String bookId) {

        String key = bookId + "_autoUnlockEvent";

        if (!this.markFirstTime(key)) {
            return;
        }

        if (PreferencesUtil.get(bookId + "_autoUnlockEvent", false)) {
            this.trackedKeys.add(key);
            return;
        }

        this.trackAutoPurchase(bookId, true);
        // The flag is stored even when trackAutoPurchase sent nothing because there was no
        // context.
        PreferencesUtil.put(bookId + "_autoUnlockEvent", true);

    }

    /**
     * An empty book id returns early. The name is not checked, and a null name is left out of the
     * deep-link JSON.
     */
    public void trackBookClick(String id, String name) {

        if (TextUtils.isEmpty(id)) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("book_id", id);
        params.putString("book_name", name);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_book_click", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_book_click", params);

        }


    }

    /**
     * Unlike trackRecommendExpose, any module name is accepted and every one goes under the single
     * event "fb_module_expose".
     */
    public void trackModuleExpose(String str) {

        Bundle params = new Bundle();
        params.putString("module_name", str);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_module_expose", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_module_expose", params);

        }

    }

    /**
     * The chapter index is stored as an int here, while trackChapterRead sends it as a string. The
     * first locked browse of a book also sends the once-only auto-unlock event.
     */
    public void trackLockedBrowse(String id, int cid) {

        Bundle params = new Bundle();
        params.putString("book_id", id);
        params.putInt("chapter_index", cid);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_page_locked_browse", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_page_locked_browse", params);

        }

        this.trackAutoUnlock(id);

    }

    /**
     * Sends the chapter id and price (as _valueToSum). On the SDK branch nothing is sent when
     * activity is null, because there is no fallback to AppContext.
     */
    public void trackChapterPurchase(Activity activity, String chapterId, double price) {

        Bundle params = new Bundle();
        params.putString("fb_content_type", "book");
        params.putString("fb_content_id", chapterId);
        params.putDouble("_valueToSum", price);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_chapter_purchase", this.bundleToJson(params));

        } else if (activity != null) {
            AppEventsLogger.newLogger(activity).logEvent("fb_chapter_purchase", params);

        }

    }

    /**
     * After the read event, a free chapter goes to trackStartTrial and a paid one to
     * trackTutorialComplete. Both are once-only per book id, so only the first free and the first
     * paid chapter of each book count.
     */
    public void trackChapterRead(String id, boolean isFree, int cid) {

        Bundle params = new Bundle();
        params.putString("book_id", id);
        params.putString("chapter_is_free", String.valueOf(isFree));
        params.putString("chapter_index", String.valueOf(cid));

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_chapter_read", this.bundleToJson(params));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger.newLogger(AppContext.getContext()).logEvent("fb_chapter_read", params);

        }

        if (isFree) {
            this.trackStartTrial(id);
        } else {
            this.trackTutorialComplete(id);
        }

    }

    /**
     * Sends a "Visitor" registration once, the first time a non-empty user id is seen. The flag is
     * stored even when trackRegistration sent nothing for lack of a context.
     */
    public void checkUploadRegisterEvent(Activity activity) {
        boolean has_upload_register_event = PreferencesUtil.get("has_upload_register_event",
                false);
        if (!TextUtils.isEmpty(AccountUtils.getUserId()) && !has_upload_register_event) {
            this.trackRegistration(activity, "Visitor");
            PreferencesUtil.put("has_upload_register_event", true);
            Logger.log("FBController-->checkUploadRegisterEvent-->" + AccountUtils.getUserId());
        }
    }

    /**
     * Reports the book id that a deep link opened. It uses the same branch test as every other
     * event.
     */
    public void trackDeeplinkOpen(String bookid) {

        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookid);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_deeplink_open", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_deeplink_open", bundle);

        }

    }

    /**
     * The whole page name goes in page_exposure_name under one fixed event name.
     */
    public void trackDiscoverExpose(String str) {

        Bundle bundle = new Bundle();
        bundle.putString("page_exposure_name", str);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_page_discover_expose", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_page_discover_expose", bundle);

        }

    }

    /**
     * Lower-cases with Locale.ENGLISH so the event name does not depend on the device locale. For
     * example, "Home" becomes "fb_page_home_click" even under a Turkish locale, where
     * default-locale lower-casing would change the letter I.
     */
    public void trackPageClick(String pageName, String str2) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        String eventName = "fb_page_" +
                pageName.toLowerCase(Locale.ENGLISH) +
                "_click";

        Bundle bundle = new Bundle();
        bundle.putString("page_element_name", str2);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData(eventName, this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent(eventName, bundle);

        }

    }

    /**
     * Reports entering the reader with the book id and name.
     */
    public void trackReaderEnter(String id, String name) {

        Bundle bundle = new Bundle();
        bundle.putString("book_id", id);
        bundle.putString("book_name", name);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_reader_enter", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_reader_enter", bundle);

        }

    }

    /**
     * Sends the exit event and then the page-leave event "fb_page_reading_leave", so each reader
     * exit produces two events.
     */
    public void trackReaderExit(String id, String name) {

        Bundle bundle = new Bundle();
        bundle.putString("book_id", id);
        bundle.putString("book_name", name);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_reader_exit", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_reader_exit", bundle);

        }

        this.trackPageLeave("reading", "read_page");
    }

    /**
     * Accepts only the seven listed card names, which are matched case-sensitively. Example:
     * "Pop-ups_top_up" gives "fb_float_card_popup_top_up_expose", with topup_name holding the
     * original string.
     */
    public void trackPopupExpose(String str) {

        if (TextUtils.isEmpty(str)) {
            return;
        }

        Map cardNames = new HashMap<String, String>();
        cardNames.put("recommended_books", "recommended_books");
        cardNames.put("Reader_quit_recommend_books", "reader_quit_books");
        cardNames.put("Pop-ups_top_up", "popup_top_up");
        cardNames.put("Floating_window_top_up", "window_top_up");
        cardNames.put("Upgrade_popup", "upgrade_popup");
        cardNames.put("Last_read_popup", "last_read_popup");
        cardNames.put("Login_popup", "login_popup");

        if (!cardNames.containsKey(str)) {
            return;
        }

        String eventName = "fb_float_card_" +
                cardNames.get(str) +
                "_expose";

        Bundle bundle = new Bundle();
        bundle.putString("topup_name", str);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData(eventName, this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent(eventName, bundle);

        }

    }

    /**
     * An empty genre name returns early. Otherwise the name is sent unchanged.
     */
    public void trackGenreClick(String str) {

        if (TextUtils.isEmpty(str)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("genre_name", str);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_genre_click", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_genre_click", bundle);

        }

    }

    /**
     * Same payload as trackGenreClick under the expose event name.
     */
    public void trackGenreExpose(String str) {

        if (TextUtils.isEmpty(str)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("genre_name", str);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_genre_expose", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_genre_expose", bundle);

        }

    }

    /**
     * The bonus count arrives as a String and is sent as text, not as a number.
     */
    public void trackBonusGet(String obtainMethod, String num) {

        Bundle bundle = new Bundle();
        bundle.putString("method_of_obtaining", obtainMethod);
        bundle.putString("get_number_of_bonus", num);

        if (this.hasDeepLinkSource()) {
            this.analyticsClient.saveEventData("fb_bonus_get", this.bundleToJson(bundle));

        } else if (AppContext.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
            logger.logEvent("fb_bonus_get", bundle);

        }

    }

    /**
     * Posts the report 5000 ms later through AppContext.postDelayed, with an empty order id and a
     * 0.0 value. It runs on whatever thread that helper uses.
     */
    private void trackRegisterSdk() {

        AppContext.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("FBController-->registerAndLogin-->sdk");
                // Reads analyticsClient when the task runs, not when it was scheduled.
                FacebookTracker.this.analyticsClient.trackSDKLogs("fb_mobile_complete_registration", "", 0.0);

            }
        }, 5000L);

    }

    /**
     * Entry point for all callers. It returns the eagerly created INSTANCE.
     */
    public static FacebookTracker getInstance() {
        return INSTANCE;
    }
}
