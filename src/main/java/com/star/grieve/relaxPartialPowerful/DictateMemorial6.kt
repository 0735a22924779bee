/*
 * Requests the book category list for the current account and passes it to the attached view.
 * getCategoryList picks between postWithLoading and a plain post based on
 * FeatureFlags.loadingEnabled. Both branches send the same account_id body and route results the
 * same way: a non-null list goes to showData, and a failure goes to showError after the base
 * callback's own onError runs.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.model.CategoryItem
import callback.BannerCallback
import endpoints.ApiConstants
import config.FeatureFlags
import java.util.LinkedHashMap

// region 分类列表代理 DictateMemorial6

class DictateMemorial6 : BasePresenter<BaseView<List<CategoryItem>>>() {

    fun getCategoryList(
        page: Int, clearLocalData: Boolean
    ) {
        // The flag is read on every call, so a change to it affects the next request. The page
        // argument is not put into the body in either branch.
        if (FeatureFlags.loadingEnabled) {
            val url = ApiConstants.bookCategoryUrl
            val parameter: MutableMap<String, Any> = LinkedHashMap()
            parameter["account_id"] = AccountUtils.getUserId()

            postWithLoading(
                url,
                parameter,
                object :
                    BannerCallback<List<CategoryItem>>() {
                    override fun onSuccess(result: HttpResult<*>?, data: List<CategoryItem>?) {
                        // A null list leaves the view untouched, while an empty list is still
                        // passed to showData. When mView is null, nothing is shown at all.
                        data?.let { mView?.showData(it) }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        mView?.showError(e)
                    }
                })
        } else {
            val url = ApiConstants.bookCategoryUrl
            val parameter: MutableMap<String, Any> = LinkedHashMap()
            parameter["account_id"] = AccountUtils.getUserId()

            // Only this branch forwards clearLocalData, because postWithLoading is called without
            // that argument.
            post(
                url,
                parameter,
                clearLocalData,
                object :
                    BannerCallback<List<CategoryItem>>() {
                    override fun onSuccess(result: HttpResult<*>?, data: List<CategoryItem>?) {
                        data?.let { mView?.showData(it) }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        mView?.showError(e)
                    }
                })
        }
    }
}
