/*
 * Reports to the server how the user reached the app: device details for deep-link matching,
 * ad-campaign data from a stored install referrer or a saved web deep link, and a from-type with a
 * book id. Each public method builds a parameter map, sends it with post to an ApiConstants
 * endpoint, and gives the outcome to a small private callback. When an ad-source post fails, its
 * callback stores the map through ActivityFilter, and checkReportAdSource re-posts whatever
 * ActivityFilter's ad-source getters return, clearing each slot on success. recordAdSource also
 * starts a signed register report on a background executor.
 */
package com.star.grieve.relaxPartialPowerful

import analytics.TrackingKeys
import analytics.ValidationUtils
import android.net.Uri
import endpoints.ApiConstants
import callback.BannerCallback
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.JsonUtils
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.AppExecutors
import com.blankj.utilcode.util.EncryptUtils
import com.github.landerix.app.InstallReferrerBean
import com.github.landerix.app.WebDeeplinkBean
import com.star.legislationSettlement.Educate
import com.tencent.common.util.PreferencesUtil
import app.deeplink.DeepLinkManager
import log.Logger
import login.LoginManager2
import org.json.JSONObject
import parameters.PublicParamsBuilder
import app.reader.ActivityFilter
import app.startup.StartupPrefs
import status.AppStatus
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap
import java.util.SortedMap

class CaptainTransmitSciencePrecious : BasePresenter<BaseView<Any>>() {
    /**
     * The cached value goes to updateUserFromType as the book id, always with type 1, and
     * UpdateUserFromTypeCallback clears it once the server accepts it, so an unsent value is tried
     * again on a later call.
     */
    fun checkUserFromTypeCache() {
        val userFromType = ActivityFilter.getUserFromType()
        if (!userFromType.isNullOrEmpty()) {
            updateUserFromType(1, userFromType)
        }
    }

    /**
     * Sends device facts and hands the server's answer to callback as a WebDeeplinkBean. When no
     * context is available, both screen sizes stay 0.
     */
    fun userIdentify(callback: BannerCallback<WebDeeplinkBean?>) {
        var screenWidth = 0
        var screenHeight = 0
        val context = AppContext.getContext()
        if (context != null) {
            screenWidth = ScreenUtils.width(AppContext.getContext())
            screenHeight = ScreenUtils.height(AppContext.getContext())
        }
        val params = LinkedHashMap<String, Any?>().apply {
            put("product_id", AppRestartUtils.getProductId())
            put("package", AppRestartUtils.getPackageName())
            put("platform", "1")
            put("", System.getProperty("http.agent") ?: "")
            // Width and height are joined with no separator, so 1080 and 2340 give "10802340", and
            // a missing context gives "00".
            put("screen", "${screenWidth}${screenHeight}")
            put("language", AppRestartUtils.getLanguageAndCountryCode())
            put("time_zone", AppRestartUtils.getTimeZone())
        }
        post(ApiConstants.launchOpenUrl, params, callback)
    }

    /**
     * Does nothing without a cookie id from DeepLinkManager. The public parameters go in first, so
     * cookie_id is written after them and replaces any public entry with that name.
     */
    fun userIdentifyConfirm() {
        val cookieId = DeepLinkManager.getInstance().cookieId
        if (cookieId.isNullOrEmpty()) return
        val params = LinkedHashMap<String, Any>()
        val publicParams = PublicParamsBuilder().build()
        params.putAll(publicParams)
        params["cookie_id"] = cookieId
        post(ApiConstants.launchOpenConfirmUrl, params, UserIdentifyConfirmCallback())
    }

    /**
     * Only logs the outcome, so nothing is stored or resent after a failed confirm.
     */
    private class UserIdentifyConfirmCallback : BannerCallback<Any?>() {
        override fun onSuccess(req: HttpResult<*>?, result: Any?) {
            Logger.log("userIdentifyConfirm--onSuccess")
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            Logger.log("userIdentifyConfirm--onFail-->${e?.msg}")
        }
    }

    /**
     * Reports the stored install referrer as an ad source, but only for a logged-in user who did
     * not arrive through a deep link. The stored text must be a JSON object, because the
     * JSONObject constructor throws JSONException otherwise.
     */
    fun recordAdSource() {
        if (AccountUtils.getUserId().isNullOrEmpty()) {
            return
        }
        if (DeepLinkManager.getInstance().isFromDeeplink) return
        val installReferrer = StartupPrefs.getInstallReferrer()
        if (installReferrer.isNullOrEmpty()) return
        val obj = JSONObject(installReferrer)
        val params = LinkedHashMap<String, Any?>()
        val loginUser = AccountUtils.getUserId()
        params["account_id"] = loginUser
        // Every key except is_instagram and blank keys becomes a parameter. For example,
        // {"$utm_campaign":"x","publisher_platform":"ig"} gives utm_campaign=x and
        // utm_publisher_platform=ig next to account_id.
        obj.keys().forEach {
            if (it == null || it == "is_instagram" || it == "") {
                return@forEach
            }
            // optString turns non-string values into their text form, so every parameter value is
            // sent as a string.
            val value = obj.optString(it) ?: ""
            // replace drops every $ in the key, not only a leading one.
            if (it.startsWith("\$")) {
                params[it.replace("\$", "")] = value
            } else if (it == "publisher_platform") {
                params["utm_publisher_platform"] = value
            } else {
                params[it] = value
            }
        }
        // The register report below is started whatever the outcome of this post.
        post(ApiConstants.adSourceUrl, params, AdSourceReportCallback(params))
        reportUserInfoFromDirectDeeplink(obj)
        Logger.log("DeepLinkPresenter-->recordAdSource-->${obj}")
    }


    /**
     * The two stored slots are handled independently. Each stored JSON string is parsed back into
     * a map and posted unchanged, and only its own callback's success clears it, so a slot whose
     * resend fails stays in place for the next call.
     */
    fun checkReportAdSource() {
        val jsonStr = ActivityFilter.getAdSource()
        val webJsonStr = ActivityFilter.getWebAdSource()
        if (jsonStr != null && jsonStr.isNotEmpty()) {
            val map = JsonUtils.fromJson(jsonStr, Map::class.java) as Map<String, Any?>
            post(ApiConstants.adSourceUrl, map, CheckAdSourceCallback(map))
        }
        if (webJsonStr != null && webJsonStr.isNotEmpty()) {
            val map = JsonUtils.fromJson(webJsonStr, Map::class.java) as Map<String, Any?>
            post(ApiConstants.adSourceUrl, map, CheckWebAdSourceCallback(map))
        }
    }

    /**
     * Runs only when both a saved web deep link and a logged-in user exist. Every
     * "deep_link_value=" is removed and the rest is URL-decoded before parsing, and any query
     * parameter that is missing becomes an empty string.
     */
    fun recordWebAdSource() {
        val webDeepLinkUri = PreferencesUtil.get("web_deep_link_uri", "")
        if (!webDeepLinkUri.isNullOrEmpty() && !AccountUtils.getUserId().isNullOrEmpty()) {
            val uri = Uri.parse(URLDecoder.decode(webDeepLinkUri.replace("deep_link_value=", ""), "UTF-8"))
            val utm_campaign_id: String = uri.getQueryParameter("utm_campaign_id") ?: ""
            val utm_campaign: String = uri.getQueryParameter("utm_campaign") ?: ""
            val utmAdId: String = uri.getQueryParameter("") ?: ""
            val utm_ad_name: String = uri.getQueryParameter("") ?: ""
            val utm_adset_id: String = uri.getQueryParameter("utm_adset_id") ?: ""
            val utm_adset_name: String = uri.getQueryParameter("utm_adset_name") ?: ""
            val utm_publisher_id: String = uri.getQueryParameter("") ?: ""
            val cookie_id: String = uri.getQueryParameter("cookie_id") ?: ""
            val utmPublisherPlatform = uri.getQueryParameter("utm_publisher_platform") ?: ""
            Logger.log("DeepLinkPresenter-->recordWebAdSource-->utmAdId: $utmAdId")
            // The ad id is saved before the post, so it is kept even if the report fails.
            ActivityFilter.saveAdId(utmAdId)
            PreferencesUtil.put("", utmAdId)
            val params = LinkedHashMap<String, Any?>()
            params["account_id"] = AccountUtils.getUserId()
            params["utm_source"] = "facebook"
            params["utm_medium"] = "facebook"
            params["utm_campaign_id"] = utm_campaign_id
            params["utm_campaign"] = utm_campaign
            params[""] = utmAdId
            params[""] = utm_ad_name
            params["utm_adset_id"] = utm_adset_id
            params["utm_adset_name"] = utm_adset_name
            params[""] = utm_publisher_id
            params["cookie_id"] = cookie_id
            params["utm_source"] = "facebook_h5_app"
            params["publisher_platform"] = utmPublisherPlatform
            // On failure, WebAdSourceCallback stores this map through
            // ActivityFilter.saveWebAdSource.
            post(ApiConstants.adSourceUrl, params, WebAdSourceCallback(utmAdId, params))
            // The same link is also passed to Educate.reportReferrer, with its values placed under
            // other names: adgroup_id holds the ad id and campaign_group_id holds utm_campaign_id.
            val bean = InstallReferrerBean.ReferrerBean().apply {
                this.campaign_id = utm_campaign_id
                this.ad_id = ""
                this.account_id = utm_publisher_id
                this.adgroup_id = utmAdId
                this.adgroup_name = utm_ad_name
                this.ad_objective_name = "facebook"
                this.campaign_id = utm_adset_id
                this.campaign_name = utm_adset_name
                this.campaign_group_id = utm_campaign_id
                this.campaign_group_name = utm_campaign
                this.is_instagram = false
                this.publisher_platform = "facebook"
            }
            Educate.reportReferrer(bean, "facebook")
            Logger.log("DeepLinkPresenter-->recordWebAdSource-->$params")
        }
    }

    /**
     * The book id is saved locally before the login check, so it is kept even when no one is
     * logged in and nothing is sent. A null bookId is sent as an empty string.
     */
    fun updateUserFromType(type: Int, bookId: String?) {
        ActivityFilter.saveBookId(bookId)
        if (AccountUtils.getUserId().isNullOrEmpty()) return
        val params = LinkedHashMap<String, Any?>()
        params["account_id"] = AccountUtils.getUserId()
        params["from_type"] = type
        params["book_id"] = bookId ?: ""
        post(ApiConstants.setUserFromUrl, params, UpdateUserFromTypeCallback())
    }

    /**
     * On success it clears the stored ad-source slot, and on failure it only logs, which leaves
     * the slot for a later checkReportAdSource.
     */
    private class CheckAdSourceCallback(private val params: Map<String, Any?>) : BannerCallback<Any?>() {
        override fun onSuccess(req: HttpResult<*>?, result: Any?) {
            ActivityFilter.clearAdSource()
            Logger.log("DeepLinkPresenter-->checkReportAdSource-->recordAdSource-->adId: ${params[""].toString()}")
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            Logger.log("DeepLinkPresenter-->checkReportAdSource-->recordAdSource fail-->adId: ${params[""].toString()}, msg: ${e?.msg}")
        }
    }

    /**
     * This is the web-slot counterpart of CheckAdSourceCallback: it clears the web ad-source slot
     * on success and only logs on failure.
     */
    private class CheckWebAdSourceCallback(private val params: Map<String, Any?>) : BannerCallback<Any?>() {
        override fun onSuccess(req: HttpResult<*>?, result: Any?) {
            ActivityFilter.clearWebAdSource()
            Logger.log("DeepLinkPresenter-->checkReportAdSource-->recordWebAdSource-->adId: ${params[""].toString()}")
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            Logger.log("DeepLinkPresenter-->checkReportAdSource-->recordWebAdSource  fail-->adId: ${params[""].toString()}, msg: ${e?.msg}")
        }
    }

    /**
     * On success it sets has_set_install_referrer. On failure it stores the whole map as JSON
     * through ActivityFilter.saveAdSource, so checkReportAdSource can post it again.
     */
    private class AdSourceReportCallback(private val params: Map<String, Any?>) : BannerCallback<Any?>() {
        override fun onSuccess(req: HttpResult<*>?, result: Any?) {
            PreferencesUtil.put("has_set_install_referrer", true)
            Logger.log("DeepLinkPresenter-->recordAdSource-->adId: ${params[""].toString()}")
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            ActivityFilter.saveAdSource(JsonUtils.toJson(params))
            Logger.log("DeepLinkPresenter-->recordAdSource-->fail: ${e?.msg}")
        }
    }

    private class WebAdSourceCallback(private val adId: String, private val params: Map<String, Any?>) : BannerCallback<Any?>() {
        override fun onSuccess(req: HttpResult<*>?, result: Any?) {
            Logger.log("DeepLinkPresenter-->recordWebAdSource-->adId: $adId")
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            ActivityFilter.saveWebAdSource(JsonUtils.toJson(params))
            Logger.log("DeepLinkPresenter-->recordWebAdSource-->fail-->adId: $adId, msg: ${e?.msg}")
        }
    }

    /**
     * There is no onError override, so a failed update leaves ActivityFilter's from-type
     * uncleared.
     */
    private class UpdateUserFromTypeCallback : BannerCallback<Any?>() {
        override fun onSuccess(req: HttpResult<*>?, result: Any?) {
            ActivityFilter.clearUserFromType()
        }
    }

    /**
     * Runs on a pool thread and builds a signed register event from the referrer JSON. The login
     * check is repeated inside the task because the task runs after the caller has returned.
     */
    private fun reportUserInfoFromDirectDeeplink(obj: JSONObject) {
        AppExecutors.getInstance().threadPool.executor.execute {
            val account_id = AccountUtils.getUserId()
            if (account_id.isNullOrEmpty() || obj == null) return@execute
            Logger.log("reportUserInfoFromDirectDeeplink-->${obj}")
            val utm_campaign = obj.optString("\$utm_campaign") ?: ""
            val utmAdId = obj.optString("") ?: ""
            val deeplinkValue = obj.opt("") ?: ""
            val adAccountId = obj.opt("") ?: ""
            val utmCampaignId = obj.opt("utm_campaign_id") ?: ""
            val utmAdsetId = obj.opt("utm_adset_id") ?: ""
            PreferencesUtil.get("install_from_google_play", false)
            // The cached create time is used first, with LoginManager2 as the fallback. When both
            // are empty, create_time is left out of attr.
            var timeStamp = AccountUtils.cachedCreateTime()
            if (timeStamp.isNullOrEmpty()) {
                timeStamp = LoginManager2.getInstance().createTime
            }
            val attr = LinkedHashMap<String, Any>()
            if (!timeStamp.isNullOrEmpty()) {
                attr["create_time"] = timeStamp
            }
            // A first-open flag that was never stored counts as true, which gives 1.
            attr["is_first_open"] = if (PreferencesUtil.get(TrackingKeys.Install.FIRST_OPEN_FLAG, true)) 1 else 0
            // The result is "new" when is_new_install is set, otherwise "upgrade" when
            // AppStatus.versionChanged is true, otherwise "notInstall".
            attr["install"] =  if (PreferencesUtil.get("is_new_install", false)) {
                "new"
            } else {
                if (AppStatus.versionChanged) {
                    "upgrade"
                } else {
                    "notInstall"
                }
            }

            // The book id is extracted from utm_campaign first, and the ad id value is used only
            // when that extraction yields nothing.
            var bookId: String? = ValidationUtils.extractValue(utm_campaign)
            if (bookId.isNullOrEmpty()) {
                bookId = ValidationUtils.extractValue(utmAdId)
            }

            // A sorted map iterates keys in natural String order, and that order fixes the string
            // that is signed.
            val treeMap: SortedMap<String, Any?> = sortedMapOf()
            treeMap["account_id"] = AccountUtils.getUserId()
            treeMap[""] = deeplinkValue
            treeMap["ad_account_id"] = adAccountId
            treeMap["campaign_id"] = utmCampaignId
            treeMap["adset_id"] = utmAdsetId
            treeMap["book_id"] = bookId ?: ""


            treeMap["event"] = "register"
            treeMap["attr"] = JsonUtils.toJson(attr)
            treeMap["package"] = AppRestartUtils.getPackageName()
            treeMap["version"] = AppRestartUtils.versionName()
            treeMap["platform"] = "1"
            treeMap["product_id"] = AppRestartUtils.getProductId()

            treeMap["utm_source"] = "facebook_app_app"
            // The current time in milliseconds makes each signed string differ from the previous
            // one.
            treeMap["nonce"] = System.currentTimeMillis().toString()

            // The signature covers all sorted parameters joined as key=value&key=value
            val sb = StringBuilder()
            // For example, {a=1, b=2} builds "a=1&b=2&". A null value is appended as the text
            // "null".
            for ((key, value) in treeMap) {
                sb.append(key).append("=").append(value).append("&")
            }
            var paramsStr = sb.toString()
            // This drops only the trailing separator, so "a=1&b=2&" becomes "a=1&b=2".
            if (paramsStr.isNotEmpty() && paramsStr.endsWith("&")) {
                paramsStr = paramsStr.substring(0, paramsStr.length - 1)
            }
            // The MD5 hex digest of the joined string becomes sign. It is added to the map only
            // after hashing, so it is not part of what it signs.
            val sign = EncryptUtils.encryptMD5ToString(String(paramsStr.toByteArray(Charsets.UTF_8), StandardCharsets.UTF_8), "")
            treeMap["sign"] = sign
            // The whole signed map, with sign included, goes to retryReportUserInfo with 0 as its
            // first argument.
            GediterraneanUtilizeCommitInstant().retryReportUserInfo(0, treeMap)
        }
    }
}
