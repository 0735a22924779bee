/*
 * Fetches recommended books for a given book and shows them in a BaseView. A list already held by
 * ActivityFilter is used first, and a network request is sent only when that list is missing or
 * empty.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.database.table.BookInfo
import callback.BannerCallback
import app.reader.ActivityFilter
import endpoints.ApiConstants

class Ferry : BasePresenter<BaseView<List<BookInfo>>>() {
    fun getRecommendBooks(bookId: String?) {
        // A null or empty id returns at once, without any call to the view.
        if (bookId.isNullOrEmpty()) return
        var list = ActivityFilter.getRecommendBooks()
        // A non-empty held list is shown and no request is sent. A null or empty list falls
        // through to the POST below.
        if (list != null && list.isNotEmpty()) {
            mView?.showData(list)
            return
        }
        val url = ApiConstants.bookTailRecommendV3Url
        val param = mutableMapOf<String, Any>()
        param["account_id"] = AccountUtils.getUserId()
        param["book_id"] = bookId
        post(url, param, object : BannerCallback<List<BookInfo>>() {
            override fun onSuccess(
                result: HttpResult<*>,
                data: List<BookInfo>?
            ) {
                // A null body on success leaves the view untouched. On failure, BannerCallback's
                // own handler runs before showError.
                data?.let {
                    mView?.showData(it)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.showError(e)
            }
        })
    }
}
