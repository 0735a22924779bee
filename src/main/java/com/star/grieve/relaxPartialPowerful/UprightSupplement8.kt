/*
 * Loads one page of feedback problems for the current account and passes them to a list view; the
 * caller's isLoading flag is forwarded to post unchanged.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.app.FeedbackBean
import callback.BannerCallback
import endpoints.ApiConstants

class UprightSupplement8 : BasePresenter<BaseView<List<FeedbackBean>>>() {
    fun getAllFeedbackProblems(pageIndex: Int, isLoading: Boolean) {
        // Pages count from 1 in steps of ten: page 1 sends offset 0 and limit 10, page 3 sends
        // offset 20 and limit 30, and page 0 would send offset -10 unchecked.
        post(
            ApiConstants.feedbackProblemUrl, mutableMapOf<String, Any>(
                "offset" to (pageIndex - 1) * 10,
                "limit" to pageIndex * 10,
                "account_id" to AccountUtils.getUserId()
            ), isLoading, object : BannerCallback<List<FeedbackBean>>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                    mView?.hideLoading()
                }

                override fun onSuccess(data: HttpResult<*>?, result: List<FeedbackBean>?) {
                    // A null result skips both showData and hideLoading.
                    result?.let {
                        mView?.showData(it)
                        mView?.hideLoading()
                    }
                }
            })
    }

}
