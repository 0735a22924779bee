/*
 * Runs a paged title search and reports the books found, or the error, to a BaseView of BookInfo
 * lists. Each call posts one page and hides the loading state after either outcome.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.database.table.BookInfo
import callback.BannerCallback
import endpoints.ApiConstants

/**
 * 搜索
 */
class ContactAdmitInclude7 : BasePresenter<BaseView<List<BookInfo>>>() {
    /**
     * 开始搜索
     */
    fun getSearchResult(currentPage: Int, bookTitle: String, showLoading: Boolean) {
        val url = ApiConstants.searchUrl
        val map = mutableMapOf<String, Any>()
        // With 10 per page, page 1 gives offset 0 and limit 10, and page 3 gives offset 20 and
        // limit 30, so page numbers start at 1.
        map["offset"] = (currentPage - 1) * 10
        map["limit"] = currentPage * 10
        map["account_id"] = AccountUtils.getUserId()
        map["book_title"] = bookTitle
        post(
            url, map, showLoading,
            object : BannerCallback<List<BookInfo>>() {
                override fun onSuccess(result: HttpResult<*>, list: List<BookInfo>?) {
                    if (list != null) {
                        mView?.showData(list)
                    }
                    // hideLoading runs even when the list is null, so loading ends without a
                    // showData call.
                    mView?.hideLoading()
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                    mView?.hideLoading()
                }
            }
        )
    }
}
