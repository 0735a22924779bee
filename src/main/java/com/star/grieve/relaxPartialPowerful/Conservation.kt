/*
 * Loads data for the discover screen through the base presenter and reports it to the attached
 * DiscoverView. getPageSolutions reads the solution list with DataEnum.CACHE_ONLY, passing the
 * caller's showDialog flag through. getLanguageList posts for the language list, stores it as JSON
 * through ActivityFilter and then hands it to the view.
 */
package com.star.grieve.relaxPartialPowerful

import app.reader.ActivityFilter
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.DataEnum
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.app.LanguageItemBean
import com.github.landerix.model.SolutionBean
import callback.BannerCallback
import endpoints.ApiConstants
import contract.DiscoverView

class Conservation : BasePresenter<DiscoverView<*>>() {

    fun getPageSolutions(showDialog: Boolean) {
        val url = ApiConstants.solutionUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        get(
            url, map, showDialog,
            DataEnum.CACHE_ONLY,
            object : BannerCallback<List<SolutionBean>>() {
                // Errors reach the view through onLoadError, while a null list on success is
                // skipped with no view call at all.
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.onLoadError(e)
                }

                override fun onSuccess(result: HttpResult<*>, bookList: List<SolutionBean>?) {
                    if (bookList != null) {
                        mView?.onPageSolutions(bookList)
                    }
                }

            }
        )
    }

    /**
     * 获取语言列表
     */
    fun getLanguageList() {
        val url = ApiConstants.getPackageLanguagesUrl
        // No parameter map is sent, not even account_id.
        post(
            url,
            object : BannerCallback<List<LanguageItemBean>>() {
                override fun onSuccess(result: HttpResult<*>, list: List<LanguageItemBean>?) {
                    if (list != null) {
                        // The list is saved before the view is notified, so the stored JSON is
                        // already updated when onLanguageList runs; a null list skips both steps.
                        ActivityFilter.saveLanguageList(JsonUtils.toJson(list))
                        mView?.onLanguageList(list)
                    }
                }
            }
        )
    }
}
