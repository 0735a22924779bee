/*
 * Loads pages of book-store entries for either a dynamic category or a tag name and passes them to
 * a BaseView. Both overloads derive offset and limit from a 1-based page in steps of 10. Both pass
 * page == 1 as the third argument to post. Non-null results go to showData, and errors go to
 * showError after base handling.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.model.BookStore
import endpoints.ApiConstants
import callback.BannerCallback

class DuringTransistorCriminalTruck : BasePresenter<BaseView<List<BookStore.DataBean?>?>?>() {

    fun getCategoryBooks(page: Int, bookCategoryId: String, categoryDataType: String) {
        val url = ApiConstants.bookCategoryBooksDynamicUrl
        val map: MutableMap<String, Any> = LinkedHashMap()
        // Example: page 1 gives offset 0 and limit 10; page 3 gives offset 20 and limit 30. Page 0
        // would give offset -10.
        map["offset"] = (page - 1) * 10
        map["limit"] = page * 10
        val userId = AccountUtils.getUserId()
        map["account_id"] = userId
        map["book_category_id"] = bookCategoryId
        map["category_data_type"] = categoryDataType
        // The third argument is true only for the first page.
        post(url, map, page == 1, object : BannerCallback<List<BookStore.DataBean>?>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean>?) {
                if (data != null && mView != null) {
                    mView?.showData(data)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                if (mView != null) {
                    mView!!.showError(e)
                }
            }
        })
    }

    /**
     * Same paging arithmetic and callbacks as the category overload, but it queries by tag_name.
     */
    fun getCategoryBooks(page: Int, tagName: String) {
        val url: String = ApiConstants.bookTagsBooksUrl
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["offset"] = (page - 1) * 10
        params["limit"] = page * 10
        val userId = AccountUtils.getUserId()
        params["account_id"] = userId
        params["tag_name"] = tagName

        post(url, params, (page == 1), object : BannerCallback<List<BookStore.DataBean>?>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean>?) {
                if (data != null && mView != null) {
                    mView?.showData(data)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                if (mView != null) {
                    mView!!.showError(e)
                }
            }
        })
    }
}
