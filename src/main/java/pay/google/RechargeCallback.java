/*
 * Handles the server reply after a swept purchase has been consumed and reported by
 * GooglePayManager.onRechargeConsumed. Success deletes the stored order and posts a success event.
 * On error it posts a failure event, then either stores the order again for retry or deletes it,
 * depending on the error code, and uploads the error message.
 */
package pay.google;

import com.android.billingclient.api.Purchase;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.star.grieve.relaxPartialPowerful.LimitedLocatePrisonerFinal;
import com.baidu.baselibrary.util.AppContext;

import callback.BannerCallback;

import event.RechargeEvent;

import log.Logger;

/**
 * Each instance carries one purchase's order data so that a failed report can be saved again
 * without the purchase object being reread.
 */
class RechargeCallback extends BannerCallback<RechargeQueryBean> {
    final GooglePayManager manager;
    final String orderNo;
    final Purchase purchase;
    final String token;
    final String productId;
    final String sign;
    final String itemId;
    final String topUpSource;
    final String bookModule;
    final String bookModuleId;
    final int bookPosition;
    final String source;
    final double price;

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
        EventBusUtils.post(new RechargeEvent(false));
        // Retryable codes keep the order through saveRechargeFailOrder, which also schedules a
        // retry. Other codes delete it, so it is never retried.
        if (ApiException.shouldRetry(apiException.getCode())) {
            // The saved reason is "network error" when offline at this moment, otherwise the
            // server's message.
            String errorMsg = !NetworkUtil.isConnected(AppContext.getContext()) ? "network error" : apiException.getMsg();
            // Amount and country are stored as "", and the purchase's order ID fills both the
            // trade and billing fields.
            manager.saveRechargeFailOrder(orderNo, purchase.getOrderId(), token, "", "", purchase.getOrderId(), productId, sign, errorMsg, itemId, topUpSource, bookModule, bookModuleId, bookPosition, source, price);
        } else {
            RechargeFailOrder.delByOrderId(orderNo);
        }
        // Uploaded for every error, retryable or not.
        new LimitedLocatePrisonerFinal().uploadErrorMsg("recharger", "server api error: " + apiException.getMsg(), orderNo);
        Logger.log("GooglePay-->handleFailedPurchase-->onFail-->code:" + apiException.getCode() + ", msg:" + apiException.getMsg());
    }

    @Override
    public void onSuccess(HttpResult httpResult, RechargeQueryBean rechargeQueryBean) {
        Logger.log("handleFailedPurchase success--------");
        // Deleting by order number removes any earlier retry row for this purchase.
        RechargeFailOrder.delByOrderId(orderNo);
        EventBusUtils.post(new RechargeEvent(true));
    }

    RechargeCallback(GooglePayManager manager, String orderNo, Purchase purchase, String token, String productId, String sign, String itemId, String topUpSource, String bookModule, String bookModuleId, int bookPosition, String source, double price) {
        this.manager = manager;
        this.orderNo = orderNo;
        this.purchase = purchase;
        this.token = token;
        this.productId = productId;
        this.sign = sign;
        this.itemId = itemId;
        this.topUpSource = topUpSource;
        this.bookModule = bookModule;
        this.bookModuleId = bookModuleId;
        this.bookPosition = bookPosition;
        this.source = source;
        this.price = price;
    }

}
