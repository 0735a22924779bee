/*
 * Fetches hot-search data for the current account in two ways. One is a GET whose cache use the
 * caller chooses, and its result is shown in the view. The other is a postWithLoading call whose
 * reply goes to the caller's callback.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.DataEnum
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.model.HotSearch
import callback.BannerCallback
import endpoints.ApiConstants

class Substitute : BasePresenter<BaseView<HotSearch>>() {

    fun getHotSearchData(isCache: Boolean) {
        val userId = AccountUtils.getUserId()
        // Without a user id nothing is fetched and the view is not updated; the overload that
        // takes a callback has no such check.
        if (userId.isNullOrEmpty()) return
        val url = ApiConstants.hotSearchUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
        }
        get(url, params, isCache, DataEnum.CACHE_ONLY, object : BannerCallback<HotSearch>() {
            override fun onSuccess(result: HttpResult<*>?, data: HotSearch?) {
                data?.let {
                    mView?.showData(it)
                }
            }
        })
    }

    fun getHotSearchData(callback: BannerCallback<HotSearch>) {
        val url = ApiConstants.hotSearchUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
        }
        postWithLoading(url, params, callback)
    }
}
