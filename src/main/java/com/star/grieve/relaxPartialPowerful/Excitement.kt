/*
 * Loads the answers to one feedback problem and notifies listeners once they arrive.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.EventBusUtils
import com.github.landerix.app.FeedbackBean
import endpoints.ApiConstants
import event.FeedbackSentEvent
import callback.BannerCallback

class Excitement : BasePresenter<BaseView<List<FeedbackBean>>>() {
    /**
     * Requests up to 100 entries with a loading indicator. A non-null result is shown and then a
     * FeedbackSentEvent is posted; a null result does neither.
     */
    fun getFeedbackDetail(id: String) {
        val url = ApiConstants.feedbackAnswerUrl
        val maps: MutableMap<String?, Any?> = java.util.LinkedHashMap()
        maps["offset"] = 0
        maps["limit"] = 100
        maps["problem_id"] = id
        postWithLoading(url, maps, object : BannerCallback<List<FeedbackBean>>() {
            override fun onSuccess(result: HttpResult<*>, data: List<FeedbackBean>?) {
                if (data != null) {
                    mView?.showData(data)
                    EventBusUtils.post(FeedbackSentEvent())
                }
            }
        })
    }
}
