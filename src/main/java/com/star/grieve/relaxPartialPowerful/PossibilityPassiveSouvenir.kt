/*
 * Reads and changes the account's automatic-purchase setting for books and reports results to an
 * AutoBuyStatusListener. getAutoPayData fetches entries 20 at a time and forwards either the list
 * or the error to the view. Both setBookAutoBuyStatus overloads post the same book id, status and
 * account id. One reports success to the view, and the other hands the reply to the caller's
 * callback.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.zhifu.AutoZhifuBean
import callback.BannerCallback
import endpoints.ApiConstants
import log.Logger
import callback.AutoBuyStatusListener

/**
 * 自动购买
 *
 */
class PossibilityPassiveSouvenir : BasePresenter<AutoBuyStatusListener>() {

    /**
     * 获取自动购买数据
     * @param page 页码
     */
    fun getAutoPayData(page: Int) {
        val url = ApiConstants.walletQueryAutobuyUrl
        val params = LinkedHashMap<String, Any>().apply {
            // Page 1 sends offset 0 and limit 20; page 2 sends offset 20 and limit 40. The boolean
            // passed to post is true only for page 1.
            put("offset", (page - 1) * 20)
            put("limit", page * 20)
            put("account_id", AccountUtils.getUserId())
        }
        post(url, params, page == 1, object : BannerCallback<List<AutoZhifuBean>>(){
            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.showError(e)
            }

            override fun onSuccess(result: HttpResult<*>?, data: List<AutoZhifuBean>?) {
                data?.let {
                    mView?.showData(it)
                }
            }
        })
    }

    fun setBookAutoBuyStatus(bookId: String, status: Int) {
        val url = ApiConstants.walletSetAutobuyUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("book_id", bookId)
            put("status", status)
            put("account_id", AccountUtils.getUserId())
        }
        postWithLoading(url, params,
            object : BannerCallback<Any?>(){
                override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                  // bookId and status are captured from the call, so the view learns which book
                  // changed to which status without reading them from the reply.
                  mView?.onAutoBuyChanged(bookId, status)
                }
            })
    }

    fun setBookAutoBuyStatus(bookId: String, status: Int, callback: BannerCallback<Any?>) {
        val userId = AccountUtils.getUserId()
        // Unlike the view-reporting overload, this one returns without sending when there is no
        // user id, and the callback is never called.
        if (userId.isNullOrEmpty()) {
            Logger.log("AutoPayPresenter-->setBookAutoBuyStatus-->userId is empty-->return")
            return
        }
        val url = ApiConstants.walletSetAutobuyUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("book_id", bookId)
            put("status", status)
            put("account_id", AccountUtils.getUserId())
        }
        postWithLoading(url, params, callback)
    }

}
