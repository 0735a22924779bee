/*
 * Retries the status request for a recharge order that failed earlier and was saved in the
 * RechargeFailOrder table. markFailedOrder finds the saved row, stores the new reason and starts a
 * fresh RechargeRetry. Its scheduleRetry waits on the main thread before retryOrder resends the
 * order through PayPresenter. The callback deletes the row on success or on a non-retryable error,
 * and on a retryable error schedules again with a longer delay, up to the third attempt.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.github.landerix.database.AppDatabase;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.database.table.RechargeFailOrder_Table;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.star.grieve.relaxPartialPowerful.LimitedLocatePrisonerFinal;
import com.star.grieve.relaxPartialPowerful.PayPresenter;

import log.Logger;
import callback.BannerCallback;
import stats.StatsReporter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import app.database.DatabaseWrapper;

public class RechargeRetry {
    public static String mReason = "";
    public static String mReasonCode = "";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Attempt number used for the delay; each instance starts at 1 and only the error callback
     * increments it.
     */
    private int retryCount = 1;

    public static void markFailedOrder(String orderNo, String reason) {
        RechargeFailOrder mRechargeFailOrder = SQLite.select().from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo)).querySingle();
        //确保有保存这笔订单才重新请求订单状态，因为重新请求状态的回调是删除保存的订单，如果没有保存就不会开始调用，肯定也不会删除
        if (null != mRechargeFailOrder) {
            mRechargeFailOrder.reason = reason;
            FlowManager.getDatabase(AppDatabase.class).executeTransaction(wrapper -> updateOrderCode(mRechargeFailOrder, wrapper));
            // Each failed order gets its own instance, so its retryCount and handler queue are
            // separate from those of other orders.
            new RechargeRetry().scheduleRetry(mRechargeFailOrder);
        }
    }

    private static void updateOrderCode(RechargeFailOrder order, DatabaseWrapper wrapper) {
        order.update();
    }

    public void scheduleRetry(RechargeFailOrder order) {
        RechargeRetry rechargeRetry = this;
        mHandler.postDelayed(new Runnable() {
            public void run() {
                rechargeRetry.retryOrder(order);
            }
        }, retryCount * 20 * 1000L);
        reportEvent();
    }

    private void retryOrder(RechargeFailOrder order) {
        submitRecharge(order);
        reportEvent();
    }

    private void submitRecharge(RechargeFailOrder order) {
        new PayPresenter()
                .rechargeFailOrder(order.orderNo, order.tradeNo, order.token, order.countryCode, order.productId,
                        order.sign, 1, order.itemId, order.topUpSource, order.bookModule, order.bookModuleId,
                        order.bookPosition, order.source, 0,
                        new BannerCallback<RechargeQueryBean>() {
                            RechargeFailOrder failOrder;

                            @Override
                            public void onSuccess(HttpResult result, RechargeQueryBean t) {
                                RechargeFailOrder.delByOrderId(this.failOrder.orderNo);
                                mHandler.removeCallbacksAndMessages(null);
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                int code = e.getCode();
                                String message = e.getMsg();
                                if (ApiException.isRetryable(code)) {
                                    retryCount++;
                                    // Retryable errors allow three attempts in all: counts 2 and 3
                                    // reschedule, while count 4 gives up, uploads an error report
                                    // and clears pending retries, leaving the saved row in place.
                                    if (retryCount <= 3) {
                                        scheduleRetry(failOrder);
                                    } else {
                                        new LimitedLocatePrisonerFinal()
                                                .uploadErrorMsg("recharger", "server api error: " + message,
                                                        failOrder.orderNo);
                                        mHandler.removeCallbacksAndMessages(null);
                                    }
                                } else {//进行日志记录
                                    // A non-retryable failure deletes the saved order, so
                                    // markFailedOrder will not find it again.
                                    RechargeFailOrder.delByOrderId(failOrder.orderNo);
                                    mHandler.removeCallbacksAndMessages(null);
                                    new LimitedLocatePrisonerFinal()
                                            .uploadErrorMsg("recharger", "server api error: " + message,
                                                    failOrder.orderNo);
                                    Logger.error("RechargeFailOrderUtil-->rechargeFailOrder-->onFail-->code:" + code +
                                            ", msg:" + message);
                                }
                            }

                            {
                                // This instance initializer runs when the callback is built and
                                // binds the order the callback acts on.
                                this.failOrder = order;
                            }
                        });
        reportEvent();
    }

    public void reportEvent() {
        // Constructs a StatsReporter and discards it, so any effect lies in its constructor. It is
        // reached from scheduleRetry, from submitRecharge and again from retryOrder, so each
        // resend triggers it twice.
        new StatsReporter();
    }
}
