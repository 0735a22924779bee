/*
 * Builds signed tracking payloads from a stored deep link, the install referrer, and account and
 * device data, then posts them to tracking endpoints. Payloads that keep failing are stored so
 * they can be sent again later. Each public entry point fills a TreeMap, adds a "sign" MD5
 * computed over every other entry in key order, and hands the map to a retry method. That method
 * makes up to three attempts through DelayedCallback.runAfterSeconds, passing the attempt count.
 * Payloads that fail three times, or that lack an account id or ad id, go to ActivityFilter;
 * checkFBTrackData later reloads them, puts in the current account_id and posts them again. Shared
 * state lives in PreferencesUtil flags such as "report_user_info_backtrace" and the install flags,
 * which the report and event callbacks clear so later payloads stop reporting a first open or new
 * install.
 */
package com.star.grieve.relaxPartialPowerful

import app.analytics.DedupGate
import app.analytics.DelayedCallback
import app.deeplink.DeepLinkManager
import analytics.TrackingKeys
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import endpoints.ApiConstants
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.HashUtils
import com.baidu.baselibrary.util.JsonUtils
import com.baidu.baselibrary.util.ScreenUtils
import com.blankj.utilcode.util.EncryptUtils
import com.github.landerix.app.FBTrackResponseBean
import com.google.gson.JsonObject
import com.star.legislationSettlement.Educate
import com.tencent.common.util.PreferencesUtil
import com.tencent.common.util.TimeUtils
import log.Logger
import login.LoginManager2
import app.network.ObjectCallback as ApiCallback
import org.json.JSONObject
import app.reader.ActivityFilter
import app.startup.StartupPrefs
import status.AppStatus
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Formatter
import java.util.Locale
import java.util.SortedMap
import java.util.TimeZone
import java.util.TreeMap

/**
 * Presenter with no fields: every method reads account, preference and device values when it is
 * called, so results depend on whether login has happened and a deep link has been stored.
 */
class GediterraneanUtilizeCommitInstant : BasePresenter<BaseView<Any>>() {

    /**
     * 检测 失败的 sdk log 并上报
     */
    private fun checkTrackFailSDKLogs() {
        // Stored SDK logs are replayed only once an account exists, because trackSDKLog overwrites
        // account_id with the current id before re-signing; a null or empty list posts nothing.
        if (AccountUtils.getAccountId().isNullOrEmpty()) {
            return
        }
        val logs: List<String>? = ActivityFilter.getFailSdkLogs()
        if (logs != null && logs.isNotEmpty()) {
            for (item in logs) {
                // Each log is posted on its own; trackSDKLog removes a log from the store only on
                // success, so a failed one stays for the next call.
                trackSDKLog(item)
            }
        }
    }

    /**
     * 生成签名参数
     * @param signMap SortedMap<String, Any>
     * @return String
     */
    private fun generateSignParam(signMap: SortedMap<String, Any?>): String {
        // The signing string is built as key=value pairs joined by "&" in the map's sorted key
        // order, e.g. {b=2, a=1} gives "a=1&b=2"; a null value is appended as the text "null".
        val sb = StringBuilder()
        for ((key, value) in signMap) {
            sb.append(key)
                .append("=")
                .append(value)
                .append("&")
        }
        var generateParam = sb.toString()
        // Dropping the trailing "&" matters because the hash covers the exact string; an empty map
        // yields an empty string and skips this step.
        if (generateParam.isNotEmpty() && generateParam.endsWith("&")) {
            generateParam = generateParam.substring(0, generateParam.length - 1)
        }

        // The UTF-8 encode and decode round trip leaves the string unchanged; the result is the
        // hex MD5 digest from EncryptUtils, which callers store under "sign" after every other
        // field is set.
        val generateParamBytes = generateParam.toByteArray(StandardCharsets.UTF_8)
        return EncryptUtils.encryptMD5ToString(
            String(
                generateParamBytes,
                StandardCharsets.UTF_8
            ), ""
        )
    }

    /**
     * get 一些信息
     * @return MutableMap<String, Any?>
     */
    private fun getAttrMap(): MutableMap<String, Any?> {
        // Creation time falls back to LoginManager2 when the account copy is empty; if both are
        // empty the key is left out rather than sent empty.
        var createTime = AccountUtils.getCreateTime()
        if (createTime.isNullOrEmpty()) {
            createTime = LoginManager2.getInstance().getCreateTime()
        }
        val attrMap = mutableMapOf<String, Any?>()
        if (!createTime.isNullOrEmpty()) {
            attrMap["create_time"] = createTime
        }
        // is_first_open stays 1 until saveRegisterEventStatus stores false under FIRST_OPEN_FLAG;
        // a missing preference counts as true.
        attrMap["is_first_open"] =
            if (PreferencesUtil.get(
                    TrackingKeys.Install.FIRST_OPEN_FLAG,
                    true
                )
            ) 1 else 0
        // "new" wins over "upgrade": with is_new_install_register true and versionChanged also
        // true the value is still "new", and only when both are false is it "notInstall".
        attrMap["install"] =
            if (PreferencesUtil.get("is_new_install_register", false)) "new" else if (
                AppStatus.versionChanged
            ) "upgrade" else "notInstall"
        return attrMap
    }

    /**
     * get param list
     * @return MutableList<String>
     */
    private fun getParamList(): MutableList<String> {
        // The list is positional and is serialized as a JSON array under "extinfo", so fields are
        // read by index; adding or removing an entry shifts every later field. It always holds 16
        // entries, several of them empty strings.
        val getParamList = mutableListOf<String>()
        getParamList.add("")
        getParamList.add(AppRestartUtils.getPackageName()) // package name
        getParamList.add(AppRestartUtils.getVersionName()) // app version
        getParamList.add(AppRestartUtils.getVersionName()) // app version
        getParamList.add(Build.VERSION.RELEASE) // os version
        getParamList.add(Build.MODEL) // device model
        // Locale is language and country joined by a hyphen, e.g. "en" and "US" give "en-US".
        val local = AppRestartUtils.getLanguage() + "-" + AppRestartUtils.getCountry()
        getParamList.add(local) // locale
        var timeZoneString = ""
        val timeZone = AppRestartUtils.getTimeZone()
        // With no stored zone id this entry stays empty. TimeZone.getTimeZone returns GMT for an
        // id it does not recognise, and passing false gives the short standard-time name, ignoring
        // daylight saving.
        if (!timeZone.isNullOrEmpty()) {
            val tz = TimeZone.getTimeZone(AppRestartUtils.getTimeZone())
            timeZoneString = tz.getDisplayName(false, TimeZone.SHORT)
        }
        getParamList.add(timeZoneString)  // time zone
        getParamList.add("")
        var width = 0
        var height = 0
        // Without an application context both screen dimensions are sent as "0".
        val context: Context? = AppContext.getContext()
        if (context != null) {
            width = ScreenUtils.getScreenWidth(context)
            height = ScreenUtils.getScreenHeight(context)
        }
        getParamList.add(width.toString())   // screen width
        getParamList.add(height.toString())  // screen height
        getParamList.add(ScreenUtils.getDensity().toString())  // screen density
        getParamList.add("")
        getParamList.add("")
        getParamList.add("")
        // The raw zone id goes last, apart from the short display name at index 7.
        getParamList.add(AppRestartUtils.getTimeZone()) // timezoneid

        return getParamList
    }

    /**
     * get user data
     * @return JSONObject
     */
    private fun getUserData(): JSONObject {
        // Every field defaults to an empty string, so the JSON carries each key even when no user
        // is logged in.
        var email = ""
        var phone = ""
        var gender = ""
        val user = LoginManager2.getInstance().getUser()
        if (user != null) {
            email = user.email
            phone = user.phone
            if (user.sex != 1) {
                gender = ""
            }
        }
        val fbLoginId = PreferencesUtil.get("facebook_id", "")
        // The "http.agent" system property may be unset, in which case an empty user agent is
        // sent.
        var userAgent = System.getProperty("http.agent")
        if (userAgent == null) userAgent = ""
        val regionInfo = AccountUtils.getRegionInfo()
        var city = ""
        var zip = ""
        // Region info is expected as "city,zip": "Paris,75001" gives city "Paris" and zip "75001",
        // while a value without a comma leaves both empty and any parts after the second are
        // ignored.
        if (!regionInfo.isNullOrEmpty()) {
            val regionInfos = regionInfo.split(",")
            if (regionInfos.size > 1) {
                city = regionInfos[0]
                zip = regionInfos[1]
            }
        }
        val userData = JSONObject()
        userData.put("email", email)
        userData.put("phone", phone)
        userData.put("fb_login_id", fbLoginId)
        userData.put("country", AppRestartUtils.getCountry())
        userData.put("", gender)
        userData.put("", city)
        userData.put("", zip)
        userData.put("", userAgent)
        return userData
    }

    /**
     * report user info data Failure
     * @param failCount Int
     * @param signMap SortedMap<String, Any>
     */
    internal fun retryReportUserInfoBackTrace(
        failCount: Int,
        signMap: SortedMap<String, Any?>
    ) {
        // failCount is both the attempt index and the argument to DelayedCallback.runAfterSeconds,
        // so the first call passes 0 and the retries pass 1 and 2.
        DelayedCallback.runAfterSeconds(failCount) {
            post(
                ApiConstants.launchOpenReportBacktrackUrl,
                signMap,
                object : ApiCallback<FBTrackResponseBean>() {
                    override fun onError(e: ApiException?) {
                        // Attempts run for failCount 0, 1 and 2. When the third fails, the flag is
                        // set so reportUserInfoBackTrace will not rebuild the payload, and the
                        // payload is stored for trackFailReportUserInfoBackTraceData to resend.
                        if (failCount + 1 < 3) {
                            retryReportUserInfoBackTrace(failCount + 1, signMap)
                        } else {
                            PreferencesUtil.put("report_user_info_backtrace", true)
                            ActivityFilter.saveFailReportUserInfoBackTrace(JsonUtils.toJson(signMap))
                        }
                        Logger.d("FBTrackPresenter-->reportUserInfoBackTrace fail-->code: " + e?.code + ", msg: " + e?.msg)
                    }

                    override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                        // The flag is written before the bean is checked; a null bean is routed
                        // through onError, which can still schedule a retry.
                        PreferencesUtil.put("report_user_info_backtrace", true)
                        if (null == bean) {
                            this.onError(ApiException(-10000, "error"))
                        } else {
                            if (bean.code == 0) {
                                Logger.d("FBTrackPresenter-->reportUserInfoBackTrace success------")
                            }
                        }
                    }
                })
        }

        // This logs when the attempt is scheduled, not when it completes.
        Logger.d("FBTrackPresenter-->reportUserInfoBackTrace-->param: " + JsonUtils.toJson(signMap))

    }

    internal fun savePurchaseOrLoginLog(
        signMap: SortedMap<String, Any?>,
        isSuccess: Boolean,
        failMsg: String? = ""
    ) {
        // Only Purchase and CompleteRegistration are logged; any other event name, or an empty
        // map, does nothing.
        val isTrackEvent = signMap["event"] == "Purchase" || signMap["event"] == "CompleteRegistration"
        if (signMap.isNotEmpty() && isTrackEvent) {
            if (signMap["event"] == "Purchase") {
                // custom_data is cast to String, so a non-string value throws ClassCastException,
                // and invalid JSON makes JSONObject throw JSONException; neither is caught here.
                val customData = signMap["custom_data"] as String?
                if (!customData.isNullOrEmpty()) {
                    val customJsonObj = JSONObject(customData)
                    // opt returns null for a missing key, which appears as "null" in the log line.
                    val value = customJsonObj.opt("value")
                    val orderId = customJsonObj.opt("orderId")
                    val localAdId = customJsonObj.opt("localAd_id")
                    if (isSuccess) {
                        Logger.d("FBTrackPresenter--->trackPurchaseEventSuccess-->price: $value, orderId: $orderId$localAdId")
                    } else {
                        Logger.d("FBTrackPresenter--->trackPurchaseEventSuccess-->price: $value, orderId: $orderId$localAdId, failMsg: $failMsg")
                    }
                }
            } else {
                if (isSuccess) {
                    Logger.d("FBTrackPresenter--->trackLoginEventSuccess")
                } else {
                    Logger.d("FBTrackPresenter--->trackLoginEventSuccess-->failMsg: $failMsg")
                }
            }
        }
    }

    internal fun saveRegisterEventStatus() {
        // Clearing both flags makes later getAttrMap calls report is_first_open 0 and stops "new"
        // being chosen for install; retryTrackEvent calls this after every CompleteRegistration
        // response.
        PreferencesUtil.put(TrackingKeys.Install.FIRST_OPEN_FLAG, false)
        PreferencesUtil.put("is_new_install_register", false)
    }

    /**
     * track fail data
     * @param failData String?
     */
    private fun trackFailEvent(failData: String?) {
        try {
            // Stored events are resent only when an account exists, because the current account id
            // replaces the stored one; events saved by trackEvent before login carry an empty id.
            if (AccountUtils.getAccountId().isNullOrEmpty() || failData.isNullOrEmpty()) {
                return
            }
            val signMap: SortedMap<String, Any?>? = JsonUtils.fromJson(
                failData,
                SortedMap::class.java
            ) as SortedMap<String, Any?>?
            if (signMap == null) {
                return
            }
            signMap["account_id"] = AccountUtils.getAccountId()
            // The old sign is removed before hashing so it is not part of the new signing string;
            // the new sign then covers the refreshed account_id.
            signMap.remove("sign")
            signMap["sign"] = generateSignParam(signMap)
            post(
                ApiConstants.fbTrackingUrl,
                signMap,
                object : ApiCallback<FBTrackResponseBean>() {
                    // An error does nothing, so the event stays in ActivityFilter and is tried
                    // again on the next checkFBTrackData call.
                    override fun onError(e: ApiException?) {
                    }

                    override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                        // The false flag selects the single-event store, matching
                        // getFailEvents(false) in checkFBTrackData.
                        ActivityFilter.removeFailEvent(failData, false)
                    }
                })
        } catch (e: Exception) {
            // A parse or signing exception is printed and logged, and the stored event is left in
            // place.
            e.printStackTrace()
            Logger.d("FBTrackPresenter-->trackFailEvent-->" + e.message)
        }
    }

    /**
     * track batch fail data
     * @param failData String?
     */
    private fun trackFailEventBatch(failData: String?) {
        try {
            if (AccountUtils.getAccountId().isNullOrEmpty() || failData.isNullOrEmpty()) {
                return
            }
            val signMap: SortedMap<String, Any?>? = JsonUtils.fromJson(
                failData,
                SortedMap::class.java
            ) as SortedMap<String, Any?>?
            if (signMap == null) {
                return
            }
            // Same reload, account refresh and re-sign as trackFailEvent, but the map is posted to
            // the batch endpoint.
            signMap["account_id"] = AccountUtils.getAccountId()
            signMap.remove("sign")
            signMap["sign"] = generateSignParam(signMap)
            post(
                ApiConstants.fbTrackingBatchUrl,
                signMap,
                object : ApiCallback<FBTrackResponseBean>() {
                    override fun onError(e: ApiException?) {
                    }

                    override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                        // The true flag removes the entry from the batch store that
                        // checkFBTrackData reads with getFailEvents(true).
                        ActivityFilter.removeFailEvent(failData, true)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("FBTrackPresenter-->trackFailEventBatch-->" + e.message)
        }

    }

    /**
     * track sdk data
     * @param logContent String?
     */
    private fun trackSDKLog(logContent: String?) {
        // Unlike the event replays, this method does not check the account itself;
        // checkTrackFailSDKLogs does that before calling it.
        if (logContent.isNullOrEmpty()) {
            return
        }
        val signMap: SortedMap<String, Any?>? = JsonUtils.fromJson(
            logContent,
            SortedMap::class.java
        ) as SortedMap<String, Any?>?
        if (signMap == null) {
            return
        }
        // The current account id replaces the stored one, and the sign is recomputed without the
        // old sign, as in trackFailEvent.
        signMap["account_id"] = AccountUtils.getAccountId()
        signMap.remove("sign")
        signMap["sign"] = generateSignParam(signMap)
        post(ApiConstants.fbTrackingLogsUrl, signMap, object : ApiCallback<FBTrackResponseBean>() {
            override fun onError(e: ApiException?) {
                // On error the log stays stored for a later checkTrackFailSDKLogs call.
                Logger.d("FBTrackPresenter-->trackFailSDKLogs-->fail-->code: " + e?.code + ", msg: " + e?.msg)
            }

            override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                ActivityFilter.removeFailSdkLog(logContent)
                Logger.d("FBTrackPresenter-->trackFailSDKLogs-->Success")
            }
        })
    }

    fun checkFBTrackData() {
        // Replays run in a fixed order: single events, batch events, the stored user-info report,
        // then SDK logs. Each post is asynchronous, so later replays do not wait for earlier ones.
        val failEvents = ActivityFilter.getFailEvents(false)
        if (failEvents != null && CollectionUtils2.isNotEmpty(failEvents)) {
            for (item in failEvents) {
                trackFailEvent(item)
            }
        }

        val failBatchEvents = ActivityFilter.getFailEvents(true)
        if (failBatchEvents != null && CollectionUtils2.isNotEmpty(failBatchEvents)) {
            for (item in failBatchEvents) {
                trackFailEventBatch(item)
            }
        }

        // The stored backtrace report is not replayed here; trackFailReportUserInfoBackTraceData
        // has to be called separately.
        trackFailReportUserInfoData()
        checkTrackFailSDKLogs()
    }

    fun reportUserInfo() {
        try {
            // Both an account id and a stored deep link are required; without either, nothing is
            // sent and nothing is stored for later.
            if (AccountUtils.getAccountId().isNullOrEmpty()) {
                return
            }
            val deeplinkContent = PreferencesUtil.get("web_deep_link_uri", "")
            if (deeplinkContent.isNullOrEmpty()) {
                Logger.d("FBTrackPresenter-->reportUserInfo-->deeplinkContent is empty")
                return
            }
            var book_id = ""
            PreferencesUtil.get("install_from_google_play", false)
            var createTime = AccountUtils.getCreateTime()
            if (createTime.isNullOrEmpty()) {
                createTime = LoginManager2.getInstance().getCreateTime()
            }
            val attrMap = mutableMapOf<String, Any?>()
            if (!createTime.isNullOrEmpty()) {
                attrMap["create_time"] = createTime
            }
            // This attr reads INSTALL_FLAG and "is_new_install", which retryReportUserInfo clears
            // after its first response. getAttrMap reads the registration flags instead.
            attrMap["is_first_open"] =
                if (PreferencesUtil.get(
                        TrackingKeys.Install.INSTALL_FLAG,
                        true
                    )
                ) 1 else 0
            attrMap["install"] =
                if (PreferencesUtil.get("is_new_install", false)) "new" else if (AppStatus.versionChanged) "upgrade" else "notInstall"
            var linkValue = ""
            var ad_account_id = ""
            var campaign_id = ""
            var adset_id = ""
            var cookie_id = ""
            var pixel_id = ""
            var linkExtra = ""
            var linkSuffix = ""
            // Every "deep_link_value=" is removed and the rest is URL-decoded before parsing. A
            // stored query such as book%3D12%26utm_campaign_id%3D7 becomes
            // book=12&utm_campaign_id=7, giving book_id "12" and campaign_id "7". Malformed
            // percent escapes make URLDecoder throw, which the catch below logs.
            val deepLinkJson = deeplinkContent.replace("deep_link_value=", "")
            val deepLinkUri =
                Uri.parse(URLDecoder.decode(deepLinkJson, StandardCharsets.UTF_8.toString()))
            // Each missing query parameter becomes an empty string, and book_id keeps its empty
            // default.
            if (deepLinkUri != null) {
                linkValue = deepLinkUri.getQueryParameter("")?:""
                ad_account_id = deepLinkUri.getQueryParameter("")?:""
                campaign_id = deepLinkUri.getQueryParameter("utm_campaign_id")?:""
                adset_id = deepLinkUri.getQueryParameter("utm_adset_id")?:""
                book_id =
                    deepLinkUri.getQueryParameter("book") ?: book_id
                cookie_id = deepLinkUri.getQueryParameter("cookie_id")?:""
                pixel_id = deepLinkUri.getQueryParameter("pixel_id")?:""
                linkExtra = deepLinkUri.getQueryParameter("")?:""
                linkSuffix = deepLinkUri.getQueryParameter("")?:""
            }

            val appData = JSONObject()
            appData.put("extinfo", JsonUtils.toJson(getParamList()))
            appData.put("advertiser_tracking_enabled", true)
            appData.put("application_tracking_enabled", true)

            val userData = getUserData()

            // TreeMap keeps keys sorted, which makes the signing string in generateSignParam the
            // same for the same values.
            val signMap: SortedMap<String, Any?> = TreeMap()
            signMap["account_id"] = AccountUtils.getAccountId()
            signMap[""] = linkValue
            signMap["ad_account_id"] = ad_account_id
            signMap["campaign_id"] = campaign_id
            signMap["adset_id"] = adset_id
            signMap["book_id"] = book_id
            signMap["cookie_id"] = cookie_id
            signMap["pixel_id"] = pixel_id
            signMap[""] = linkExtra
            signMap[""] = linkSuffix
            signMap["event"] = "register"
            signMap["attr"] = JsonUtils.toJson(attrMap)
            signMap["app_data"] = appData.toString()
            signMap["user_data"] = userData.toString()
            signMap["package"] = AppRestartUtils.getPackageName()
            signMap["platform"] = "1"
            signMap["product_id"] = AppRestartUtils.getProductId()
            signMap["version"] = AppRestartUtils.getVersionName()
            signMap["time"] = TimeUtils.getUTCTime()
            signMap["utm_source"] = "facebook_h5_app"
            // The millisecond nonce makes each built payload, and so its sign, differ even when
            // every other field repeats.
            signMap["nonce"] = System.currentTimeMillis().toString()
            // sign must be the last entry set, since a field added after it would be posted but
            // not covered by the hash.
            signMap["sign"] = generateSignParam(signMap)

            // Starting at failCount 0 gives the full three attempts.
            retryReportUserInfo(0, signMap)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("FBTrackPresenter-->reportUserInfo-->" + e.message)
        }
    }

    fun reportUserInfoBackTrace() {
        try {
            // The flag is set by a successful report in retryReportUserInfo or when
            // retryReportUserInfoBackTrace ends, so after either of those this returns at once.
            val reported = PreferencesUtil.get("report_user_info_backtrace", false)
            if (reported) {
                return
            }
            if (AccountUtils.getAccountId().isNullOrEmpty()) {
                return
            }
            val deeplinkContent = PreferencesUtil.get("web_deep_link_uri", "")
            if (deeplinkContent.isNullOrEmpty()) {
                Logger.d("FBTrackPresenter-->reportUserInfoBackTrace-->deeplinkContent is empty")
                return
            }
            var book_id = ""
            var createTime = AccountUtils.getCreateTime()
            if (createTime.isNullOrEmpty()) {
                createTime = LoginManager2.getInstance().getCreateTime()
            }
            val attrMap = mutableMapOf<String, Any?>()
            if (!createTime.isNullOrEmpty()) {
                attrMap["create_time"] = createTime
            }
            attrMap["is_first_open"] =
                if (PreferencesUtil.get(
                        TrackingKeys.Install.INSTALL_FLAG,
                        true
                    )
                ) 1 else 0
            attrMap["install"] =
                if (PreferencesUtil.get("is_new_install", false)) "new" else if (AppStatus.versionChanged) "upgrade" else "notInstall"

            var linkValue = ""
            var ad_account_id = ""
            var campaign_id = ""
            var adset_id = ""
            var cookie_id = ""
            var pixel_id = ""
            var linkExtra = ""
            var linkSuffix = ""

            val deepLinkJson = deeplinkContent.replace("deep_link_value=", "")
            val deepLinkUri =
                Uri.parse(URLDecoder.decode(deepLinkJson, StandardCharsets.UTF_8.toString()))
            if (deepLinkUri != null) {
                linkValue = deepLinkUri.getQueryParameter("")?:""
                ad_account_id = deepLinkUri.getQueryParameter("")?:""
                campaign_id = deepLinkUri.getQueryParameter("utm_campaign_id")?:""
                adset_id = deepLinkUri.getQueryParameter("utm_adset_id")?:""
                book_id =
                    deepLinkUri.getQueryParameter("book") ?: book_id
                cookie_id = deepLinkUri.getQueryParameter("cookie_id")?:""
                pixel_id = deepLinkUri.getQueryParameter("pixel_id")?:""
                linkExtra = deepLinkUri.getQueryParameter("")?:""
                linkSuffix = deepLinkUri.getQueryParameter("")?:""
            }

            val appData = JSONObject()
            appData.put("extinfo", JsonUtils.toJson(getParamList()))
            appData.put("advertiser_tracking_enabled", true)
            appData.put("application_tracking_enabled", true)

            val userData = getUserData()

            val signMap: SortedMap<String, Any?> = TreeMap()
            signMap["account_id"] = AccountUtils.getAccountId()
            signMap[""] = linkValue
            signMap["ad_account_id"] = ad_account_id
            signMap["campaign_id"] = campaign_id
            signMap["adset_id"] = adset_id
            signMap["book_id"] = book_id
            signMap["cookie_id"] = cookie_id
            signMap["pixel_id"] = pixel_id
            signMap[""] = linkExtra
            signMap[""] = linkSuffix
            // The payload matches reportUserInfo apart from this event name and the endpoint it is
            // posted to.
            signMap["event"] = "report_backtrack"
            signMap["attr"] = JsonUtils.toJson(attrMap)
            signMap["app_data"] = appData.toString()
            signMap["user_data"] = userData.toString()
            signMap["package"] = AppRestartUtils.getPackageName()
            signMap["platform"] = "1"
            signMap["product_id"] = AppRestartUtils.getProductId()
            signMap["version"] = AppRestartUtils.getVersionName()
            signMap["time"] = TimeUtils.getUTCTime()
            signMap["utm_source"] = "facebook_h5_app"
            signMap["nonce"] = System.currentTimeMillis().toString()
            signMap["sign"] = generateSignParam(signMap)

            retryReportUserInfoBackTrace(0, signMap)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("FBTrackPresenter-->reportUserInfoBackTrace-->" + e.message)
        }
    }

    /**
     * report user info data Failure
     * @param failCount Int
     * @param paramMap SortedMap<String, Any>
     */
    fun retryReportUserInfo(failCount: Int, paramMap: SortedMap<String, Any?>) {
        // The gate check comes first, so a call that DedupGate rejects neither reports through
        // Educate nor posts.
        if (!DedupGate.isFirst()) {
            return
        }
        // This runs on every attempt that passes the gate, including retries, before the delayed
        // post.
        Educate.trackOpenReport(paramMap)
        DelayedCallback.runAfterSeconds(failCount) {
            post(ApiConstants.launchOpenReportUrl, paramMap, object : ApiCallback<FBTrackResponseBean>() {
                override fun onError(e: ApiException?) {
                    // Both install flags are cleared on any outcome, so a rebuilt payload reports
                    // is_first_open 0 and never "new".
                    PreferencesUtil.put(TrackingKeys.Install.INSTALL_FLAG, false)
                    PreferencesUtil.put("is_new_install", false)
                    // The gate flag is set back to true before the retry re-enters this method,
                    // whose first step checks DedupGate.isFirst().
                    DedupGate.isFirst = true
                    // Three attempts in total: the final failure stores the payload for
                    // trackFailReportUserInfoData, which checkFBTrackData calls.
                    if (failCount + 1 < 3) {
                        retryReportUserInfo(failCount + 1, paramMap)
                    } else {
                        ActivityFilter.saveFailReportUserInfo(JsonUtils.toJson(paramMap))
                    }
                    Logger.d("FBTrackPresenter-->reportUserInfo fail-->code: " + e?.code + ", msg: " + e?.msg)
                }

                override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                    PreferencesUtil.put(TrackingKeys.Install.INSTALL_FLAG, false)
                    PreferencesUtil.put("is_new_install", false)
                    // A null bean is handled as an error and can schedule a retry; the backtrace
                    // flag below is still set afterwards.
                    if (null == bean) {
                        this.onError(ApiException(-10000, "error"))
                    } else {
                        if (bean.code == 0) {
                            Logger.d("FBTrackPresenter-->reportUserInfo success------")
                        }
                    }
                    // Once set, this flag makes reportUserInfoBackTrace return early.
                    PreferencesUtil.put("report_user_info_backtrace", true)
                }
            })
        }

        Logger.d("FBTrackPresenter-->retryReportUserInfo-->param: " + JsonUtils.toJson(paramMap))

    }

    fun saveEventData(eventName: String, customData: String?) {
        // save event json data
        val jb = JsonObject()
        jb.addProperty("event", eventName)
        // event_id hashes the event name joined to the account id with "-", so the same event for
        // the same account always gets the same id.
        jb.addProperty("event_id", HashUtils.hash(eventName + "-" + AccountUtils.getAccountId()))
        jb.addProperty("action_source", "app")
        // add localAd_id to custom data
        val customJsonObj = JSONObject(if (customData.isNullOrEmpty()) "{}" else customData)
        if (!customData.isNullOrEmpty()) {
            // localAd_id comes from a stored preference, or from ActivityFilter.getLastAdId() when
            // that preference is empty.
            customJsonObj.put(
                "localAd_id",
                if (TextUtils.isEmpty(PreferencesUtil.get("", ""))) {
                    ActivityFilter.getLastAdId()
                } else {
                    PreferencesUtil.get("", "")
                }
            )
            customJsonObj.put("", AccountUtils.getAccountId())
        }
        jb.addProperty("custom_data", customJsonObj.toString())
        val appData = JsonObject()
        appData.addProperty("extinfo", JsonUtils.toJson(getParamList()))
        appData.addProperty("advertiser_tracking_enabled", true)
        appData.addProperty("application_tracking_enabled", true)
        jb.addProperty("app_data", appData.toString())
        // The event is only stored here; this method posts nothing.
        ActivityFilter.saveEventJson(jb)
    }

    fun trackEvent(eventName: String, customData: String?) {
        // get deeplink data
        val deeplinkContent = PreferencesUtil.get("web_deep_link_uri", "")
        // Without a stored deep link the event is dropped entirely rather than saved as a failed
        // event.
        if (deeplinkContent.isNullOrEmpty()) {
            Logger.d("FBTrackPresenter-->trackEvent-->deeplinkContent is empty")
            return
        }
        val deepLinkJson = deeplinkContent.replace("deep_link_value=", "")
        val deepLinkUri =
            Uri.parse(URLDecoder.decode(deepLinkJson, StandardCharsets.UTF_8.toString()))
        val pixel_id = deepLinkUri.getQueryParameter("pixel_id")?:""
        val cookie_id = deepLinkUri.getQueryParameter("cookie_id")?:""
        // adId decides below whether the event is sent now or stored for later.
        val adId = deepLinkUri.getQueryParameter("")?:""
        val linkValue = deepLinkUri.getQueryParameter("")?:""
        val linkExtra = deepLinkUri.getQueryParameter("")?:""
        val ad_account_id = deepLinkUri.getQueryParameter("")?:""
        val campaign_id = deepLinkUri.getQueryParameter("utm_campaign_id")?:""
        val adset_id = deepLinkUri.getQueryParameter("utm_adset_id")?:""
        val book_id = deepLinkUri.getQueryParameter("book")?:""

        var userAgent = System.getProperty("http.agent")
        if (userAgent == null) userAgent = ""

        val user = LoginManager2.getInstance().getUser()
        val email = user?.email ?: ""
        val phone = user?.phone ?: ""

        val appData = JSONObject()
        appData.put("extinfo", JsonUtils.toJson(getParamList()))
        appData.put("advertiser_tracking_enabled", true)
        appData.put("application_tracking_enabled", true)
        val fbLoginId = PreferencesUtil.get("facebook_id", "")
        // add localAd_id to custom data
        val customJsonObj = JSONObject(if (customData.isNullOrEmpty()) "{}" else customData)
        if (!customData.isNullOrEmpty()) {
            // localAd_id prefers the ad id from the deep link, then the stored preference, then
            // ActivityFilter.getLastAdId().
            customJsonObj.put(
                "localAd_id",
                if (TextUtils.isEmpty(adId)) {
                    if (TextUtils.isEmpty(PreferencesUtil.get("", ""))) {
                        ActivityFilter.getLastAdId()
                    } else {
                        PreferencesUtil.get("", "")
                    }
                } else {
                    adId
                }
            )
            customJsonObj.put("", AccountUtils.getAccountId())
        }
        val regionInfo = AccountUtils.getRegionInfo()
        var city = ""
        var zip = ""
        if (!regionInfo.isNullOrEmpty()) {
            val list = regionInfo.split(",")
            if (list.size > 1) {
                city = list[0]
                zip = list[1]
            }
        }
        val signMap: SortedMap<String, Any?> = TreeMap()
        signMap["account_id"] = AccountUtils.getAccountId()
        signMap["pixel_id"] = pixel_id
        signMap["cookie_id"] = cookie_id
        signMap[""] = linkValue
        signMap[""] = linkExtra
        signMap[""] = adId
        signMap["ad_account_id"] = ad_account_id
        signMap["campaign_id"] = campaign_id
        signMap["adset_id"] = adset_id
        signMap["book_id"] = book_id
        signMap[""] = userAgent
        signMap["fb_login_id"] = fbLoginId ?: ""
        signMap["email"] = email
        signMap["phone"] = phone
        signMap["action_source"] = "app"
        signMap["app_data"] = appData.toString()
        signMap["event"] = eventName
        signMap["country"] = AppRestartUtils.getCountry()
        signMap[""] = city
        signMap[""] = zip
        signMap["version"] = AppRestartUtils.getVersionName()
        signMap["platform"] = "1"
        signMap["product_id"] = AppRestartUtils.getProductId()
        signMap["package"] = AppRestartUtils.getPackageName()
        signMap["time"] = TimeUtils.getUTCTime()
        signMap["custom_data"] = customJsonObj.toString()
        signMap["utm_source"] = "facebook_h5_app"
        //添加公共属性字段
        if (eventName == "CompleteRegistration") {
            // attr is added only for CompleteRegistration, with values from getAttrMap.
            signMap["attr"] = JsonUtils.toJson(getAttrMap())
        }
        // Signed after every field is set, including attr when present.
        signMap["sign"] = generateSignParam(signMap)

        val isTrackEvent = eventName == "Purchase" || eventName == "CompleteRegistration"
        // With no account id or no ad id, the signed map goes to the single-event store;
        // trackFailEvent later fills in account_id and re-signs it.
        if (AccountUtils.getAccountId().isNullOrEmpty() || adId.isEmpty()) {
            ActivityFilter.saveFailEvents(
                JsonUtils.toJson(signMap),
                false
            )
        } else {
            retryTrackEvent(0, signMap)
            if (isTrackEvent) {
                // Purchase and CompleteRegistration also go to Educate as soon as the first
                // attempt is scheduled, whatever its result.
                Educate.trackTopUpReport(eventName, signMap)
            }
        }

    }

    fun trackEventBatch(datas: String?) {
// get deeplink data
        val deeplinkContent = PreferencesUtil.get("web_deep_link_uri", "")
        // Same deep-link requirement as trackEvent; the batch is dropped silently when no deep
        // link is stored.
        if (deeplinkContent.isNullOrEmpty()) {
            return
        }
        val deepLinkJson = deeplinkContent.replace("deep_link_value=", "")
        val deepLinkUri =
            Uri.parse(URLDecoder.decode(deepLinkJson, StandardCharsets.UTF_8.toString()))
        val pixel_id = deepLinkUri.getQueryParameter("pixel_id")?:""
        val cookie_id = deepLinkUri.getQueryParameter("cookie_id")?:""
        val adId = deepLinkUri.getQueryParameter("")?:""
        val linkValue = deepLinkUri.getQueryParameter("")?:""
        val linkExtra = deepLinkUri.getQueryParameter("")?:""
        val ad_account_id = deepLinkUri.getQueryParameter("")?:""
        val campaign_id = deepLinkUri.getQueryParameter("utm_campaign_id")?:""
        val adset_id = deepLinkUri.getQueryParameter("utm_adset_id")?:""
        val book_id = deepLinkUri.getQueryParameter("book")?:""

        var userAgent = System.getProperty("http.agent")
        if (userAgent == null) userAgent = ""
        val user = LoginManager2.getInstance().getUser()
        val email = user?.email ?: ""
        val phone = user?.phone ?: ""

        val fbLoginId = PreferencesUtil.get("facebook_id", "")
        val regionInfo = AccountUtils.getRegionInfo()
        var city = ""
        var zip = ""
        if (!regionInfo.isNullOrEmpty()) {
            val list = regionInfo.split(",")
            if (list.size > 1) {
                city = list[0]
                zip = list[1]
            }
        }
        val signMap: SortedMap<String, Any?> = TreeMap()
        signMap["account_id"] = AccountUtils.getAccountId()
        signMap["pixel_id"] = pixel_id
        signMap["cookie_id"] = cookie_id
        signMap[""] = linkValue
        signMap[""] = linkExtra
        signMap[""] = adId
        signMap["ad_account_id"] = ad_account_id
        signMap["campaign_id"] = campaign_id
        signMap["adset_id"] = adset_id
        signMap["book_id"] = book_id
        signMap[""] = userAgent
        signMap["fb_login_id"] = fbLoginId ?: ""
        signMap["email"] = email
        signMap["phone"] = phone
        signMap["action_source"] = "app"
        // The batch content travels as one string under "data"; null is sent as empty.
        signMap["data"] = datas ?: ""
        signMap["country"] = AppRestartUtils.getCountry()
        signMap[""] = city
        signMap[""] = zip
        signMap["platform"] = "1"
        signMap["product_id"] = AppRestartUtils.getProductId()
        signMap["package"] = AppRestartUtils.getPackageName()
        signMap["version"] = AppRestartUtils.getVersionName()
        signMap["time"] = TimeUtils.getUTCTime()
        signMap["nonce"] = System.currentTimeMillis().toString()
        signMap["sign"] = generateSignParam(signMap)
        // A batch that cannot be sent yet goes to the batch store, which checkFBTrackData reads
        // through getFailEvents(true).
        if (AccountUtils.getAccountId().isNullOrEmpty() || adId.isEmpty()) {
            ActivityFilter.saveFailEvents(
                JsonUtils.toJson(signMap),
                true
            )
        } else {
            retryTrackBatchEvent(0, signMap)
        }
    }

    fun trackFailReportUserInfoBackTraceData() {
        if (AccountUtils.getAccountId().isNullOrEmpty()) {
            return
        }
        // The elvis returns on a null stored payload, and the next check returns on an empty one.
        val signData = ActivityFilter.getFailReportUserInfoBackTrace() ?: return
        if (signData.isNullOrEmpty()) {
            return
        }
        val signMap: SortedMap<String, Any?>? = JsonUtils.fromJson(
            signData,
            SortedMap::class.java
        ) as SortedMap<String, Any?>?
        if (signMap == null) {
            return
        }
        // Only account_id is replaced with the current value before posting.
        signMap["account_id"] = AccountUtils.getAccountId()
        post(ApiConstants.launchOpenReportBacktrackUrl, signMap, object : ApiCallback<FBTrackResponseBean>() {
            override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                // The stored payload is cleared only on success; on error it stays for the next
                // call.
                ActivityFilter.clearFailReportUserInfoBackTrace()
                Logger.d("FBTrackPresenter-->trackFailReportUserInfoBackTraceData-->Success")
            }

            override fun onError(e: ApiException?) {
                Logger.d("FBTrackPresenter-->trackFailReportUserInfoBackTraceData-->fail-->code: " + e?.code + ", msg: " + e?.msg)
            }
        })
    }

    fun trackFailReportUserInfoData() {
        if (AccountUtils.getAccountId().isNullOrEmpty()) {
            return
        }
        val signData = ActivityFilter.getFailReportUserInfo() ?: return
        if (signData.isNullOrEmpty()) {
            return
        }
        val signMap: SortedMap<String, Any?>? = JsonUtils.fromJson(
            signData,
            SortedMap::class.java
        ) as SortedMap<String, Any?>?
        if (signMap == null) {
            return
        }
        // As in the backtrace replay, only account_id is refreshed before posting.
        signMap["account_id"] = AccountUtils.getAccountId()
        post(ApiConstants.launchOpenReportUrl, signMap, object : ApiCallback<FBTrackResponseBean>() {
            override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                // Clearing only on success leaves a failed payload for the next checkFBTrackData
                // call.
                ActivityFilter.clearFailReportUserInfo()
                Logger.d("FBTrackPresenter-->trackFailReportUserInfoData-->Success")
            }

            override fun onError(e: ApiException?) {
                Logger.d("FBTrackPresenter-->trackFailReportUserInfoData-->fail-->code: " + e?.code + ", msg: " + e?.msg)
            }
        })
    }

    fun trackSDKLogs(eventName: String, orderId: String, purchaseAmount: Double) {
        try {
            Logger.d("FBTrackPresenter-->trackSDKLogs-->eventName: $eventName, purchaseValue: $purchaseAmount")
            // Referrer data comes from StartupPrefs as a JSON string; when it is empty, every
            // attribution field stays empty and utm_source stays "GooglePlay".
            val installReferrerContent = StartupPrefs.getInstallReferrer()
            var referrerValue = ""
            var adAccountId = ""
            var utm_campaign_id = ""
            var utm_adset_id = ""
            var book_id = ""
            var utm_source = "GooglePlay"

            if (!installReferrerContent.isNullOrEmpty()) {
                // Invalid referrer JSON throws here and is caught at the end, so no log is sent.
                val installReferrerObj = JSONObject(installReferrerContent)
                referrerValue = installReferrerObj.optString("")
                adAccountId =
                    installReferrerObj.optString("")
                utm_campaign_id = installReferrerObj.optString("utm_campaign_id")
                utm_adset_id = installReferrerObj.optString("utm_adset_id")
                book_id= DeepLinkManager.getInstance().extractBookIdFromReferrer(installReferrerContent)
                // optString with a fallback keeps "GooglePlay" when the "$utm_source" key is
                // absent.
                utm_source = installReferrerObj.optString("\$utm_source", utm_source)
                Logger.d("FBTrackPresenter-->trackSDKLogs-->installReferrerContent: $installReferrerContent")
            }

            val signMap: SortedMap<String, Any?> = TreeMap()
            signMap["account_id"] = AccountUtils.getAccountId()
            signMap["version"] = AppRestartUtils.getVersionName()
            signMap["package"] = AppRestartUtils.getPackageName()
            signMap["platform"] = "1"
            signMap["product_id"] = AppRestartUtils.getProductId()
            signMap[""] = referrerValue
            signMap["ad_account_id"] = adAccountId
            signMap["campaign_id"] = utm_campaign_id
            signMap["adset_id"] = utm_adset_id
            signMap["book_id"] = book_id
            signMap["event"] = eventName
            signMap["time"] = TimeUtils.getUTCTime()
            signMap["utm_source"] = utm_source
            signMap["order_id"] = orderId
            // purchase is stored as a Double, so its text in the signing string is the Double
            // form: 4.99 gives "4.99" and 5.0 gives "5.0".
            signMap["purchase"] = purchaseAmount
            signMap["sign"] = generateSignParam(signMap)

            retryTrackSDKLogs(0, signMap)

            // Educate receives the same signed map right after the first attempt is scheduled.
            Educate.trackPurchaseReport(eventName, signMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.d("FBTrackPresenter-->trackSDKLogs-->catch fail-->msg: " + ex.message)
        }

    }

    private fun format(format: String, vararg args: Any?): String {
        // Uses the device default locale, so "%.2f" with 1.5 gives "1.50" under an English locale
        // and "1,50" under a German one.
        val formatted = Formatter(Locale.getDefault()).format(format, *args).toString()
        return formatted
    }

    /**
     * tracking event Failure
     * @param failCount Int
     * @param signMap SortedMap<String, Any>
     */
    internal fun retryTrackBatchEvent(
        failCount: Int,
        signMap: SortedMap<String, Any?>
    ) {
        // Attempts run for failCount 0, 1 and 2; the third failure stores the map in the batch
        // store instead of retrying.
        DelayedCallback.runAfterSeconds(failCount) {
            post(ApiConstants.fbTrackingBatchUrl, signMap, object : ApiCallback<FBTrackResponseBean>() {
                override fun onError(e: ApiException?) {
                    Logger.d("trackBatchEvent fail-->" + e?.msg)
                    if (failCount + 1 == 3) {
                        ActivityFilter.saveFailEvents(JsonUtils.toJson(signMap), true)
                    } else {
                        retryTrackBatchEvent(failCount + 1, signMap)
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                    // Only a null bean is treated as an error; any non-null bean ends the chain
                    // whatever its code.
                    if (null == bean) {
                        this.onError(ApiException(-10000, "error"))
                    } else {
                        if (bean.code == 0) {
                            Logger.i("batch event upload success------")
                        }
                    }
                }
            })
        }
    }

    /**
     * tracking event Failure
     * @param failCount Int
     * @param signMap SortedMap<String, Any>
     */
    internal fun retryTrackEvent(failCount: Int, signMap: SortedMap<String, Any?>) {
        DelayedCallback.runAfterSeconds(failCount) {
            post(ApiConstants.fbTrackingUrl, signMap, object : ApiCallback<FBTrackResponseBean>() {
                override fun onError(e: ApiException?) {
                    Logger.d("trackEvent fail-->" + e?.msg)
                    // CompleteRegistration clears the registration flags on every response,
                    // success or error.
                    if (signMap["event"] == "CompleteRegistration") {
                        saveRegisterEventStatus()
                    }
                    // On the third failure the map is stored for trackFailEvent; earlier failures
                    // retry and log through savePurchaseOrLoginLog.
                    if (failCount + 1 == 3) {
                        ActivityFilter.saveFailEvents(JsonUtils.toJson(signMap), false)
                    } else {
                        retryTrackEvent(failCount + 1, signMap)
                        savePurchaseOrLoginLog(
                            signMap,
                            false,
                            "code: " + (e?.code ?: -10000) + ", msg: " + (e?.msg ?: "unknown")
                        )
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, bean: FBTrackResponseBean?) {
                    if (signMap["event"] == "CompleteRegistration") {
                        saveRegisterEventStatus()
                    }
                    if (null == bean) {
                        this.onError(ApiException(-10000, "error"))
                    } else {
                        if (bean.code == 0) {
                            savePurchaseOrLoginLog(signMap, true)
                            Logger.i("event upload success------")
                        } else {
                            // A non-zero code is turned into an error carrying the server message,
                            // so it is retried like a transport failure.
                            this.onError(ApiException(-10000, bean.msg ?: ""))
                        }
                    }
                }
            })
        }
    }

    /**
     * report user info data Failure
     * @param failCount Int
     * @param signMap SortedMap<String, Any>
     */
    internal fun retryTrackSDKLogs(failCount: Int, signMap: SortedMap<String, Any?>) {
        DelayedCallback.runAfterSeconds(failCount) {
            // The response is typed as Any and never inspected, so any success callback ends the
            // chain.
            post(ApiConstants.fbTrackingLogsUrl, signMap, object : ApiCallback<Any>() {
                override fun onError(e: ApiException?) {
                    // The third failure stores the map, which checkTrackFailSDKLogs later replays
                    // through trackSDKLog.
                    if (failCount + 1 < 3) {
                        retryTrackSDKLogs(failCount + 1, signMap)
                        Logger.d("FBTrackPresenter-->trackSDKLogs-->fail-->msg: " + e?.msg)
                    } else {
                        ActivityFilter.saveFailSdkLog(JsonUtils.toJson(signMap))
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, bean: Any?) {
                    Logger.d("FBTrackPresenter-->trackSDKLogs-->success")
                }
            })
        }
    }
}
