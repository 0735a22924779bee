/*
 * Drives the rewards screen, which covers the daily sign-in list, the task list and claiming a
 * task's prize, and reports each outcome to a RewardView. Every request body carries account_id,
 * today's date from TimeUtils.getTodayString and the default time zone id, and each step is
 * logged. getSignTaskData can answer from ActivityFilter's cached sign list without any request,
 * while getTaskData always posts. When reportTask succeeds, it calls getTaskData(false) to reload
 * the tasks and then shows the claimed amount.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.operation.RewardSignBean
import com.tencent.common.util.TimeUtils
import callback.BannerCallback
import app.reader.ActivityFilter
import endpoints.ApiConstants
import log.Logger
import mvp.RewardView
import java.util.LinkedHashMap
import java.util.TimeZone

class Disabled : BasePresenter<RewardView>() {

    // region private method

    private fun getTimeZone(): String? {
        // TimeZone.getDefault is read on every call rather than stored, so a change to the default
        // zone shows up in the next request.
        val timeZone = TimeZone.getDefault()
        return timeZone.id
    }

    // endregion

    // region public method

    fun getSignTaskData(
        clearLocalData: Boolean
    ) {
        Logger.log(
            "RewardPresenter.getSignTaskData()-->request"
        )


        // 如果有缓存的签到列表，直接从缓存读取，不需要联网
        val cachedSigns = ActivityFilter.loadCachedSigns()
        // A null or empty cache falls through to the network request. When the cache is used, the
        // bean holds only the sign list, and showSignData runs without any request being made.
        if (cachedSigns != null && cachedSigns.isNotEmpty()) {
            // Only sign.signList is filled here; no other part of this bean comes from the server
            // on this path.
            val cachedData = RewardSignBean()
            val signObj = RewardSignBean.SignBean()
            signObj.signList = cachedSigns
            cachedData.sign = signObj

            Logger.log(
                "RewardPresenter.getSignTaskData()--> Get cache success"
            )
            mView?.showSignData(cachedData)
            return
        }

        val url = ApiConstants.getSignV3Url
        val parameter: MutableMap<String, Any> = LinkedHashMap()
        parameter["account_id"] = AccountUtils.getUserId()
        // The date and the zone id are both read at call time and sent together in the body.
        val signDate = TimeUtils.getTodayString()
        parameter["sign_date"] = signDate
        val timeZone = getTimeZone()
        // A null id is sent as an empty string, because the parameter map only accepts non-null
        // Any values.
        parameter["time_zone"] = timeZone ?: ""
        post(
            url, parameter, clearLocalData, object : BannerCallback<RewardSignBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Logger.log(
                        "RewardPresenter.getSignTaskData()--> Fail, " + e!!.message
                    )
                    mView?.showError(e)
                }

                // A null body is ignored: nothing is logged or shown, and the view is not told of
                // an error either.
                override fun onSuccess(result: HttpResult<*>?, data: RewardSignBean?) {
                    data?.let {
                        Logger.log(
                            "RewardPresenter.getSignTaskData()--> Success, sign: " + it.sign.signList
                        )
                        mView?.showSignData(it)
                    }
                }
            })
    }

    /**
     * Fetches the task list and delivers it through showTaskData rather than showSignData.
     */
    fun getTaskData(
        clearLocalData: Boolean
    ) {
        Logger.log(
            "RewardPresenter.getTaskData()-->request"
        )
        // Unlike getSignTaskData, this method consults no cache and posts on every call.
        val url = ApiConstants.getTaskV4Url
        val parameter: MutableMap<String, Any> = LinkedHashMap()
        parameter["account_id"] = AccountUtils.getUserId()
        val signDate = TimeUtils.getTodayString()
        parameter["sign_date"] = signDate
        val timeZone = getTimeZone()
        parameter["time_zone"] = timeZone ?: ""
        post(
            url, parameter, clearLocalData, object : BannerCallback<RewardSignBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // With a null e, the safe call yields null and the log line ends in the text
                    // "null".
                    Logger.log(
                        "RewardPresenter.getTaskData()--> Fail, " + e?.getErrorMessage()
                    )
                    mView?.showError(e)
                }

                override fun onSuccess(result: HttpResult<*>?, data: RewardSignBean?) {
                    data?.let {
                        Logger.log(
                            "RewardPresenter.getTaskData()--> Success"
                        )
                        // The task list goes to showTaskData, and it.task is logged only after the
                        // view has been updated.
                        mView?.showTaskData(it)
                        Logger.log("RewardPresenter.getTaskData()--> " + it.task)
                    }
                }
            })
    }

    fun reportTask(
        taskId: String, taskType: Int, specificType: Int, prizeAmount: String
    ) {
        // prizeAmount appears only in this log line and in showCoinReward; it is never put into
        // the request body.
        Logger.log(
            "RewardPresenter.reportTask()-->request, taskId:" + taskId + ", prizeAmount:" + prizeAmount
        )
        val url = ApiConstants.reportTaskUrl
        val parameter: MutableMap<String, Any> = LinkedHashMap()
        parameter["account_id"] = AccountUtils.getUserId()
        val signDate = TimeUtils.getTodayString()
        // Here the date is stored under task_date rather than sign_date.
        parameter["task_date"] = signDate
        val timeZone = getTimeZone()
        parameter["time_zone"] = timeZone ?: ""
        parameter["task_id"] = taskId
        parameter["task_type"] = taskType
        parameter["specific_type"] = specificType
        // postWithLoading takes no clearLocalData argument, so this request has no clearing flag.
        postWithLoading(
            url, parameter, object : BannerCallback<Any>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Logger.log(
                        "RewardPresenter.reportTask()--> Fail, " + e!!.message
                    )
                    // A failed claim is reported through showClaimFailed, not showError.
                    mView?.showClaimFailed()
                }

                // The response data is not read; success alone triggers the refresh and the reward
                // display.
                override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                    Logger.log("RewardPresenter.reportTask()--> Success")
                    // The task list is reloaded with clearLocalData false before showCoinReward
                    // receives the amount passed in by the caller.
                    getTaskData(false)
                    mView?.showCoinReward(prizeAmount)
                }
            })
    }

    // endregion
}
