/*
 * Gathers the app's analytics reporting into one singleton object. Most track methods build a JSON
 * property set and send a named event through the Sensors Data SDK, many also forward a matching
 * call to FacebookTracker, and the profile setters write user properties. initSensors starts the
 * SDK, and every other call here goes through SensorsDataAPI.sharedInstance(), so they rely on it
 * having run. Install-referrer data goes from reportReferrer (on a pool thread) into StartupPrefs
 * and returns as super properties through registerSuperProperties2 and fillSuperProperties.
 * Mutable fields such as book module and position, promotion context, page location and counters
 * are set by setter-style calls and read by later events, so a setter must run before the event
 * that reads it.
 */
package com.star.legislationSettlement

import app.analytics.DedupGate
import app.analytics.FacebookTracker
import constants.DeviceUtils
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.JsonUtils
import com.blankj.utilcode.util.ActivityUtils
import com.github.landerix.app.InstallReferrerBean
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.PushDataBean
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.star.contest.kilometer.supplement.UsedTransparentPlural
import com.star.dictate.scholar.Contradiction1
import com.star.discount.victorExtentAutonomousTransmit.Humble
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.elastic.rot.Atom1
import com.star.grieve.relaxPartialPowerful.CaptainTransmitSciencePrecious
import com.star.retainInteraction.AirAssignmentAvailableTenant
import com.star.saganovel.R
import com.star.saganovel.shucheng.AuthorityTurnQuantityConversation2
import com.star.saganovel.shucheng.BookGenresFragment
import com.star.saganovel.shucheng.BookStoreTopChartsFragment
import com.star.saganovel.shucheng.BooksRankFragment
import com.star.saganovel.shucheng.BookstoreSubFragment
import com.star.saganovel.shucheng.CareerStress
import com.star.saganovel.shucheng.WebFragment
import com.star.saganovel.shucheng.BookCatalogFragment2
import com.star.saganovel.shucheng.GentlemanFinishVariableMedical
import com.star.saganovel.shucheng.RewardedFragment
import com.star.saganovel.shucheng.ShuchengFragment
import com.star.saganovel.shucheng.BookShelfFragment
import com.star.saganovel.shucheng.SympathizeRate
import com.star.saganovel.sou.SouResultFragment
import com.star.saganovel.sou.ToSearchFragment
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile
import com.star.user.wallet.record.WalletRecordActivity
import com.star.saganovel.successfulImprovement.energy.Formation2
import com.star.saganovel.successfulImprovement.energy.MajorDeposit
import com.star.saganovel.ui.setting.AccountManageActivity
import com.star.saganovel.successfulImprovement.energy.ViewRuleEvaluate
import com.star.pay.ui.PayActivity
import com.star.suitablePaceOccurrenceAltitude8.emergeAccustom.GardenCollision
import com.tencent.common.util.PreferencesUtil
import com.tencent.common.util.TimeUtils
import app.deeplink.DeepLinkManager
import deeplink.DeeplinkSource
import log.Logger
import login.LoginManager2
import org.json.JSONException
import org.json.JSONObject
import app.reader.ActivityFilter
import app.reader.LocaleUtils
import app.startup.AssetReader
import app.startup.StartupPrefs
import status.AppStatus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.SortedMap

object Educate {

    /**
     * Tallies are changed only by accumulateCounters, which adds to them, and resetCounters, which
     * zeroes them; the private setters block outside writes.
     */
    var successCount = 0
        private set
    var failCount = 0
        private set
    var totalValue = 0
        private set
    var isMarked = false

    /**
     * Passed to enableAutoTrackFragments in initSensors, so only these fragment classes get
     * automatic screen-view events from the SDK.
     */
    private val autoTrackFragments: List<Class<out Any>> = listOf(
        BookShelfFragment::class.java,
        RewardedFragment::class.java,
        AuthorityTurnQuantityConversation2::class.java,
        ToSearchFragment::class.java,
        SouResultFragment::class.java,
        BookstoreSubFragment::class.java,
        BooksRankFragment::class.java,
        BookGenresFragment::class.java,
    )

    /**
     * Given to ignoreAutoTrackActivities in initSensors, and also forms the first part of
     * pageLeaveIgnored, so these activities are left out of both auto-tracking and page-leave
     * timing.
     */
    private val ignoredActivities: List<Class<out FragmentActivity>> = listOf(
        WalletRecordActivity::class.java,
        Contradiction1::class.java,
        PayActivity::class.java,
        CertaintyCalculatorStayTerrible::class.java,
        AccountManageActivity::class.java,
        ViewRuleEvaluate::class.java,
        GardenCollision::class.java,
        Formation2::class.java,
        Humble::class.java,
        UsedTransparentPlural::class.java,
        ExportContinentAutomobile::class.java,
        SustainJustifyQuotation::class.java,
        Atom1::class.java,
    )

    /**
     * ignorePageLeave receives the joined list: every activity in ignoredActivities plus the
     * fragments and classes added here. A class added only here keeps its auto-tracked views but
     * loses page-leave events.
     */
    private val pageLeaveIgnored: List<Class<out LifecycleOwner>> = ignoredActivities + listOf(
        SympathizeRate::class.java,
        CareerStress::class.java,
        GentlemanFinishVariableMedical::class.java,
        BookStoreTopChartsFragment::class.java,
        AirAssignmentAvailableTenant::class.java,
        WebFragment::class.java,
        BookCatalogFragment2::class.java,
        ShuchengFragment::class.java,
    )

    var isEnabled = true

    /**
     * The asset is read on first access and the text is kept for the life of the process;
     * getPageExposureInfo parses it again on each call.
     */
    val pageExposureJson: String by lazy {
        AssetReader.readAsset(AppContext.getContext(), "pageExposure.json")
    }

    /**
     * Book-origin context written only by setBookModule. trackTopUpStart and trackTopUpResult copy
     * it into top-up events, and a bookPosition below zero (the starting -1) keeps book_position
     * out of those events.
     */
    var bookModule: String? = ""
        private set
    var bookModuleId: String? = ""
        private set
    var bookPosition = -1
        private set
    var source: String? = ""
        private set
    /**
     * Promotion context written by setPromotionInfo and sent only with user_top_up; resetPageState
     * clears touchWay and promotionName but leaves promotionId as it was.
     */
    private var touchWay: String? = ""
    private var promotionId: String? = ""
    private var promotionName: String? = ""
    /**
     * Set by setPromotionInfo, sent by both top-up events, and cleared to empty by resetPageState.
     */
    var topUpSource: String? = ""
        private set
    /**
     * Renaming the generated accessors keeps the property's JVM getter and setter from clashing
     * with the explicit getDefaultTab and setDefaultTab functions, which have the same JVM
     * signatures.
     */
    @get:JvmName("defaultTabValue") @set:JvmName("defaultTabValue")
    var defaultTab = "discover_for you"

    /** The page that book clicks are reported under; also read as a function by its callers. */
    @JvmStatic
    fun getDefaultTab(): String = defaultTab

    @JvmStatic
    fun setDefaultTab(tab: String) {
        defaultTab = tab
    }
    /**
     * Remembered by trackPageElementClick for the library, me and rewards pages, so it can tell
     * when one of those pages changes; it starts empty, so the first such click always counts as a
     * change.
     */
    private var lastPageName = ""
    var pageTab = ""
    @JvmStatic
    var pageLocation = ""

    /**
     * Tab types 1, 2 and 3 map to their tab names; any other value, including 0 or a negative one,
     * gives an empty string.
     */
    fun mapTabName(tabType: Int) = when(tabType) {
        1 -> "library"
        2 -> "discover"
        3 -> "me"
        else -> ""
    }

    /**
     * Uses the same tab numbering as mapTabName and returns that tab's id string; an unknown type
     * gives an empty string.
     */
    fun mapTabId(tabType: Int) = when(tabType) {
       1 -> "10001"
       2 -> "20002"
       3 -> "30001"
       else -> ""
    }

    /**
     * Writes four user-profile counts in one go. Being private, it is called only from
     * reportBookStats, which runs on the executor thread that exposeBookList hands work to.
     */
    private fun setBookstoreProfile(total: Int, complete: Int, unComplete: Int, over: Int) {
        SensorsDataAPI.sharedInstance().profileSet("bookstore_total_quantity", total)
        SensorsDataAPI.sharedInstance().profileSet("bookstore_complete_quantity", complete)
        SensorsDataAPI.sharedInstance().profileSet("bookstore_uncomplete_quantity", unComplete)
        SensorsDataAPI.sharedInstance().profileSet("bookstore_reading_over_quantity", over)
    }

    /**
     * Reports app_install only for a logged-in user, and only when the stored new-install flag is
     * set or AppStatus reports a changed version. Any exception is printed and swallowed.
     */
    @JvmStatic
    fun trackAppInstall() {
        try {
            if (AccountUtils.getUserId().isNullOrEmpty()) return
            val isNewInstall = PreferencesUtil.get("is_new_install", false)
            Logger.debug("SensorsConfig-->userInstall-->isNewInstall: $isNewInstall, isUpgradeInstall: ${AppStatus.versionChanged}")
            // When both flags are true, install_type is new_install, because isNewInstall is
            // checked first.
            if (isNewInstall || AppStatus.versionChanged) {
                SensorsDataAPI.sharedInstance().track("app_install", JSONObject().apply {
                    put("install_user_id", AccountUtils.getUserId())
                    put("install_type", if (isNewInstall) "new_install" else "upgrade_install")
                    put("install_time", TimeUtils.getBJTime())
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns an install-referrer bean into UTM-style properties, stores them, and re-registers the
     * super properties so that later events carry them. Callers reach it through reportReferrer,
     * off the main thread.
     */
    private fun reportAdReferrer(bean: InstallReferrerBean.ReferrerBean?, s: String?) {
        val campaignId: String?
        val adId: String?
        val accountId: String?
        val adgroupId: String?
        val adObjectiveName: String?
        val adgroupName: String?
        val campaignName: String?
        val campaignGroupId: String?
        val campaignGroupName: String?
        val isInstagram: Boolean
        val publisherPlatform: String?
        if (bean != null) {
            campaignId = bean.campaign_id
            adId = bean.ad_id
            accountId = bean.account_id
            adgroupId = bean.adgroup_id
            adObjectiveName = bean.ad_objective_name
            adgroupName = bean.adgroup_name
            campaignName = bean.campaign_name
            campaignGroupId = bean.campaign_group_id
            campaignGroupName = bean.campaign_group_name
            isInstagram = bean.isIs_instagram
            publisherPlatform = bean.publisher_platform
        } else {
            campaignId = ""
            adId = ""
            accountId = ""
            adgroupId = ""
            adObjectiveName = ""
            adgroupName = ""
            campaignName = ""
            campaignGroupId = ""
            campaignGroupName = ""
            isInstagram = false
            publisherPlatform = ""
        }
        // Bean fields map onto keys one level shifted: the adgroup fields fill utm_ad_id and
        // utm_ad_name, the campaign fields fill utm_adset_id and utm_adset_name, the
        // campaign-group fields fill utm_campaign_id and $utm_campaign, and ad_id goes to
        // utm_back_id. Null fields become empty strings.
        val jsonObject = JSONObject().apply {
            put("\$utm_source", s ?: "")
            put("\$utm_medium", adObjectiveName ?: "")
            put("utm_campaign_id", campaignGroupId ?: "")
            put("\$utm_campaign", campaignGroupName ?: "")
            put("utm_ad_id", adgroupId ?: "")
            put("utm_ad_name", adgroupName ?: "")
            put("utm_act_id", accountId ?: "")
            put("utm_adset_id", campaignId ?: "")
            put("utm_adset_name", campaignName ?: "")
            put("is_instagram", isInstagram)
            put("publisher_platform", publisherPlatform ?: "")
            put("utm_back_id", adId ?: "")
        }
        // The JSON must be saved before registerSuperProperties2(true) runs, because that call
        // reaches fillSuperProperties, which reads this same stored text back from StartupPrefs.
        StartupPrefs.saveInstallReferrer(jsonObject.toString())
        registerSuperProperties2(true)
        // The adgroup id, which was sent as utm_ad_id, is what is stored as the ad id. With a null
        // bean, an empty string is stored.
        PreferencesUtil.put("adId", adgroupId)
        ActivityFilter.setAdId(adgroupId)
    }

    /**
     * Sends user_login only when a phone value is present; a null method, mail or name is sent as
     * an empty string.
     */
    @JvmStatic
    fun trackUserLogin(method: String?, phone: String?, mail: String?, name: String?) {
        if (phone.isNullOrEmpty()) return
        try {
            SensorsDataAPI.sharedInstance().track("user_login", JSONObject().apply {
                put("user_login_method", method ?: "")
                put("user_login_location", pageLocation)
                put("user_login_number", phone)
                put("user_login_mail", mail ?: "")
                put("user_login_name", name ?: "")
                put("is_force_login", ActivityFilter.isForceLogin())
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the login-prompt click to report from the type of the given context. A null context,
     * or any type other than the three listed, sends nothing.
     */
    @JvmStatic
    fun trackLoginPrompt(target: Context?, justSourceAd: Boolean, isSkip: Boolean) {
        target?.let { activity ->
            when (activity) {
                is PayActivity -> {
                    // In each branch isSkip picks both the cancel element name and its id, or the
                    // click element name and its id.
                    trackPageElementClick("top_up", if (isSkip) "top_up_login_cancel" else "top_up_login_click", if (isSkip) "35" else "34")
                }
                is SustainJustifyQuotation -> {
                    // Within this one activity, justSourceAd decides whether the prompt is
                    // reported under read_pay_page or read_Consumption_page.
                    if (justSourceAd) {
                        trackPageElementClick("read_pay_page", if (isSkip) "read_pay_login_warn_cancel" else "read_pay_login_warn_click", if (isSkip) "28" else "27")
                    } else {
                        trackPageElementClick("read_Consumption_page", if (isSkip) "read_Consumption_login_cancel" else "read_Consumption_login_click", if (isSkip) "30" else "29")
                    }
                }
                is Atom1 -> {
                    trackPageElementClick("bulk_pay_page", if (isSkip) "bulk_pay_page_login_cancel" else "bulk_pay_page_login_click", if (isSkip) "39" else "38")
                }
            }
        }
    }

    /**
     * Computes bookstore counts for the user profile: how many books are finished, unfinished and
     * read to the end, where the last comes from ActivityFilter's locally read-over ids. A null
     * list returns without writing anything.
     */
    private fun reportBookStats(list: List<BookInfo>?) {
        list ?: return
        var unique = ArrayList<BookInfo>()
        var bookIds = StringBuilder()
        for (book in list) {
            // Duplicates are skipped by searching the comma-joined ids gathered so far, so a
            // repeated book is counted once in the per-book tallies.
            if (!bookIds.toString().contains(book.book_id)) {
                bookIds.append(book.book_id).append(",")
                unique.add(book)
            }
        }
        // total is the raw list size and includes duplicates. For example, [A, A, B finished]
        // gives total 3, complete 1 and unComplete 1.
        val total = list.size
        var complete = 0
        var unComplete = 0
        var over = 0
        val localBookList = ActivityFilter.getReadOverBookIds()
        for (book in unique) {
            if (book.finished == 1) complete++ else unComplete++
            if (localBookList.contains(book.book_id)) over++
        }
        setBookstoreProfile(total, complete, unComplete, over)
    }

    /**
     * Forwards open-report attribution parameters as a user_open_report event. A missing map key
     * is sent as an empty string, and any failure is logged and swallowed, so no event is sent in
     * that case.
     */
    @JvmStatic
    fun trackOpenReport(paramMap: Map<String, Any?>) {
        try {
            val accountId = paramMap["account_id"] ?: ""
            val adAccountId = paramMap["ad_account_id"] ?: ""
            val adId = paramMap["ad_id"] ?: ""
            val adsetId = paramMap["adset_id"] ?: ""
            val campaignId = paramMap["campaign_id"] ?: ""
            val bookId = paramMap["book_id"] ?: ""
            val cookieId = paramMap["cookie_id"] ?: ""
            val fbc = paramMap["fbc"] ?: ""
            val fbp = paramMap["fbp"] ?: ""
            val pixelId = paramMap["pixel_id"] ?: ""
            // attr is turned into text with string interpolation before it is parsed. For
            // is_first_open, a value of 0.0 fails both comparisons and sends false, while 1.0 or 1
            // sends true.
            val attrJson = JsonUtils.fromJson("${paramMap["attr"]}", Map::class.java)
            // a missing flag counts as a first open
            val isFirstOpen = if ((attrJson?.get("is_first_open") ?: 1.0) == 1.0 || (attrJson?.get("is_first_open") ?: 1) == 1) true else false
            val createTime = attrJson?.get("create_time") ?: ""
            val install = attrJson?.get("install") ?: ""
            SensorsDataAPI.sharedInstance().track("user_open_report", JSONObject().apply {
                put("report_account_id", accountId)
                put("report_ad_account_id", adAccountId)
                put("report_ad_id", adId)
                put("report_adset_id", adsetId)
                put("report_campaign_id", campaignId)
                put("report_is_first_open", isFirstOpen)
                put("report_create_time", createTime)
                put("report_install", install)
                put("report_book_id", bookId)
                put("report_cookie_id", cookieId)
                put("report_fbc", fbc)
                put("report_fbp", fbp)
                put("report_pixel_id", pixelId)
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("SensorsConfig-->openReport-->exception: ${e.message}")
        }
    }

    /**
     * Merges the stored install-referrer JSON into the super-property object the caller is
     * building. On first use it may also adopt the referrer's ad id. Parse errors are printed and
     * swallowed, which leaves the object with whatever keys were already copied.
     */
    private fun fillSuperProperties(jsonObject: JSONObject) {
        try {
            val installReferrerJson = StartupPrefs.getInstallReferrer()
            if (!installReferrerJson.isNullOrEmpty()) {
                val rawJsonObject = JSONObject(installReferrerJson)
                val keys = rawJsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != null) {
                        // Only utm_is_instagram is read as a boolean, defaulting to false. Every
                        // other key is copied as its string form.
                        val value = if (key == "utm_is_instagram") {
                            rawJsonObject.optBoolean(key, false)
                        } else {
                            rawJsonObject.optString(key) ?: ""
                        }
                        jsonObject.put(key, value)
                    }
                }

                // For a deeplink launch, the referrer properties are still merged, but the ad id
                // below is not adopted.
                if (DeepLinkManager.getInstance().isFromDeeplink) {
                    return
                }

                // 如果之前还没设置过广告SuperProperty，且之前没有因为广告页面拉起app
                if (!PreferencesUtil.get("has_set_install_referrer", false)) {
                    // The referrer's ad id is adopted only when it is non-empty; it then becomes
                    // the current ad id both in ActivityFilter and in preferences, and the ad
                    // source is recorded.
                    val adId = rawJsonObject.optString("utm_ad_id")
                    if (!adId.isNullOrEmpty()) {
                        CaptainTransmitSciencePrecious().recordAdSource()
                        ActivityFilter.setAdId(adId)
                        PreferencesUtil.put("adId", adId)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Schedules trackTestPageView 500 ms later, so its activity checks see the activity list as it
     * stands at that later moment; only scheduling errors are caught here.
     */
    @JvmStatic
    fun delayTrackPageView(s: String?) {
        try {
            AppContext.postDelayed({
                trackTestPageView(s)
            }, 500L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends test_page_view only when no SustainJustifyQuotation is anywhere in the activity list
     * and the top activity is a MajorDeposit. Classes are compared by simple name.
     */
    private fun trackTestPageView(s: String?) {
        val activityList = ActivityUtils.getActivityList()
        var isWrite = false
        if (CollectionUtils2.isNotEmpty(activityList)) {
            for (activity in activityList) {
                if (TextUtils.equals(activity?.javaClass?.simpleName, SustainJustifyQuotation::class.java.simpleName)) {
                    isWrite = true
                    break
                }
            }
        }
        val topActivity = ActivityUtils.getTopActivity()
        // A null or empty page name sends nothing, even when both activity conditions hold.
        if (!isWrite && topActivity is MajorDeposit) {
            if (s.isNullOrEmpty()) {
                return
            }

            SensorsDataAPI.sharedInstance().track("test_page_view", JSONObject().apply {
                put("view_page_name", s)
            })
        }
    }

    /**
     * Builds user_install_or_topup_report from attribution parameters plus the custom_data JSON;
     * eventName is recorded as report_event. A missing map key becomes an empty string.
     */
    @JvmStatic
    fun trackTopUpReport(eventName: String, paramMap: SortedMap<String, Any?>) {
        try {
            val accountId = paramMap["account_id"] ?: ""
            val adAccountId = paramMap["ad_account_id"] ?: ""
            val adId = paramMap["ad_id"] ?: ""
            val adsetId = paramMap["adset_id"] ?: ""
            val campaignId = paramMap["campaign_id"] ?: ""
            val bookId = paramMap["book_id"] ?: ""
            val cookieId = paramMap["cookie_id"] ?: ""
            val fbc = paramMap["fbc"] ?: ""
            val fbp = paramMap["fbp"] ?: ""
            val pixelId = paramMap["pixel_id"] ?: ""
            // custom_data must hold JSON object text. A missing value becomes an empty string,
            // which the JSONObject constructor rejects, so the catch runs and no event is sent.
            val customJsonObject = JSONObject((paramMap["custom_data"] ?: "").toString())
            val localAdId = customJsonObject.opt("localAd_id")
            val order = customJsonObject.opt("orderId") ?: ""
            // A missing value defaults to 0.0. Any value equal to the Double 0.0 is sent as an
            // empty report_value; otherwise its toString is sent, so 9.99 becomes "9.99".
            val value = customJsonObject.opt("value") ?: 0.0
            SensorsDataAPI.sharedInstance().track("user_install_or_topup_report", JSONObject().apply {
                put("report_account_id", accountId)
                put("report_ad_account_id", adAccountId)
                put("report_ad_id", adId)
                put("report_adset_id", adsetId)
                put("report_campaign_id", campaignId)

                val attrJson = JsonUtils.fromJson("${paramMap["attr"]}", Map::class.java)
                // The three attr-derived fields are added only when attr parses; otherwise the
                // event goes out without them.
                attrJson?.let {
                    val isFirstOpen = if ((it["is_first_open"] ?: 1.0) == 1.0 || (it["is_first_open"] ?: 1) == 1) true else false
                    put("report_is_first_open", isFirstOpen)
                    put("report_create_time", it["create_time"] ?: "")
                    put("report_install", it["install"] ?: "")
                }

                put("report_book_id", bookId)
                put("report_cookie_id", cookieId)
                put("report_fbc", fbc)
                put("report_fbp", fbp)
                put("report_pixel_id", pixelId)
                put("report_event", eventName)
                put("report_localAd_id", localAdId)
                put("report_order", order)
                put("report_value", if (value == 0.0) "" else value.toString())
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("SensorsConfig-->registerTopUpReport-->exception: ${e.message}")
        }
    }

    /**
     * Sends the same event name as trackTopUpReport, but with a shorter set of fields taken
     * directly from the map. A purchase equal to the Double 0.0, including a missing one, is sent
     * as an empty report_value.
     */
    @JvmStatic
    fun trackPurchaseReport(eventName: String, paramMap: SortedMap<String, Any?>) {
        try {
            val accountId = paramMap["account_id"] ?: ""
            val adAccountId = paramMap["ad_account_id"] ?: ""
            val adId = paramMap["ad_id"] ?: ""
            val adsetId = paramMap["adset_id"] ?: ""
            val campaignId = paramMap["campaign_id"] ?: ""
            val bookId = paramMap["book_id"] ?: ""
            val order = paramMap["order_id"] ?: ""
            val purchase = paramMap["purchase"] ?: 0.0
            SensorsDataAPI.sharedInstance().track("user_install_or_topup_report", JSONObject().apply {
                put("report_account_id", accountId)
                put("report_ad_account_id", adAccountId)
                put("report_ad_id", adId)
                put("report_adset_id", adsetId)
                put("report_campaign_id", campaignId)
                put("report_book_id", bookId)
                put("report_event", eventName)
                put("report_order", order)
                put("report_value", if (purchase == 0.0) "" else purchase.toString())
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("SensorsConfig-->registerTopUpReport-->exception: ${e.message}")
        }
    }

    /**
     * Rounds an amount to two decimals with a '.' separator and parses it back. For example, 4.996
     * formats as "5.00" and returns 5.0, and 3.1 formats as "3.10" and returns 3.1.
     */
    private fun formatCash(cash: Double): Double {
        val decimalFormat = DecimalFormat("#0.00")
        val df = DecimalFormatSymbols()
        df.decimalSeparator = '.'
        decimalFormat.decimalFormatSymbols = df
        var result = decimalFormat.format(cash)
        if (!result.isNullOrEmpty() && result.contains(",")) {
            result = result.replace(",", ".");
        }
        return result.toDouble()
    }

    fun setDeviceProfile() {
        SensorsDataAPI.sharedInstance().profileSet("phone_type", Build.MODEL)
        SensorsDataAPI.sharedInstance().profileSet("system_version", Build.VERSION.RELEASE)
    }

    /**
     * Stores the promotion context that trackTopUpStart sends. source goes to topUpSource, which
     * trackTopUpResult also sends.
     */
    fun setPromotionInfo(touch: String?, id: String?, name: String?, source: String?) {
        touchWay = touch
        promotionId = id
        promotionName = name
        topUpSource = source
    }

    /**
     * Sends test_chapter_browse only for a non-empty book id and only when
     * DedupGate.uploadRechargeWithLog accepts the id and chapter pair.
     */
    fun trackChapterBrowseTest(s: String?, chapterIndex: Int) {
        try {
            if (s.isNullOrEmpty()) return
            if (!DedupGate.uploadRechargeWithLog(s, chapterIndex)) return
            SensorsDataAPI.sharedInstance().track("test_chapter_browse", JSONObject().apply {
                put("item_id", s)
                put("item_type", "book")
                put("chapter_index", chapterIndex)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the start of a top-up as user_top_up, combining its arguments with the stored
     * promotion and book-module context. The cash amount is rounded by formatCash, so 1.999 is
     * sent as 2.0.
     */
    fun trackTopUpStart(
        bookId: String?,
        itemType: String,
        order: String?,
        money: Double,
        coins: Int,
        bonus: Int,
        topUpMethod: String,
        isTopUp: Boolean,
        primaryAmountBeforeRecharge: String?,
        giveAmountBeforeRecharge: String?,
        activityAmountBeforeRecharge: String?
    ) {
        try {
            SensorsDataAPI.sharedInstance().track("user_top_up", JSONObject().apply {
                put("item_id", bookId ?: "")
                put("top_up_order", order)
                put("item_type", itemType)
                put("top_up_cash", formatCash(money))
                put("top_up_coins", coins)
                put("top_up_bonus", bonus)
                put("top_up_method", topUpMethod)
                put("is_top_up", isTopUp)
                put("touch_way", touchWay)
                put("promotion_id", promotionId)
                put("promotion_name", promotionName)
                put("top_up_source", topUpSource)
                put("book_module", bookModule)
                put("book_module_id", bookModuleId)
                // The stored position is zero-based and sent one-based: a position of 0 is sent as
                // 1, and -1 leaves the key out.
                if (bookPosition >= 0) {
                    put("book_position", bookPosition + 1)
                }
                put("source", Educate.source)
                // Each balance string must be an integer. A non-numeric one throws
                // NumberFormatException, which the catch swallows, so the event is lost; a null
                // one is sent as 0.
                put("primary_amount_before_recharge", primaryAmountBeforeRecharge?.toInt() ?: 0)
                put("give_amount_before_recharge", giveAmountBeforeRecharge?.toInt() ?: 0)
                put("activity_amount_before_recharge", activityAmountBeforeRecharge?.toInt() ?: 0)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the outcome of a top-up with the same amount and context handling as
     * trackTopUpStart. Here is_top_up is worked out from the logged-in user instead of being
     * passed in.
     */
    fun trackTopUpResult(
        bookId: String?,
        itemType: String,
        order: String?,
        isSuccess: Boolean,
        failReason: String,
        money: Double,
        coins: Int,
        bonus: Int,
        topUpMethod: String,
        primaryAmountBeforeRecharge: String?,
        giveAmountBeforeRecharge: String?,
        activityAmountBeforeRecharge: String?
    ) {
        try {
            SensorsDataAPI.sharedInstance().track("top_up_result", JSONObject().apply {
                put("item_id", bookId ?: "")
                put("top_up_order", order)
                put("item_type", itemType)
                put("top_up_cash", formatCash(money))
                put("top_up_coins", coins)
                put("top_up_bonus", bonus)
                put("top_up_method", topUpMethod)
                put("is_success", isSuccess)
                put("fail_reason", failReason)
                put("top_up_source", topUpSource)
                put("book_module", bookModule)
                put("book_module_id", bookModuleId)
                val isTopUp: Boolean
                // is_top_up is true only when a user is logged in and that user's is_paying equals
                // 0; with no user, it is false.
                val user = LoginManager2.getInstance()?.user
                isTopUp = user != null && user.is_paying == 0
                put("is_top_up", isTopUp)
                if (bookPosition >= 0) {
                    put("book_position", bookPosition + 1)
                }
                put("source", Educate.source)
                put("primary_amount_before_recharge", primaryAmountBeforeRecharge?.toInt() ?: 0)
                put("give_amount_before_recharge", giveAmountBeforeRecharge?.toInt() ?: 0)
                put("activity_amount_before_recharge", activityAmountBeforeRecharge?.toInt() ?: 0)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty url or a null time sends nothing. A null ip is sent as an empty string.
     */
    fun trackDnsParse(url: String?, time: Long?, ip: String?) {
        if (url.isNullOrEmpty() || time == null) return
        try {
            SensorsDataAPI.sharedInstance().track("dns_parse", JSONObject().apply {
                put("request_url", url)
                put("dns_parse_time_ms", time)
                put("dns_parse_ip", ip ?: "")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends request timing and also logs the built properties through also before they are
     * tracked. An empty url or a null time sends nothing.
     */
    fun trackRequestTime(url: String?, time: Long?, status: String?, msg: String?, isTry: Boolean?) {
        if (url.isNullOrEmpty() || time == null) return
        try {
            SensorsDataAPI.sharedInstance().track("track_request_time", JSONObject().apply {
                put("request_url", url)
                put("request_time_ms", time)
                put("request_status", status ?: "")
                put("msg", msg ?: "")
                put("is_try", isTry ?: false)
            }.also { Logger.debug(it.toString()) })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends TLS handshake timing; an empty url or a null time sends nothing.
     */
    fun trackTslTime(url: String?, tslTime: Long?) {
        if (url.isNullOrEmpty() || tslTime == null) return
        try {
            SensorsDataAPI.sharedInstance().track("tsl_time", JSONObject().apply {
                put("request_url", url)
                put("tsl_time_ms", tslTime)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the Sensors SDK and sets its auto-tracking. It then registers the super properties,
     * including the stored referrer data, and reports an install for a user who is already logged
     * in.
     */
    fun initSensors(context: Context) {
        // Test builds report to the default project and all others to production.
        val project = if (DeviceUtils.isTest) "default" else "production"
        val senSorsDataServer = "https://data.reading-metrics.example/sa?project=$project"
        val saConfigOptions = SAConfigOptions(senSorsDataServer).apply {
            setAutoTrackEventType(11)
            enableTrackPageLeave(true, true)
            ignorePageLeave(pageLeaveIgnored)
            enableTrackAppCrash()
            enableLog(DeviceUtils.isDebug)
        }
        // The SDK must start before the calls that follow, because each of them goes through
        // sharedInstance.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions)
        registerSuperProperties2(true)
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(ignoredActivities)
        SensorsDataAPI.sharedInstance().enableAutoTrackFragments(autoTrackFragments)

        // trackAppInstall also checks the user id itself, so a logged-out start reports no install
        // from either place.
        if (!AccountUtils.getUserId().isNullOrEmpty()) {
            trackAppInstall()
        }
    }

    /**
     * Hands reportAdReferrer to the shared thread pool. This try covers only handing over the
     * task; the task then runs on a pool thread, outside it.
     */
    fun reportReferrer(bean: InstallReferrerBean.ReferrerBean?, s: String?) {
        try {
            AppExecutors.getInstance().threadPool.executor.execute {
                reportAdReferrer(bean, s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends lock_page for a non-empty item id, then tells FacebookTracker both that a locked
     * chapter was viewed and that the reading pay page was shown.
     */
    fun trackLockPage(needTopUp: Boolean, itemId: String?, chapterIndex: Int) {
        try {
            if (itemId.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("lock_page", JSONObject().apply {
                put("need_top_up", needTopUp)
                put("item_id", itemId)
                put("item_type", "book")
                put("chapter_index", chapterIndex)
            })
            FacebookTracker.getInstance().trackLockedBrowse(itemId, chapterIndex)
            FacebookTracker.getInstance().trackPageExpose("reading", "pay_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the SDK in under this id. An empty or null id does nothing, so a previously logged-in
     * id stays in place.
     */
    fun loginSensors(id: String?) {
        if (id.isNullOrEmpty()) return
        SensorsDataAPI.sharedInstance().login(id)
    }

    fun trackLogout() {
        SensorsDataAPI.sharedInstance().track("logout")
        FacebookTracker.getInstance().trackLogout()
    }

    /**
     * Registers a view for SDK-driven module_exposure using a 0.2 area rate, a 2.0 stay duration
     * and repeated exposure. The FacebookTracker module expose call is made right away, not when
     * the SDK decides the view was seen.
     */
    fun trackExposureView(view: View?, pageName: String, moduleName: String?, moduleId: String) {
        try {
            val config = SAExposureConfig(0.2f, 2.0, true)
            val properties = JSONObject().apply {
                put("page_name", pageName)
                put("module_name", moduleName)
                put("module_id", moduleId)
            }
            val data = SAExposureData("module_exposure", properties, config)
            SensorsDataAPI.sharedInstance().addExposureView(view, data)
            FacebookTracker.getInstance().trackModuleExpose(moduleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends module_exposure immediately, without tying it to a view, and forwards the module name
     * to FacebookTracker.
     */
    fun trackModuleExposure(pageName: String, moduleName: String?, moduleId: String) {

        try {
            SensorsDataAPI.sharedInstance().track("module_exposure", JSONObject().apply {
                put("page_name", pageName)
                put("module_name", moduleName)
                put("module_id", moduleId)
            })
            FacebookTracker.getInstance().trackModuleExpose(moduleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always sends open_auto_unlock for a non-empty item; FacebookTracker hears about it only when
     * the unlock was not closed.
     */
    fun trackAutoUnlock(itemId: String?, closed: Boolean) {
        try {
            if (itemId.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("open_auto_unlock", JSONObject().apply {
                put("item_id", itemId)
                put("item_type", "book")
                put("is_action_close", closed)
            })
            if (!closed) FacebookTracker.getInstance().trackAutoUnlock(itemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends add_library and the FacebookTracker wishlist call only when
     * DedupGate.markOrderUniqueKey accepts the item id. A rejected id sends neither.
     */
    fun trackAddLibrary(pageName: String, itemId: String?) {
        try {
            if (itemId.isNullOrEmpty()) return
            if (!DedupGate.markOrderUniqueKey(itemId)) return
            SensorsDataAPI.sharedInstance().track("add_library", JSONObject().apply {
                put("page_name", pageName)
                put("item_id", itemId)
                put("item_type", "book")
            })
            FacebookTracker.getInstance().trackAddToWishlist(itemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires both a book id and a price method; a null chapter index is sent as 0.
     */
    fun trackVolumePurchase(bookId: String?, chapterIndex: Int?, priceMethod: String?) {
        if (bookId.isNullOrEmpty() || priceMethod.isNullOrEmpty()) return
        try {
            SensorsDataAPI.sharedInstance().track("volume_purchase", JSONObject().apply {
                put("item_id", bookId)
                put("chapter_index", chapterIndex ?: 0)
                put("buying_rules", priceMethod)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends page_element_click when page, element name and element id are all present.
     * page_element_type is added only when it is non-empty.
     */
    fun trackPageElementClick(pageName: String?, elementName: String?, elementId: String?, elementType: String? = "") {
        try {
            // Only JSONException is caught here, so any other exception, such as one raised by
            // FacebookTracker, reaches the caller.
            if (pageName.isNullOrEmpty() || elementName.isNullOrEmpty() || elementId.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("page_element_click", JSONObject().apply {
                put("page_name", pageName)
                put("page_element_name", elementName)
                put("page_element_id", elementId)
                if (!elementType.isNullOrEmpty()) {
                    put("page_element_type", elementType)
                }
            })
            FacebookTracker.getInstance().trackPageClick(elementName, elementName)
            // For library, me and rewards, a change from the last recorded page triggers
            // trackPageLeave with the current page name, and an expose is sent on every click. For
            // example, library, library, me gives two leaves and three exposes.
            if (pageName == "library" || pageName == "me" || pageName == "rewards") {
                if (lastPageName != pageName) {
                    FacebookTracker.getInstance().trackPageLeave(pageName, pageName)
                }
                lastPageName = pageName.orEmpty()
                FacebookTracker.getInstance().trackPageExpose(pageName, pageName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends book_click with a one-based position, so 0 is sent as 1 and a negative value leaves
     * the key out. The shared book context is not touched; setBookModule updates that.
     */
    fun trackBookClick(bookId: String?, pageName: String?, source: String?, sourceId: String?, bookPosition: Int) {
        try {
            if (bookId.isNullOrEmpty() || TextUtils.isDigitsOnly(bookId)) return
            SensorsDataAPI.sharedInstance().track("book_click", JSONObject().apply {
                put("item_id", bookId ?: "")
                put("item_type", "book")
                put("page_name", pageName)
                put("book_module", source)
                put("book_module_id", sourceId)
                if (bookPosition >= 0) {
                    put("book_position", bookPosition + 1)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends chapter_browse and the FacebookTracker chapter-read call only when
     * DedupGate.shouldUpload accepts the item and chapter pair. A null free flag counts as false.
     */
    fun trackChapterBrowse(itemId: String?, chapterIndex: Int, isChapterFree: Boolean?, source: String?) {
        try {
            if (itemId.isNullOrEmpty()) return
            if (!DedupGate.shouldUpload(itemId, chapterIndex)) return
            SensorsDataAPI.sharedInstance().track("chapter_browse", JSONObject().apply {
                put("item_id", itemId ?: "")
                put("item_type", "book")
                put("chapter_index", chapterIndex)
                put("chapter_is_free", isChapterFree ?: false)
                put("source", source)
            })
            FacebookTracker.getInstance().trackChapterRead(itemId, isChapterFree ?: false, chapterIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a push's type code into localized redirect and type labels, then reports the click.
     * Unknown or null types send empty labels.
     */
    fun trackPushClick(context: Context, pushBean: PushDataBean) {
        val pageRedirect: String
        val pushType: String
        val pt = pushBean.pushType ?: ""
        // Codes "0" to "3" select top-up, reader, reward and bookshelf labels; the labels come
        // from string resources, so they follow the context's locale.
        when (pt) {
            "0" -> {
                pageRedirect = context.getString(R.string.top_up_page)
                pushType = context.getString(R.string.push_recommend_recharge)
            }
            "1" -> {
                pageRedirect = context.getString(R.string.reader_page)
                pushType = context.getString(R.string.push_recommend_book)
            }
            "2" -> {
                pageRedirect = context.getString(R.string.reward_page)
                pushType = context.getString(R.string.daily_check_hint)
            }
            "3" -> {
                pageRedirect = context.getString(R.string.book_shelf_page)
                pushType = context.getString(R.string.book_shelf_update)
            }
            else -> {
                pageRedirect = ""
                pushType = ""
            }
        }
        try {
            SensorsDataAPI.sharedInstance().track("push_click", JSONObject().apply {
                put("page_redirect", pageRedirect)
                put("push_type", pushType)
                put("item_id", pushBean.bookId ?: "")
                put("item_type", if (pushBean.bookId?.isNotEmpty() == true) "book" else "")
                put("push_id", pushBean.pushId)
                put("push_content", pushBean.title)
            })
            FacebookTracker.getInstance().trackPushContent(pushBean.pushId, pushBean.title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zeroes all three tallies that accumulateCounters adds to.
     */
    fun resetCounters() {
        successCount = 0
        failCount = 0
        totalValue = 0
    }

    /**
     * Same type mapping as trackPushClick, but it accepts a null bean, whose id and title are then
     * sent as null.
     */
    fun trackPushDelivery(context: Context, bean: PushDataBean?) {
        val pageRedirect: String
        val pushType: String
        val pt = bean?.pushType ?: ""
        when (pt) {
            "0" -> {
                pageRedirect = context.getString(R.string.top_up_page)
                pushType = context.getString(R.string.push_recommend_recharge)
            }
            "1" -> {
                pageRedirect = context.getString(R.string.reader_page)
                pushType = context.getString(R.string.push_recommend_book)
            }
            "2" -> {
                pageRedirect = context.getString(R.string.reward_page)
                pushType = context.getString(R.string.daily_check_hint)
            }
            "3" -> {
                pageRedirect = context.getString(R.string.book_shelf_page)
                pushType = context.getString(R.string.book_shelf_update)
            }
            else -> {
                pageRedirect = ""
                pushType = ""
            }
        }
        try {
            SensorsDataAPI.sharedInstance().track("push_notification_delivery", JSONObject().apply {
                put("page_redirect", pageRedirect)
                put("push_type", pushType)
                put("item_id", bean?.bookId ?: "")
                put("item_type", if (bean?.bookId?.isNotEmpty() == true) "book" else "")
                put("push_id", bean?.pushId)
                put("push_content", bean?.title)
            })
            FacebookTracker.getInstance().trackPushReach(bean?.pushId, bean?.title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the promotion context used by the top-up events; promotionId keeps its value.
     */
    fun resetPageState() {
        touchWay = ""
        promotionName = ""
        topUpSource = ""
    }

    @Throws(JSONException::class)
    fun trackPushPopUp(action: String) {
        SensorsDataAPI.sharedInstance().track("push_pop_up", JSONObject().apply {
            put("action", action)
        })
        FacebookTracker.getInstance().trackPushPermission(action)
    }

    /**
     * Requires both a search word and an item id; with either one missing, neither the event nor
     * the FacebookTracker call is made.
     */
    fun trackSearchResultClick(searchWord: String?, itemId: String?) {
        try {
            if (searchWord.isNullOrEmpty() || itemId.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("click_search_result", JSONObject().apply {
                put("search_word", searchWord)
                put("item_id", itemId)
                put("item_type", "book")
            })
            FacebookTracker.getInstance().trackSearchBookClick(itemId, searchWord)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the super properties that the SDK attaches to later events. It adds the account id
     * and logs in when a user id exists, and merges the stored install referrer only when
     * isFirstInstall is true.
     */
    fun registerSuperProperties2(isFirstInstall: Boolean = false) {
        try {
            val jsonObject = JSONObject().apply {
                put("platform_type", "1")
                put("product_id", AppRestartUtils.getProductId())
                put("product_language", LocaleUtils.getLanguage())
                put("user_device_language", AppRestartUtils.getDeviceLanguage())
            }
            // The SDK login happens here as a side effect, so every registration also re-applies
            // the logged-in id.
            if (!AccountUtils.getUserId().isNullOrEmpty()) {
                jsonObject.put("account_id", AccountUtils.getUserId())
                loginSensors(AccountUtils.getUserId())
            }
            // Both callers shown pass true, in initSensors and after a referrer is saved, so each
            // registration re-reads the stored referrer.
            if (isFirstInstall) {
                fillSuperProperties(jsonObject)
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackCloseWindow(windowName: String?) {
        if (windowName.isNullOrEmpty()) return
        try {
            SensorsDataAPI.sharedInstance().track("close_window", JSONObject().apply {
                put("window_name", windowName)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports how a deeplink opened the app, adding the pixel id saved in preferences. openSource
     * is turned into a name by DeeplinkSource.nameOf.
     */
    fun trackDeeplink(deeplinkUrl: String?, deeplinkChannel: String?, itemId: String?, itemType: String?, openSource: Int) {
        try {
            SensorsDataAPI.sharedInstance().track("deeplink_source", JSONObject().apply {
                put("deeplink_url", deeplinkUrl ?: "")
                put("deeplink_channel", deeplinkChannel ?: "")
                put("item_id", itemId ?: "")
                put("item_type", itemType ?: "")
                put("deeplink_platform", "1")
                put("deeplink_open_source", DeeplinkSource.nameOf(openSource))
                val pixelId = PreferencesUtil.get("pixel_id", "")
                put("pixel_id", pixelId ?: "")
            })
            FacebookTracker.getInstance().trackDeeplinkOpen(itemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing page name sends nothing; a null order is sent as an empty string.
     */
    fun trackRestoreRecharge(itemId: String?, pageName: String?, order: String?) {
        if (pageName.isNullOrEmpty()) return
        try {
            SensorsDataAPI.sharedInstance().track("click_restore_recharge", JSONObject().apply {
                put("item_id", itemId)
                put("page_name", pageName)
                put("order", order ?: "")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends enter_reader for a non-empty item. Module fields are added only when non-empty, and
     * bookPosition is sent unchanged when it is zero or more.
     */
    fun trackEnterReader(itemId: String?, pageName: String?, itemType: String, isTitlePage: Boolean, isCollected: Boolean, bookModule: String?, bookModuleId: String?, bookPosition: Int, source: String?) {
        try {
            if (itemId.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("enter_reader", JSONObject().apply {
                put("item_id", itemId)
                put("item_type", itemType)
                put("is_title_page", isTitlePage)
                put("added_to_library", isCollected)
                if (!bookModule.isNullOrEmpty()) {
                    put("book_module", bookModule)
                }
                if (!bookModuleId.isNullOrEmpty()) {
                    put("book_module_id", bookModuleId)
                }
                if (bookPosition >= 0) {
                    put("book_position", bookPosition)
                }
                put("source", source)
            })
            FacebookTracker.getInstance().trackReaderEnter(itemId, pageName ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackRestoreResult(itemId: String?, pageName: String?, order: String?, isSuccess: Boolean?) {
        if (pageName.isNullOrEmpty()) return
        try {
            SensorsDataAPI.sharedInstance().track("restore_result", JSONObject().apply {
                put("item_id", itemId)
                put("page_name", pageName)
                put("order", order ?: "")
                put("is_success", isSuccess ?: false)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends exit_reader with reading totals for the visit, then tells FacebookTracker that the
     * reader was left.
     */
    fun trackExitReader(itemId: String?, pageName: String?, itemType: String, readAllChapters: Int, freeChapters: Int, paidChapters: Int, readTime: Int, readProgress: Double, readPositionChapters: Int, isCollected: Boolean, isFirstRead: Boolean, isLastChapter: Boolean, bookModule: String?, bookModuleId: String?, bookPosition: Int, source: String?) {
        try {
            if (itemId.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("exit_reader", JSONObject().apply {
                put("item_id", itemId)
                put("item_type", itemType)
                put("read_all_chapters", readAllChapters)
                put("free_chapters", freeChapters)
                put("paid_chapters", paidChapters)
                put("read_time", readTime)
                // With no position chapter, progress is sent as the integer 0; otherwise it is
                // rounded to two decimals, so 0.4567 is sent as 0.46.
                put("read_progress", if (readPositionChapters == 0) 0 else formatCash(readProgress))
                put("read_position_chapters", readPositionChapters)
                put("added_to_library", isCollected)
                put("is_first_read", isFirstRead)
                put("is_last_chapter", isLastChapter)
                put("is_new_chapter", isLastChapter)
                if (!bookModule.isNullOrEmpty()) {
                    put("book_module", bookModule)
                }
                if (!bookModuleId.isNullOrEmpty()) {
                    put("book_module_id", bookModuleId)
                }
                // Only -1 leaves book_position out; any other value is sent plus one, so 0 is sent
                // as 1.
                if (bookPosition != -1) {
                    put("book_position", bookPosition + 1)
                }
                put("source", source)
            })
            FacebookTracker.getInstance().trackReaderExit(itemId, pageName);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * daily_launch_source is written only on the first launch of a day, as recorded by
     * StartupPrefs, while launch_source is written on every call. A null or false isByIcon counts
     * as push.
     */
    fun setLaunchSource(isByIcon: Boolean?) {
        if (!StartupPrefs.isStartedToday()) {
            SensorsDataAPI.sharedInstance().profileSet("daily_launch_source", if (isByIcon == true) "icon" else "push")
            StartupPrefs.markStartedToday()
        }
        SensorsDataAPI.sharedInstance().profileSet("launch_source", if (isByIcon == true) "icon" else "push")
    }

    /**
     * Both a module id and a book id are needed; a null module or book name leaves that key out,
     * since JSONObject.put with a null value removes the key.
     */
    fun trackExposureBook(moduleName: String?, moduleId: String?, bookId: String?, bookName: String?) {
        if (moduleId.isNullOrEmpty() || bookId.isNullOrEmpty()) return
        try {
            SensorsDataAPI.sharedInstance().track("exposure_book", JSONObject().apply {
                put("exposure_module_name", moduleName)
                put("exposure_module_id", moduleId)
                put("exposure_book_id", bookId)
                put("exposure_book_name", bookName)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All three of word, word type and entrance must be non-empty, or nothing is sent.
     */
    fun trackSearch(searchWord: String?, key: String?, searchEntrance: String?, isFirstSearch: Boolean) {
        try {
            if (searchWord.isNullOrEmpty() || key.isNullOrEmpty() || searchEntrance.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("search", JSONObject().apply {
                put("search_word", searchWord)
                put("search_word_type", key)
                put("search_enterance", searchEntrance)
                put("is_first_search", isFirstSearch)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There is no guard here, so a null reason or size simply leaves that key out of file_parsing.
     */
    fun trackFileParsing(reason: String?,  size: String?) {
        try {
            SensorsDataAPI.sharedInstance().track("file_parsing", JSONObject().apply {
                put("parsing_fail_reason", reason)
                put("original_file_size", size)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackSearchClick() {
        SensorsDataAPI.sharedInstance().track("search_click")
        FacebookTracker.getInstance().trackSearchBoxClick()
    }

    /**
     * Promotion id and name are added only when non-empty. The float card type goes to both the
     * event and the FacebookTracker popup call.
     */
    fun trackFloatCardExposure(pageName: String, promotionId: String?, promotionName: String?, floatCardType: String?) {
        try {
            SensorsDataAPI.sharedInstance().track("float_card_exposure", JSONObject().apply {
                put("page_name", pageName)
                if (!promotionId.isNullOrEmpty()) {
                    put("promotion_id", promotionId)
                }
                if (!promotionName.isNullOrEmpty()) {
                    put("promotion_name", promotionName)
                }
                put("float_card_type", floatCardType)
            })
            FacebookTracker.getInstance().trackPopupExpose(floatCardType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires both the search word and its type before sending search_result and the
     * FacebookTracker results call.
     */
    fun trackSearchResult(key: String?, keyType: String?, resultFlag: Boolean, isFirstSearch: Boolean) {
        try {
            if (key.isNullOrEmpty() || keyType.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track("search_result", JSONObject().apply {
                put("search_word", key)
                put("search_word_type", keyType)
                put("hasResult", resultFlag)
                put("is_first_search", isFirstSearch)
            })
            FacebookTracker.getInstance().trackSearchResults(key, resultFlag, isFirstSearch)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the shared book-origin context read by the top-up events. A null position becomes 0,
     * which those events then send as book_position 1.
     */
    fun setBookModule(module: String?, moduleId: String?, position: Int?, source: String?) {
        bookModule = module
        bookModuleId = moduleId
        bookPosition = position ?: 0
        Educate.source = source
    }

    /**
     * Reads page_exposure_name from the SDK's last screen-view properties. A missing or empty
     * value gives an empty string; a non-string value fails the cast.
     */
    fun getLastPageSource(): String {
        val lastScreenTrackProperties = SensorsDataAPI.sharedInstance().lastScreenTrackProperties
        Logger.info("页面来源: $lastScreenTrackProperties")
        val pageExposureName = lastScreenTrackProperties.opt("page_exposure_name") as String?
        return if (pageExposureName.isNullOrEmpty()) "" else pageExposureName
    }

    /**
     * Looks up key in the page-exposure asset and copies its name, id and type under SDK property
     * names. A missing key or a bad asset leaves the returned object empty.
     */
    fun getPageExposureInfo(key: String): JSONObject {
        val jsonObject = JSONObject()
        try {
            val pageExposureObj = JSONObject(pageExposureJson).get(key) as JSONObject
            val pageName = pageExposureObj.opt("page_name")
            val pageId = pageExposureObj.opt("page_id")
            val pageType = pageExposureObj.opt("page_type")

            jsonObject.put("page_exposure_name", pageName)
            jsonObject.put("page_id", pageId)
            jsonObject.put("page_type", pageType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Genre positions arrive zero-based and are sent one-based, so 0 is sent as 1.
     */
    fun trackGenreExposure(position: Int, genreName: String?) {
        try {
            SensorsDataAPI.sharedInstance().track("genre_exposure", JSONObject().apply {
                put("genre_name", genreName)
                put("genre_position", position + 1)
            })
            FacebookTracker.getInstance().trackGenreExpose(genreName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null position sends nothing; otherwise it is sent one-based, like in trackGenreExposure.
     */
    fun trackGenreClick(genreName: String?, position: Int?) {
        if (position == null) return
        try {
            SensorsDataAPI.sharedInstance().track("genre_click", JSONObject().apply {
                put("genre_name", genreName)
                put("genre_position", position + 1)
            })
            FacebookTracker.getInstance().trackGenreClick(genreName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The bonus string is parsed as an integer. A non-numeric value throws, so neither the event
     * nor the FacebookTracker call is made; a null one is sent as 0.
     */
    fun trackGetBonus(method: String, bonus: String?) {
        try {
            SensorsDataAPI.sharedInstance().track("get_bonus", JSONObject().apply {
                put("method_of_obtaining", method)
                put("get_number_of_bonus", bonus?.toInt() ?: 0)
            })
            FacebookTracker.getInstance().trackBonusGet(method, bonus)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one to the success or the fail tally and adds bonusValue to the total. For example,
     * (true, 5), (true, 5), (false, 0) gives 2, 1 and 10.
     */
    fun accumulateCounters(success: Boolean, bonusValue: Int) {
        if (success) successCount++ else failCount++
        totalValue += bonusValue
    }

    fun setTurningPage(times: Int) {
        SensorsDataAPI.sharedInstance().profileSet("turning_page", times)
    }

    /**
     * Only an explicit true is written as true; null and false are both written as false.
     */
    fun setThreePartyBind(isBinGgOrFacebook: Boolean?) {
        SensorsDataAPI.sharedInstance().profileSet("is_bind_three_parties", isBinGgOrFacebook == true)
    }

    /**
     * Only an explicit true is written as true; null and false are both written as false.
     */
    fun setOpenNotification(isOpenNotification: Boolean?) {
        SensorsDataAPI.sharedInstance().profileSet("is_open_notification", isOpenNotification == true)
    }

    /**
     * Runs reportBookStats on the shared thread pool, so the profile counts are written off the
     * caller's thread.
     */
    fun exposeBookList(bookInfoList: List<BookInfo>?) {
        AppExecutors.getInstance().threadPool.executor.execute {
            reportBookStats(bookInfoList)
        }
    }

    // Members that callers use under the tracker's other names (EventTracker, TrackManager,
    // EventReporter, TrackHelper, PageLocationTracker): each does what the member above it names.

    /**
     * Registers a book cell with the SDK, which sends book_exposure itself when its exposure rule
     * is met; position is 1-based.
     */
    @JvmStatic
    fun trackExposure(view: View?, pageName: String?, module: String?, moduleId: String?, bookId: String?, position: Int) {
        // A null view or an empty book id registers nothing; the other text fields fall back to
        // empty strings.
        if (view == null || bookId.isNullOrEmpty()) return
        try {
            val properties = JSONObject().apply {
                put("page_name", pageName ?: "")
                put("module_name", module ?: "")
                put("module_id", moduleId ?: "")
                put("item_id", bookId)
                put("item_type", "book")
                put("book_position", position)
            }
            // Uses a 0.2 area rate, a 1.0 stay duration and no repeat, so each registered view
            // reports book_exposure at most once.
            SensorsDataAPI.sharedInstance().addExposureView(view, SAExposureData("book_exposure", properties, SAExposureConfig(0.2f, 1.0, false)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun bindExposure(view: View?, pageName: String?, module: String?, moduleId: String?, bookId: String?, position: Int) =
        trackExposure(view, pageName, module, moduleId, bookId, position)

    @JvmStatic
    fun trackView(view: View?, pageName: String?, module: String?, moduleId: String?, bookId: String?, position: Int) =
        trackExposure(view, pageName, module, moduleId, bookId, position)

    @JvmStatic
    fun trackItemView(view: View?, pageName: String?, module: String?, moduleId: String?, bookId: String?, position: Int) =
        trackExposure(view, pageName, module, moduleId, bookId, position)

    @JvmStatic
    fun trackClick(view: View?, pageName: String?, module: String?, moduleId: String?, bookId: String?, position: Int) =
        trackExposure(view, pageName, module, moduleId, bookId, position)

    @JvmStatic
    fun trackBanner(view: View?, pageName: String?, module: String?, moduleId: String?, bookId: String?, position: Int) =
        trackExposure(view, pageName, module, moduleId, bookId, position)

    /**
     * base, name, value and comBookId go to pageName, module, moduleId and bookId, in that order.
     */
    @JvmStatic
    fun trackBookExposure(view: View?, base: String?, name: String?, value: String?, comBookId: String?, position: Int) =
        trackExposure(view, base, name, value, comBookId, position)

    fun trackEvent(pageName: String?, elementName: String?, elementId: String?) =
        trackPageElementClick(pageName, elementName, elementId)

    fun trackRewardClick(pageName: String?, elementName: String?, elementId: String?) =
        trackPageElementClick(pageName, elementName, elementId)

    fun trackLoginButtonClick(pageName: String?, elementName: String?, elementId: String?) =
        trackPageElementClick(pageName, elementName, elementId)

    /**
     * pageName becomes the stored module, value becomes the module id, and index becomes the
     * position, with null read as 0.
     */
    fun trackBookModule(pageName: String?, value: String?, index: Int?, source: String?) =
        setBookModule(pageName, value, index, source)

    fun reportBookList(bookInfoList: List<BookInfo>?) = exposeBookList(bookInfoList)

    fun trackChapterRead(itemId: String?, chapterIndex: Int, isChapterFree: Boolean?, source: String?) =
        trackChapterBrowse(itemId, chapterIndex, isChapterFree, source)

    fun setTrackingEnabled() {
        isEnabled = true
    }

    /** The tracker itself, for callers that reach it as EventReporter.instance. */
    @JvmField
    val instance: Educate = this

    fun reportOrderCreated(
        bookId: String?, itemType: String, order: String?, money: Double, coins: Int, bonus: Int, topUpMethod: String,
        isTopUp: Boolean, primaryAmountBeforeRecharge: String?, giveAmountBeforeRecharge: String?,
        activityAmountBeforeRecharge: String?
    ) = trackTopUpStart(bookId, itemType, order, money, coins, bonus, topUpMethod, isTopUp,
        primaryAmountBeforeRecharge, giveAmountBeforeRecharge, activityAmountBeforeRecharge)

    fun reportPayResult(
        bookId: String?, itemType: String, order: String?, isSuccess: Boolean, failReason: String, money: Double,
        coins: Int, bonus: Int, topUpMethod: String, primaryAmountBeforeRecharge: String?,
        giveAmountBeforeRecharge: String?, activityAmountBeforeRecharge: String?
    ) = trackTopUpResult(bookId, itemType, order, isSuccess, failReason, money, coins, bonus, topUpMethod,
        primaryAmountBeforeRecharge, giveAmountBeforeRecharge, activityAmountBeforeRecharge)

    fun reportAutoBuy(itemId: String?, closed: Boolean) = trackAutoUnlock(itemId, closed)

    /**
     * The stored location is sent with the next user_login event.
     */
    @JvmStatic
    fun reportLoginFrom(location: String) {
        pageLocation = location
    }

    fun reportRechargeEntry(touch: String?, id: String?, name: String?, source: String?) =
        setPromotionInfo(touch, id, name, source)

    /** A web top-up opened from the reader: the page tab records the book it was for. */
    fun reportWebPay(tab: String?) {
        pageTab = tab ?: ""
    }

    fun reportClick(pageName: String?, elementName: String?, elementId: String?, elementType: String?) =
        trackPageElementClick(pageName, elementName, elementId, elementType)

    fun reportPayViewShown(needTopUp: Boolean, itemId: String?, chapterIndex: Int) =
        trackLockPage(needTopUp, itemId, chapterIndex)

    fun trackPayState(needTopUp: Boolean, itemId: String?, chapterIndex: Int) =
        trackLockPage(needTopUp, itemId, chapterIndex)

    fun accumulateCounts(success: Boolean, bonusValue: Int) = accumulateCounters(success, bonusValue)

    /** The reader's page-turn animation (PageAnimMode ordinal) as a user property. */
    fun trackAnimMode(mode: Int) {
        try {
            SensorsDataAPI.sharedInstance().profileSet("page_anim_mode", mode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
