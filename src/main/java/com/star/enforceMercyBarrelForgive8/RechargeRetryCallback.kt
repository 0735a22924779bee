/*
 * Callback for one retry of a stored failed recharge order. On success the order is deleted and
 * RechargeEvent(true) is posted. On error the message is uploaded. A non-retryable code also
 * deletes the order. A retryable code keeps the order stored and posts RechargeEvent(false).
 */
package com.star.enforceMercyBarrelForgive8

import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.EventBusUtils
import com.github.landerix.database.table.RechargeFailOrder
import com.github.landerix.zhifu.RechargeQueryBean
import com.star.grieve.relaxPartialPowerful.LimitedLocatePrisonerFinal
import callback.BannerCallback
import event.RechargeEvent
import log.Logger

class RechargeRetryCallback(private val order: RechargeFailOrder) :
    BannerCallback<RechargeQueryBean>() {

    override fun onSuccess(result: HttpResult<*>, data: RechargeQueryBean?) {
        // 充值成功，删除订单
        RechargeFailOrder.delByOrderId(order.orderNo)
        EventBusUtils.post(RechargeEvent(true))
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        // A null exception is passed to isRetryable as code 1.
        if (!ApiException.isRetryable(e?.getCode() ?: 1)) { // 不需要重试的状态码，删除订单
            RechargeFailOrder.delByOrderId(order.orderNo)

            LimitedLocatePrisonerFinal().uploadErrorMsg("recharger",
                "server api error: ${e?.getMsg()}",
                order.orderNo
            )
        } else {
            // The order stays in RechargeFailOrder on this path, so a later retry pass can pick it
            // up again.
            LimitedLocatePrisonerFinal().uploadErrorMsg("recharger",
                "server api error: ${e?.getMsg()}",
                order.orderNo
            )
            EventBusUtils.post(RechargeEvent(false))
        }
        // This logs every error, whichever branch ran.
        Logger.e("FailRechargeOrderService-->recharge-->onFail-->code:${e?.getCode()}, msg:${e?.getMsg()}")
    }
}
