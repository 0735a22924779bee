/*
 * These tests cover recharges the server never credited. serverOrder creates a real order on the
 * test server, and keepFailedOrder writes the failed-order row the app would have kept.
 * restartAndRunTheRetry imitates a cold start and runs the retry service that launch starts. The
 * two restore tests place an unconsumed Play purchase in BillingClient and check that the top-up
 * screen redeems it, once from its restore button and once by itself when it opens. Each test
 * finishes by checking the order's status and the account's coins in the server store.
 */
package com.star.pay;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.HashUtils;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.star.enforceMercyBarrelForgive8.StationDeduceLiberateInternational;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import callback.BannerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Failed recharge orders kept in the database, retried at the next start, and the restore of store purchases. */
public class RechargeRepairTest extends ScreenFlowTest {

    /** A Google Play order on the server, made as PayHelper makes it (500 coins). */
    private static String serverOrder() {
        // The one-element array lets the anonymous callback hand back the order number, since a
        // captured local cannot be reassigned.
        String[] orderNo = new String[1];
        new PayPresenter().rechargeOrder("2", 1, "google", "", "", "", "", new BannerCallback<RechargeOrderBean>() {
            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean bean) {
                orderNo[0] = bean.orderNo;
            }
        });
        // The callback arrives asynchronously. Only onSuccess is handled, so a failed request
        // leaves the slot null and the wait fails.
        waitFor("the order", () -> orderNo[0] != null);
        return orderNo[0];
    }

    /** What the app keeps of a store purchase whose confirmation did not reach the server. */
    private static void keepFailedOrder(String orderNo, String purchaseToken) {
        RechargeFailOrder order = new RechargeFailOrder();
        order.uId = AccountUtils.getUserId();
        order.orderNo = orderNo;
        order.tradeNo = "GPA.0000-0000-0000-00001";
        order.token = purchaseToken;
        order.productId = "coins_500";
        order.sign = HashUtils.md5("order_no=" + orderNo + "SIGN_SALT");
        order.reason = "network error";
        order.price = 4.99;
        RechargeFailOrder.saveFailOrder(order);
    }

    /** The app started again: the splash hands the stored orders to the retry service, which the system runs. */
    private void restartAndRunTheRetry() {
        // Screens are closed and process state reset so that launch goes through the splash as on
        // a new start.
        closeScreens();
        freshProcessState();
        launch();
        Intent[] started = new Intent[1];
        // getNextStartedService removes the intent it returns, so it is kept in the slot for use
        // after the wait.
        waitFor("the retry service", () -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        Intent service = started[0];
        assertEquals(StationDeduceLiberateInternational.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services, so the retry service is driven by hand.
        Robolectric.buildService(StationDeduceLiberateInternational.class, service).create().startCommand(0, 1);
    }

    @Test
    public void aFailedOrderInTheDatabaseIsRepairedAtTheNextStart() {
        startApp();
        String account = AccountUtils.getAccountId();
        String orderNo = serverOrder();
        keepFailedOrder(orderNo, "purchase-token-a");

        restartAndRunTheRetry();
        waitFor("the repaired order", () -> "paid".equals(server.store().orderStatus(orderNo)));
        // The coins_500 product credits 500 coins to the account.
        assertEquals(500, server.store().coinsOf(account));
        waitFor("the stored order removed", () -> RechargeFailOrder.getFailOrders().isEmpty());
    }

    @Test
    public void aRepairTheServerRefusesDropsTheStoredOrderAndReportsIt() {
        startApp();
        String account = AccountUtils.getAccountId();
        // a purchase reported for an order the server never made
        keepFailedOrder("R19990101000001", "purchase-token-b");

        restartAndRunTheRetry();
        waitFor("the stored order removed", () -> RechargeFailOrder.getFailOrders().isEmpty());
        // the stored reason first, then the server's refusal
        waitFor("the error reports", () -> errorReports("R19990101000001").size() == 2);
        // Both reports are compared as a set, so the check holds whichever arrives first.
        assertEquals(java.util.Set.of("network error", "server api error: order not found"), java.util.Set.of(
                errorReports("R19990101000001").get(0).get("remarks"), errorReports("R19990101000001").get(1).get("remarks")));
        // A refused repair credits nothing.
        assertEquals(0, server.store().coinsOf(account));
    }

    @Test
    public void restoreOnTheTopUpScreenRedeemsAStorePurchaseTheServerHasNotCredited() throws Exception {
        MajorDeposit main = startOnProfile();
        String account = AccountUtils.getAccountId();
        main.findViewById(R.id.user_account_top_up).performClick();
        PayActivity pay = open(PayActivity.class);
        RecyclerView amounts = pay.findViewById(R.id.pay_amount_recyclerview);
        waitFor("the top-up products", () -> amounts.getAdapter().getItemCount() > 0);
        // The pause lets anything the screen does on opening finish before the purchase exists, so
        // only the restore button can redeem it.
        idle(3000);

        // the test's own answer: Play now holds a paid purchase for an order of this account
        // (a payment that completed outside the app), not yet consumed
        String orderNo = serverOrder();
        BillingClient.setTestPurchases(List.of(storePurchase(orderNo, "purchase-token-c")));
        // The restore button is the title bar's third child. Its label is checked before it is
        // clicked.
        TextView restore = (TextView) ((ViewGroup) pay.findViewById(R.id.titleBar)).getChildAt(2);
        assertEquals(pay.getString(R.string.pp_pay_restore), restore.getText().toString());
        restore.performClick();
        waitFor("the restored order", () -> "paid".equals(server.store().orderStatus(orderNo)));
        assertEquals(500, server.store().coinsOf(account));
        waitFor("the restore toast", () -> pay.getString(R.string.pp_restore_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTopUpScreenRedeemsAnUnconsumedStorePurchaseWhenItOpens() throws Exception {
        MajorDeposit main = startOnProfile();
        String account = AccountUtils.getAccountId();
        String orderNo = serverOrder();
        BillingClient.setTestPurchases(List.of(storePurchase(orderNo, "purchase-token-d")));
        // a user's pause after the start: billing's purchase check there takes the app's fast-click guard
        idle(2000);
        // The purchase is already in place when the screen opens, so no restore click is needed.
        main.findViewById(R.id.user_account_top_up).performClick();
        open(PayActivity.class);
        waitFor("the redeemed order", () -> "paid".equals(server.store().orderStatus(orderNo)));
        assertEquals(500, server.store().coinsOf(account));
    }

    /** The app started, on the main screen's profile tab. */
    private MajorDeposit startOnProfile() {
        MajorDeposit main = startApp();
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        return main;
    }

    /** A paid, unconsumed Play purchase of the 500-coin product for an order. */
    private static Purchase storePurchase(String orderNo, String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1111-2222-3333-44444\",\"productId\":\"coins_500\","
                + "\"purchaseToken\":\"" + token + "\",\"purchaseState\":0,\"obfuscatedProfileId\":\"" + orderNo + "\"}", "");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> errorReports(String orderNo) {
        List<Map<String, String>> list = new java.util.ArrayList<>();
        for (Map<String, Object> r : server.store().reports()) {
            Map<String, String> p = (Map<String, String>) r.get("params");
            if ("recharge_error".equals(r.get("kind")) && orderNo.equals(p.get("order"))) {
                list.add(p);
            }
        }
        return list;
    }
}
