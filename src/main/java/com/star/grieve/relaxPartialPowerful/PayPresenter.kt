/*
 * Builds and posts the account's recharge requests: payment rules and platforms, pending orders,
 * order creation and cancellation, purchase verification and repair of failed orders. Every
 * request is a LinkedHashMap of form fields that starts with account_id from AccountUtils, handed
 * to the inherited post or postWithLoading together with a BannerCallback. Some methods report to
 * the attached PayView through mView, others to a callback the caller supplies. Creating an order
 * with platform 1 through RechargeOrderCallback can store server-supplied callback and repair URLs
 * in companion state, which rechargeQueryV6 and rechargeFailOrder then prefer over their
 * ApiConstants defaults.
 */
package com.star.grieve.relaxPartialPowerful

import android.text.TextUtils
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.ToastUtils2
import com.github.landerix.database.table.RechargeFailOrder
import com.github.landerix.model.ChapterIntroBean
import com.github.landerix.qianbao.RechargePlatformBean
import com.github.landerix.zhifu.PendingOrderBean
import com.github.landerix.zhifu.RechargeOrderBean
import com.github.landerix.zhifu.RechargeQueryBean
import com.github.landerix.zhifu.ZhifuBean
import com.star.legislationSettlement.Educate as RechargeSourceTracker
import com.tencent.common.util.PreferencesUtil
import callback.BannerCallback
import app.reader.ActivityFilter
import endpoints.ApiConstants
import lifecycle.AppContextProvider
import log.Logger
import flags.ReadFlags
import app.analytics.FacebookTracker
import contract.PayView

class PayPresenter : BasePresenter<PayView>() {

    /**
     * Shared by every PayPresenter instance, so a URL stored after one order stays in effect for
     * later presenters until replaced; a null argument stores an empty string, which makes the
     * readers fall back to ApiConstants.
     */
    companion object {
        // 充值回调url
        private var PAY_CALLBACK_URL: String = ""
        fun setPayCallbackUrl(url: String?) { this.PAY_CALLBACK_URL = url?:""}

        // 充值补单url
        private var PAY_REPAIR_URL: String = ""
        fun setPayRepairUrl(url: String?) { this.PAY_REPAIR_URL = url?:""}
    }

    /**
     * Reports a purchase to FacebookTracker using the price kept in the local RechargeFailOrder
     * record for this order number, not a price from the server response.
     */
    private fun uploadPurchaseEventToFB(orderNo: String?) {
        // Any exception from the lookup or the tracker is printed and logged here, so the repair
        // success handler that calls this method still goes on to notify its caller.
        try {
            if (orderNo.isNullOrEmpty()) {
                return
            }

            val failOrder = RechargeFailOrder.getFailOrderByOrderNo(orderNo)
            // Only a found record with a positive price is tracked; a missing record or a price of
            // 0 just logs which of the two conditions failed.
            if (failOrder != null && failOrder.price > 0) {
                FacebookTracker.getInstance().trackPurchase(AppContextProvider.getInstance().topActivity, failOrder.price, orderNo)
                Logger.log("PayPresenter-->uploadPurchaseEventToFB-->orderNo: $orderNo, price: " +
                        "${failOrder.price}")
            } else {
                Logger.log("PayPresenter-->uploadPurchaseEventToFB--> failOrder is null: ${failOrder == null}" +
                        ", price: ${failOrder?.price}")
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.log("PayPresenter-->uploadPurchaseEventToFB-->exception: ${ex.message}")
        }
    }

    /**
     * Asks the server to cancel an order; with no logged-in user or an empty order number it
     * returns without a request, and the reply goes to CancelOrderCallback, which ignores success.
     */
    fun cancelOrder(orderNo: String?) {
        val userId = AccountUtils.getUserId()
        if (userId.isNullOrEmpty() || orderNo.isNullOrEmpty()) {
            return
        }

        val url = ApiConstants.rechargeCommonCancelUrl
        val param = LinkedHashMap<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["order_no"] = "$orderNo"
        post(url, param, CancelOrderCallback())
    }

    /**
     * Passes the rules reply straight to the caller's callback; nothing is sent to the view.
     */
    fun getChapterPayRule(rechargePlatform: Int, callback: BannerCallback<List<ChapterIntroBean.RechargeRulesBean>>) {
        val url = ApiConstants.rechargeCommonRulesUrl
        val param = LinkedHashMap<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["recharge_platform"] = rechargePlatform
        post(url, param, callback)
    }

    /**
     * Loads payment platforms under the loading indicator and reports to the view: onError calls
     * super first and then onPayPlatformRulesFailed, while a success with null data notifies
     * nothing.
     */
    fun getPayPlatformRules() {
        val url = ApiConstants.rechargePlatformRulesV2Url
        val param = LinkedHashMap<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        // The limited flag from ReadFlags is sent with this request, unlike the other rule and
        // platform queries.
        param["limited"] = ReadFlags.limited
        postWithLoading(url, param, object : BannerCallback<List<RechargePlatformBean>>() {
            override fun onError(exception: ApiException?) {
                super.onError(exception)
                mView?.onPayPlatformRulesFailed(exception)
            }

            override fun onSuccess(result: HttpResult<*>?, data: List<RechargePlatformBean>?) {
                data?.let { mView?.onPayPlatformsLoaded(it) }
            }
        })
    }

    /**
     * 充值方式选择
     */
    fun getPayRule(rechargePlatform: Int) {
        // View-driven variant of the getPayRule overload further down: same URL and fields, but it
        // shows loading and hands a non-null rule list to onRechargeRulesLoaded, while errors only
        // reach the BannerCallback base handling.
        val url = ApiConstants.rechargeRulesUrl
        val param = LinkedHashMap<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["recharge_platform"] = rechargePlatform
        postWithLoading(url, param, object : BannerCallback<List<ZhifuBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<ZhifuBean>?) {
                data?.let { mView?.onRechargeRulesLoaded(it) }
            }
        })
    }


    /**
     * 未完成订单列表
     */
    fun getPendingOrderList(callback: BannerCallback<List<PendingOrderBean>>) {
        // Without a logged-in user the method returns before posting, so the callback gets no call
        // at all.
        if (AccountUtils.getUserId().isNullOrEmpty()) {
            return
        }
        val url = ApiConstants.rechargePendingUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        // Always asks for the first page, 20 orders from offset 0.
        params["offset"] = 0
        params["limit"] = 20
        post(url, params, callback)
    }

    /**
     * Same view method as getPayPlatformRules but a different URL, no loading indicator and no
     * onError override, so failures never reach the view.
     */
    fun getRechargePlatforms() {
        val url = ApiConstants.rechargePlatformUrl
        val param = LinkedHashMap<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        post(url, param, object : BannerCallback<List<RechargePlatformBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<RechargePlatformBean>?) {
                data?.let { mView?.onPayPlatformsLoaded(it) }
            }
        })
    }

    /**
     * 查询充值产品id
     */
    fun getRechargeProducts(callback: BannerCallback<List<String>>) {
        val url: String = ApiConstants.rechargeProductIdsUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        // The platform is fixed at 1 here rather than taken from the caller.
        params["recharge_platform"] = 1
        post(url, params, callback)
    }

    /**
     * Reports a marketing id to the server; a null or empty id sends nothing, and the reply is
     * dropped by MarketingCallback.
     */
    fun payMarketingCallback(marketingId: String?) {
        if (marketingId.isNullOrEmpty()) {
            return
        }
        val url = ApiConstants.marketingCallbackUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["marketing_id"] = "$marketingId"
        post(url, params, MarketingCallback())
    }

    // 预下单
    fun rechargeOrder(
        rechargeRuleId: String,
        rechargePlatform: Int,
        payment: String?,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String,
        callback: BannerCallback<RechargeOrderBean>
    ) {
        // Prefers the adId stored in preferences; only when that value is missing or empty does
        // ActivityFilter.getAdId supply it.
        val utmAdId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) ActivityFilter.getAdId() else PreferencesUtil.get("adId", "")
        val url = ApiConstants.rechargeOrderUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        // Null payment and bookId become empty strings because the map holds only non-null values.
        params["payment"] = payment ?: ""
        params["recharge_rule_id"] = rechargeRuleId
        params["book_id"] = bookId ?: ""
        params["activity_id"] = activityId
        params["welfare_task_id"] = taskId
        params["push_id"] = pushId
        // 广告上传
        params["utm_ad_id"] = utmAdId
        post(url, params, callback)
        // Runs right after post is called, whatever the order result turns out to be.
        GediterraneanUtilizeCommitInstant().trackFailReportUserInfoData()
    }

    /**
     * Same order request as the callback overload of rechargeOrder, plus item and source
     * attribution read from RechargeSourceTracker at call time.
     */
    fun rechargeOrder2(
        rechargeRuleId: String,
        rechargePlatform: Int,
        payment: String?,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String,
        callback: BannerCallback<RechargeOrderBean>
    ) {
        val utmAdId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) ActivityFilter.getAdId() else PreferencesUtil.get("adId", "")
        val url = ApiConstants.rechargeOrderUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        params["recharge_rule_id"] = rechargeRuleId
        params["payment"] = payment ?: ""
        params["book_id"] = bookId ?: ""
        params["activity_id"] = activityId
        params["welfare_task_id"] = taskId
        params["push_id"] = pushId
        // 广告上传
        params["utm_ad_id"] = utmAdId
        params["item_id"] = bookId ?: ""
        // item_type is always "book" here, even when bookId is null and item_id goes out empty;
        // the verification and repair methods send an empty type in that case.
        params["item_type"] = "book"
        params["top_up_source"] = RechargeSourceTracker.topUpSource ?: ""
        params["book_module"] = RechargeSourceTracker.bookModule ?: ""
        params["book_module_id"] = RechargeSourceTracker.bookModuleId ?: ""
        // The position is sent as RechargeSourceTracker holds it, without the +1 shift that
        // rechargeFailOrder, rechargeQueryV4 and rechargeQueryV6 apply.
        params["book_position"] = RechargeSourceTracker.bookPosition
        params["source"] = RechargeSourceTracker.source ?: ""


        post(url, params, callback)
        GediterraneanUtilizeCommitInstant().trackFailReportUserInfoData()
    }



    /**
     * Re-submits a purchase for a failed order to the repair endpoint; on success it reports the
     * purchase to tracking, forwards the result to the caller and tells ActivityFilter the order
     * was repaired.
     */
    fun rechargeFailOrder(
        orderNo: String?,
        outTradeNo: String?,
        purchaseToken: String?,
        curCode: String?,
        productionId: String?,
        sign: String,
        tradeStatus: Int,
        itemId: String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        manualWork: Int,
        callback: BannerCallback<RechargeQueryBean>
    ) {
        // Rejects the repair before any network call with code -10000, so the caller's onError runs
        // on the same call stack.
        if (orderNo.isNullOrEmpty() || purchaseToken.isNullOrEmpty() || productionId.isNullOrEmpty()) {
            callback.onError(ApiException(-10000, "orderNo , purchaseToken, or productionId is empty"))
            return
        }

        // A repair URL stored from an order reply wins; the ApiConstants V5 address is used only
        // while none has been stored.
        val url = if (PAY_REPAIR_URL.isNullOrEmpty()) ApiConstants.rechargeRepairOrderV5Url else PAY_REPAIR_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        // The platform is fixed at 1 and the country code comes from AppRestartUtils, not from the
        // caller.
        params["recharge_platform"] = 1
        params["order_no"] = orderNo ?: ""
        params["out_trade_no"] = outTradeNo ?: ""
        params["purchase_token"] = purchaseToken ?: ""
        params["country_code"] = AppRestartUtils.getCountryCode()
        params["currency_code"] = curCode ?: ""
        params["trade_status"] = tradeStatus
        params["production_id"] = productionId ?: ""
        params["item_id"] = itemId ?: ""
        // item_type is "book" only when itemId is non-empty, otherwise empty alongside an empty
        // item_id.
        params["item_type"] = if (itemId.isNullOrEmpty()) "" else "book"
        params["top_up_source"] = topUpSource ?: ""
        params["book_module"] = bookModule ?: ""
        params["book_module_id"] = bookModuleId ?: ""
        // Null or negative positions are left out; the rest shift to 1-based, so index 0 is sent
        // as 1 and index 4 as 5.
        bookPosition?.let { if (it >= 0) params["book_position"] = it + 1 } // 从1开始
        params["source"] = source ?: ""
        params["manual_work"] = manualWork

        post(url, params, object : BannerCallback<RechargeQueryBean>() {
            override fun onSuccess(result: HttpResult<*>?, t: RechargeQueryBean?) {
                // Tracking runs first and swallows its own exceptions, so the caller's onSuccess
                // and then ActivityFilter.onFailOrderRepaired still run after it, in that order.
                uploadPurchaseEventToFB(orderNo)
                callback.onSuccess(result, t)
                ActivityFilter.onFailOrderRepaired(orderNo)
            }

            override fun onError(e: ApiException?) {
                // The base handling runs before the caller's onError, and the failure is logged
                // afterwards with its code and message.
                super.onError(e)
                callback.onError(e)
                Logger.log("PayPresenter-->rechargeFailOrder-->onFail-->code: ${e?.code}, msg: ${e?.msg}")
            }
        })
    }

    /**
     * Verification form that sends total_fee, bill_no and sign, takes the country code from the
     * caller instead of AppRestartUtils, and sets no recharge_platform.
     */
    fun rechargeQuery(
        orderNo: String,
        outTradeNo: String,
        purchaseToken: String,
        totalFee: String,
        countryCode: String,
        billNo: String,
        productionId: String,
        sign: String,
        tradeStatus: Int,
        callback: BannerCallback<RechargeQueryBean>
    ) {
        val url = ApiConstants.rechargeCallbackUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["order_no"] = orderNo // 流水号
        params["out_trade_no"] = outTradeNo // 第三方交易ID
        params["purchase_token"] = purchaseToken // purchase_Token
        params["total_fee"] = totalFee // 总价
        params["country_code"] = countryCode // 地区
        params["bill_no"] = billNo // 账单号
        params["production_id"] = productionId // 产品 id
        params["sign"] = sign
        params["trade_status"] = tradeStatus
        post(url, params, callback)
    }

    /**
     * 充值验证
     */
    fun rechargeQueryV2(
        orderNo: String,
        outTradeNo: String,
        curCode: String,
        sign: String,
        tradeStatus: Int,
        callback: BannerCallback<RechargeQueryBean>
    ) {
        // Lighter verification with no purchase token or product id; platform 1 and the
        // AppRestartUtils country code are filled in here.
        val url = ApiConstants.rechargeCallbackV2Url
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["recharge_platform"] = 1
        params["order_no"] = orderNo // 流水号
        params["out_trade_no"] = outTradeNo // 第三方交易ID
        params["country_code"] = AppRestartUtils.getCountryCode()
        params["currency_code"] = curCode
        params["trade_status"] = tradeStatus
        params["sign"] = sign
        post(url, params, callback)
    }

    /**
     * 充值V4
     */
    fun rechargeQueryV4(
        orderNo: String,
        outTradeNo: String,
        purchaseToken: String,
        curCode: String,
        productionId: String,
        sign: String,
        tradeStatus: Int,
        itemId: String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        callback: BannerCallback<RechargeQueryBean>
    ) {
        // Always posts to the fixed V4 address; the stored callback URL is not consulted.
        val url = ApiConstants.rechargeCallbackV4Url
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["recharge_platform"] = 1
        params["order_no"] = orderNo // 流水号
        params["out_trade_no"] = outTradeNo // 第三方交易ID
        params["purchase_token"] = purchaseToken // purchase_Token
        params["country_code"] = AppRestartUtils.getCountryCode()
        params["currency_code"] = curCode
        params["trade_status"] = tradeStatus
        params["production_id"] = productionId // 产品 id

        params["item_id"] = itemId ?: ""
        params["item_type"] = if (itemId.isNullOrEmpty()) "" else "book"
        params["top_up_source"] = topUpSource ?: ""
        params["book_module"] = bookModule ?: ""
        params["book_module_id"] = bookModuleId ?: ""
        bookPosition?.let { if (it >= 0) params["book_position"] = it + 1 } // 从1开始
        params["source"] = source ?: ""
        post(url, params, callback)
    }

    /**
     * 充值V6
     */
    fun rechargeQueryV6(
        orderNo: String,
        outTradeNo: String,
        purchaseToken: String,
        curCode: String,
        productionId: String,
        sign: String,
        tradeStatus: Int,
        itemId: String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        callback: BannerCallback<RechargeQueryBean>
    ) {
        // A callback URL stored after a platform-1 order takes precedence, otherwise the
        // ApiConstants V6 address is used; the fields match rechargeQueryV4 exactly.
        val url = if (PAY_CALLBACK_URL.isNullOrEmpty()) ApiConstants.rechargeCallbackV6Url else PAY_CALLBACK_URL
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["recharge_platform"] = 1
        params["order_no"] = orderNo // 流水号
        params["out_trade_no"] = outTradeNo // 第三方交易ID
        params["purchase_token"] = purchaseToken // purchase_Token
        params["country_code"] = AppRestartUtils.getCountryCode()
        params["currency_code"] = curCode
        params["trade_status"] = tradeStatus
        params["production_id"] = productionId // 产品 id

        params["item_id"] = itemId ?: ""
        params["item_type"] = if (itemId.isNullOrEmpty()) "" else "book"
        params["top_up_source"] = topUpSource ?: ""
        params["book_module"] = bookModule ?: ""
        params["book_module_id"] = bookModuleId ?: ""
        bookPosition?.let { if (it >= 0) params["book_position"] = it + 1 } // 从1开始
        params["source"] = source ?: ""
        post(url, params, callback)
    }

    /**
     * 充值方式选择
     */
    fun getPayRule(rechargePlatform: Int, callback: BannerCallback<List<ZhifuBean>>) {
        // Caller-supplied callback variant of getPayRule: no loading indicator and no view
        // notification.
        val url = ApiConstants.rechargeRulesUrl
        val param = LinkedHashMap<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["recharge_platform"] = rechargePlatform
        post(url, param, callback)
    }

    /**
     * Handles the reply to the view-driven rechargeOrder; type carries the recharge platform
     * passed there, and presenter supplies the view to notify.
     */
    inner class RechargeOrderCallback(
        private val type: Int,
        private val presenter: PayPresenter
    ) : BannerCallback<RechargeOrderBean>() {
        override fun onSuccess(result: HttpResult<*>?, data: RechargeOrderBean?) {
            data?.let {
                // Only platform-1 orders may replace the stored callback and repair URLs, and an
                // empty URL in the reply leaves the previous value in place.
                if (type == 1) {
                    if (!it.callbackUrl.isNullOrEmpty()) {
                        setPayCallbackUrl(it.callbackUrl)
                    }
                    if (!it.repairUrl.isNullOrEmpty()) {
                        setPayRepairUrl(it.repairUrl)
                    }
                }
                // The view hears of a created order only when data is non-null; a success with
                // null data is silent.
                presenter.mView?.onCreateOrderSuccess(it)
            }

        }

        override fun onError(exception: ApiException?) {
            super.onError(exception)
            presenter.mView?.onCreateOrderFail(exception)

            // After the view is told of the failure, the server message is shown as a toast only
            // if it is non-empty.
            exception?.msg?.takeIf { it.isNotEmpty() }?.let {
                ToastUtils2.show(it)
            }
        }
    }

    /**
     * Builds the same fields as rechargeOrder2 but reports through RechargeOrderCallback under the
     * loading indicator, passing the platform so that platform-1 replies can store the URLs used
     * by later verification and repair.
     */
    fun rechargeOrder(
        rechargeRuleId: String,
        rechargePlatform: Int,
        payment: String?,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String
    ) {
        val utmAdId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) ActivityFilter.getAdId() else PreferencesUtil.get("adId", "")
        val url = ApiConstants.rechargeOrderUrl
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["recharge_platform"] = rechargePlatform
        params["recharge_rule_id"] = rechargeRuleId
        params["payment"] = payment ?: ""
        params["book_id"] = bookId ?: ""
        params["activity_id"] = activityId
        params["welfare_task_id"] = taskId
        params["push_id"] = pushId
        // 广告上传
        params["utm_ad_id"] = utmAdId

        params["item_id"] = bookId ?: ""
        params["item_type"] = "book"
        params["top_up_source"] = RechargeSourceTracker.topUpSource ?: ""
        params["book_module"] = RechargeSourceTracker.bookModule ?: ""
        params["book_module_id"] = RechargeSourceTracker.bookModuleId ?: ""
        params["book_position"] = RechargeSourceTracker.bookPosition
        params["source"] = RechargeSourceTracker.source ?: ""

        postWithLoading(url, params, RechargeOrderCallback(rechargePlatform, this))
        // As in the other order methods, this tracking call does not wait for the order result.
        GediterraneanUtilizeCommitInstant().trackFailReportUserInfoData()
    }

}
