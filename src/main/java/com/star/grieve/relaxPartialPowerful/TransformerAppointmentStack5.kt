/*
 * Fetches book recommendations tied to one book for the current account and hands them to a view
 * that takes a list of BookInfo. The request goes through postWithLoading. Errors reach the view's
 * showError after the base callback's own handling. A success with a null list leaves the view
 * untouched.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.database.table.BookInfo
import callback.BannerCallback
import endpoints.ApiConstants

class TransformerAppointmentStack5 : BasePresenter<BaseView<List<BookInfo>>>() {
    fun getRecommendBooks(bookId: String) {
        postWithLoading(
            ApiConstants.bookTailRecommendV3Url, mutableMapOf<String, Any>(
                "account_id" to AccountUtils.getUserId(),
                "book_id" to bookId
            ), object : BannerCallback<List<BookInfo>>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                }

                override fun onSuccess(data: HttpResult<*>?, result: List<BookInfo>?) {
                    result?.let {
                        mView?.showData(it)
                    }
                }
            })
    }

}
