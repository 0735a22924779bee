/*
 * Posts report strings to the server with the current account id, each to its own endpoint, and
 * hands each reply to a callback the caller supplies. The page-view upload always sends. The
 * read-time upload logs a message and returns without sending when there is no user id.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.model.CommonConfigBean
import callback.BannerCallback
import endpoints.ApiConstants
import log.Logger

/**
 * 上传记录
 *
 */
class RelyIsolateLiberal : BasePresenter<BaseView<Any>>() {


    /**
     * 上传页面访问记录
     * @param report 页面访问记录
     */
    fun uploadPageViewRecord(report: String, callback: BannerCallback<Any?>) {
        val url = ApiConstants.sendMultFlowUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
            put("report", report)
        }
        post(url, params, callback)
    }



    fun uploadReadTimeRecord(report: String, callback: BannerCallback<CommonConfigBean?>) {
        val userId = AccountUtils.getUserId()
        // In that case the caller's callback is never invoked.
        if (userId.isNullOrEmpty()) {
            Logger.log("UploadRecordPresenter-->uploadReadTimeRecord-->userId is empty-->return")
            return
        }
        val url = ApiConstants.sendMultReadTimeUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
            put("report", report)
        }
        post(url, params, callback)
    }

}
