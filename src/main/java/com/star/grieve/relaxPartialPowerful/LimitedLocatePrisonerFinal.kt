/*
 * Sends a recharge error report to the server with the current account id, an error type, a
 * message and an order id. A null message or order id is sent as an empty string, and the callback
 * does nothing with a successful reply.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import callback.BannerCallback
import endpoints.ApiConstants

class LimitedLocatePrisonerFinal : BasePresenter<BaseView<Any>>() {

    fun uploadErrorMsgWhenRechargeSuccess(orderId: String?, msg: String?) {
        // The caller's order id and message are passed in reverse order here to match
        // uploadErrorMsg's parameter order.
        uploadErrorMsg("recharger",msg,orderId)
    }
    fun uploadErrorMsg(errorType: String="recharger",msg: String?, orderId: String?) {
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
            put("error_type", errorType)
            put("remarks", msg?:"")
            put("order", orderId?:"")
        }
        post(ApiConstants.sendRechargeErrorUrl, params, UploadErrorCallback())
    }

    class UploadErrorCallback : BannerCallback<Any?>() {
        override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            // 上传异常日志成功，无需额外处理
        }
    }
}
