/*
 * Requests purchase rules for a chapter and buys chapters for a DownloadTipView, with every
 * request carrying the user's account id and the book and chapter ids. getPurchaseRuleInfo and the
 * first purchaseChapter go through postWithLoading and report to the view. The second
 * purchaseChapter sends the same purchase parameters through post and leaves both outcomes to a
 * caller-supplied callback. Both purchase calls read the book context from Educate at call time,
 * so they send whatever it holds at that moment.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.zhifu.PayResultBean
import com.github.landerix.zhifu.PurchaseInfoBean
import com.star.legislationSettlement.Educate
import callback.BannerCallback
import endpoints.ApiConstants
import log.Logger
import contract.DownloadTipView

class GraduateAccommodateEdition : BasePresenter<DownloadTipView>() {
    /**
     * A null PurchaseInfoBean reaches no view method. Errors go only to BannerCallback's own
     * onError, since none is overridden here.
     */
    fun getPurchaseRuleInfo(bookId: String, chapterId: String) {
        val url = ApiConstants.purchaseRuleShowUrl
        val param = mutableMapOf<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["book_id"] = bookId
        param["chapter_id"] = chapterId
        param["recharge_platform"] = 1

        postWithLoading(url, param, object : BannerCallback<PurchaseInfoBean>() {
            override fun onSuccess(result: HttpResult<*>, data: PurchaseInfoBean?) {
                data?.let {
                    mView?.onPuchaseInfoLoaded(it)
                }
            }
        })
    }


    /**
     * The view receives the result even when data is null, so onPurchaseResult has to accept null.
     */
    fun purchaseChapter(bookId: String, chapterId: String, purchaseRuleId: Int) {
        val url = ApiConstants.purchaseChapterV3Url
        val param = mutableMapOf<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["book_id"] = bookId
        param["chapter_id"] = chapterId
        param["purchase_rule_id"] = purchaseRuleId
        param["promotion_id"] = ""
        param["promotion_name"] = ""
        // Null Educate fields are sent as empty strings. book_position is shifted by one, so a
        // position of 0 goes out as 1.
        param["book_module"] = Educate.bookModule ?: ""
        param["book_module_id"] = Educate.bookModuleId ?: ""
        param["book_position"] = Educate.bookPosition+1
        param["source"] = Educate.source?:""

        postWithLoading(url, param, object : BannerCallback<PayResultBean>() {
            override fun onSuccess(result: HttpResult<*>, data: PayResultBean?) {
                Logger.logInfo("PURCHASE_CHAPTER-->onSuccess, $data")
                mView?.onPurchaseResult(data)
            }

            override fun onError(e: ApiException) {
                Logger.logInfo("PURCHASE_CHAPTER-->onFail, ${e.message}")
                mView?.showError(e)
            }
        })
    }

    /**
     * 章节购买
     */
    fun purchaseChapter(
        bookId: String,
        chapterId: String,
        purchaseRuleId: Int,
        callback: BannerCallback<PayResultBean>
    ) {
        // Builds exactly the same parameters as the overload above, but posts with plain post and
        // hands success and failure entirely to callback.
        val url = ApiConstants.purchaseChapterV3Url
        val param = mutableMapOf<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["book_id"] = bookId
        param["chapter_id"] = chapterId
        param["purchase_rule_id"] = purchaseRuleId
        param["promotion_id"] = ""
        param["promotion_name"] = ""
        param["book_module"] = Educate.bookModule ?: ""
        param["book_module_id"] = Educate.bookModuleId ?: ""
        param["book_position"] = Educate.bookPosition+1
        param["source"] = Educate.source ?: ""
        post(url, param, callback)
    }
}
