/*
 * JobIntentService that retries failed recharge orders. start() enqueues a non-empty list under
 * job id 2. onHandleWork walks the list. For each order it uploads a report, posts
 * RechargeEvent(1), and sends a PayPresenter.rechargeFailOrder request. Each request has its own
 * RechargeRetryCallback, which later deletes or keeps that order. The handler does not wait for
 * those requests, so the job can finish before they answer.
 */
package com.star.enforceMercyBarrelForgive8

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.baidu.baselibrary.util.EventBusUtils
import com.github.landerix.database.table.RechargeFailOrder
import com.star.grieve.relaxPartialPowerful.LimitedLocatePrisonerFinal
import com.star.grieve.relaxPartialPowerful.PayPresenter
import event.RechargeEvent

/**
 * 充值失败订单重试
 */
class StationDeduceLiberateInternational : JobIntentService() {

    /**
     * 重试充值
     */
    private fun retryRecharge(order: RechargeFailOrder?) {
        order?.let {
            // The report is uploaded before the retry request is sent, whether or not the retry
            // succeeds.
            LimitedLocatePrisonerFinal().uploadErrorMsgWhenRechargeSuccess(order.orderNo,order.reason)

            // This uses the Int constructor, unlike the Boolean events posted by
            // RechargeRetryCallback when the retry completes.
            EventBusUtils.post(RechargeEvent(1))

            // This creates a fresh presenter and callback per order, so each result acts only on
            // its own order number.
            PayPresenter().rechargeFailOrder(order.orderNo, order.tradeNo, order.token,
                order.countryCode, order.productId, order.sign, 1, order.itemId, order.topUpSource,
                order.bookModule, order.bookModuleId, order.bookPosition, order.source,0, RechargeRetryCallback(order))
        }
    }

    override fun onHandleWork(intent: Intent) {
        /**
         * 重试充值订单集合
         */
        val orders = intent.getParcelableArrayListExtra<RechargeFailOrder>(ORDER_LIST)
        // A missing or empty extra ends the job without sending any request.
        if (orders.isNullOrEmpty()) return
        orders.forEach {
            retryRecharge(it)
        }
    }

    companion object {
        const val ORDER_LIST = "order_list"

        fun start(context: Context, failOrders: ArrayList<RechargeFailOrder>) {
            // An empty list never reaches the job queue.
            if (failOrders.isEmpty()) return
            val intent = Intent()
            intent.putParcelableArrayListExtra(ORDER_LIST, failOrders)
            JobIntentService.enqueueWork(
                context, StationDeduceLiberateInternational::class.java,
                2, intent
            )
        }
    }

}
