/*
 * Drives the top-up screen end to end through ScreenFlowTest's activity stack. Each test starts
 * the app as a guest, opens PayActivity from the profile tab and presses pay now, which first
 * shows the login sheet. Closing that sheet lets the payment go on. With no billing answers set,
 * the purchase comes back unpaid, so the first two tests reach the error tip and then the server's
 * other pay methods; the second also follows a web order into PayWebViewActivity. The third test
 * sets its own answers so the purchase completes, then checks the server's records for the guest's
 * account id.
 */
package com.star.pay;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.baidu.baselibrary.util.AccountUtils;
import com.star.pay.ui.PayActivity;
import com.star.pay.webview.PayWebViewActivity;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.AnklePerformer;
import com.star.saganovel.shucheng.ReaderLoginDialogFragment;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import login.LoginManager2;
import melrobex.PayWebBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The top-up screen from the profile tab, Google Play on the billing stand-in, and web orders. */
public class TopUpTest extends ScreenFlowTest {

    /** The profile tab's top-up button, as a guest, with the screen's products loaded. */
    private PayActivity openTopUp() {
        // Starts the app from the launcher on every call, so each test gets its own MajorDeposit
        // and guest login before the top-up screen opens.
        return openTopUp(startApp());
    }

    /** Pay now, as a guest: the login sheet comes first; closing it goes on with the payment. */
    private static void payAsGuest(PayActivity pay) {
        pay.findViewById(R.id.bottom_pay_now).performClick();
        // Advancing 300 ms of app time lets the sheet's fragment transaction run, so the lookup by
        // tag can find it.
        idle(300);
        Fragment login = pay.getSupportFragmentManager().findFragmentByTag("dialog_reader_login");
        // instanceof is false for null too, so this fails both when no sheet showed and when
        // another fragment holds the tag.
        assertTrue(login instanceof ReaderLoginDialogFragment);
        // The sheet is closed rather than used to log in, so the user stays a guest while the
        // payment continues.
        login.requireView().findViewById(R.id.close_button).performClick();
    }

    @Test
    public void googlePlayAnswersUnpaidAndTheScreenOffersAnotherMethod() {
        PayActivity pay = openTopUp();
        RecyclerView amounts = pay.findViewById(R.id.pay_amount_recyclerview);
        // The server returns four products; the first row's two texts are its coin amount and its
        // price.
        assertEquals(4, amounts.getAdapter().getItemCount());
        assertEquals("100 COINS", text(amounts.getChildAt(0), R.id.pay_amount_single_left_amount));
        assertEquals("$0.99", text(amounts.getChildAt(0), R.id.pay_amount_single_left_amount2));
        // the server's checked product is chosen first
        assertEquals(pay.getString(R.string.total_coins_bonus, 500, 50), ((TextView) pay.findViewById(R.id.pay_bottom_tip)).getText().toString());

        payAsGuest(pay);
        // The order is made over the network on a real thread, so waitFor keeps moving the looper
        // until the tip tagged restoreTip is added.
        waitFor("the payment error tip", () -> pay.getSupportFragmentManager().findFragmentByTag("restoreTip") != null);
        assertEquals(pay.getString(R.string.pp_connect_googleplay_fail), ShadowToast.getTextOfLatestToast());
        // The pay button is enabled again after the failure, so the user can retry.
        assertTrue(pay.findViewById(R.id.bottom_pay_now).isEnabled());
        String account = AccountUtils.getAccountId();
        // The order created before the purchase flow stays on the server: exactly one order for
        // the account, its status unpaid, and no coins credited.
        List<String> orders = server.store().ordersOf(account);
        assertEquals(1, orders.size());
        assertEquals("unpaid", server.store().orderStatus(orders.get(0)));
        assertEquals(0, server.store().coinsOf(account));

        // the tip's button shows the pay methods the server offers
        AnklePerformer tip = (AnklePerformer) pay.getSupportFragmentManager().findFragmentByTag("restoreTip");
        // The tip's tv_report button loads the methods; the scroll view gets one child per method
        // the server offers, two here, and the method group becomes VISIBLE (0).
        tip.requireView().findViewById(R.id.tv_report).performClick();
        ViewGroup methods = pay.findViewById(R.id.pay_group_scrollview);
        waitFor("the pay methods", () -> methods.getChildCount() == 2);
        assertEquals(0, pay.findViewById(R.id.pay_method_group).getVisibility());
    }

    @Test
    public void aWebOrderOpensItsPayPageAndCancelsThere() {
        PayActivity pay = openTopUp();
        payAsGuest(pay);
        waitFor("the payment error tip", () -> pay.getSupportFragmentManager().findFragmentByTag("restoreTip") != null);
        ((AnklePerformer) pay.getSupportFragmentManager().findFragmentByTag("restoreTip")).requireView().findViewById(R.id.tv_report).performClick();
        ViewGroup methods = pay.findViewById(R.id.pay_group_scrollview);
        waitFor("the pay methods", () -> methods.getChildCount() == 2);
        // The second method is the one that makes pay now start PayWebViewActivity instead of the
        // purchase flow.
        methods.getChildAt(1).performClick();
        pay.findViewById(R.id.bottom_pay_now).performClick();

        // followTo brings up each started activity until the web page is on top; its intent
        // carries the order id and the platform value checked below.
        PayWebViewActivity page = followTo(PayWebViewActivity.class);
        String account = AccountUtils.getAccountId();
        String order = page.getIntent().getStringExtra("orderId");
        assertEquals(2, page.getIntent().getIntExtra("platform", 0));
        // The web order is the account's second order (index 1), after the unpaid one made by the
        // first pay now.
        assertEquals(server.store().ordersOf(account).get(1), order);
        WebView web = findWebView((ViewGroup) page.findViewById(R.id.fl_webview_container));
        ShadowWebView shadow = shadowOf(web);
        // The page URL joins the server base URL, the static/pay/ path and the order id; for order
        // abc the page is <base>static/pay/abc.html.
        assertEquals(server.baseUrl() + "static/pay/" + order + ".html", shadow.getLastLoadedUrl());
        // The page talks to the app through the JavaScript interface registered under the name
        // android.
        assertTrue(shadow.getJavascriptInterface("android") instanceof PayWebBridge);

        // the payment page ends on its cancel page: the order is cancelled on the server
        shadow.getWebViewClient().onPageFinished(web, server.baseUrl() + "static/pay/cancel_pay.html?success=false");
        // onPageFinished is called directly because Robolectric's WebView loads no pages; the
        // cancel URL makes the app cancel the order on a network thread, so the store is polled.
        waitFor("the cancelled order", () -> "cancelled".equals(server.store().orderStatus(order)));
        // Another 100 ms of app time lets the toast posted after the cancel answer show.
        idle(100);
        assertEquals(pay.getString(R.string.top_up_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.bottom_pay_now).isEnabled());
    }

    @Test
    public void aGooglePlayPurchaseTheStoreConfirmsIsCredited() throws Exception {
        // the test's own answer: Play sells the 500-coin product and completes the purchase
        sellCoins500();
        // The purchase flow answers OK for this test only; AppTest's unpaidAgain resets the
        // answers after it.
        BillingClient.setTestPurchaseFlowAnswer(BillingClient.BillingResponseCode.OK, null);
        // The MajorDeposit is kept here because the test opens the top-up screen from it a second
        // time.
        MajorDeposit main = startApp();
        PayActivity pay = openTopUp(main);
        payAsGuest(pay);
        String account = AccountUtils.getAccountId();
        // PayActivity finishes once the purchase is confirmed, so isFinishing marks the end of the
        // top-up.
        waitFor("the top-up", () -> pay.isFinishing());
        // The coins match the coins_500 product that sellCoins500 put on sale.
        assertEquals(500, server.store().coinsOf(account));
        assertEquals(60 + 50, server.store().bonusOf(account));
        assertEquals("paid", server.store().orderStatus(server.store().ordersOf(account).get(0)));
        assertEquals(pay.getString(R.string.top_up_successful), ShadowToast.getTextOfLatestToast());
        // the purchase was consumed and no failed order is left to repair
        waitFor("the consumed purchase", () -> com.github.landerix.database.table.RechargeFailOrder.getFailOrders().isEmpty());

        // now a paying user: the method chosen on the screen is selected the next time it opens
        settle();
        // settle above destroys the finished PayActivity and resumes MajorDeposit, whose profile
        // then reloads the user; waiting for is_paying == 1 makes the next opening run as a paying
        // user.
        waitFor("the profile's paying user", () -> LoginManager2.getInstance().getUser().is_paying == 1);
        main.findViewById(R.id.user_account_top_up).performClick();
        PayActivity again = open(PayActivity.class);
        ViewGroup methods = again.findViewById(R.id.pay_group_scrollview);
        waitFor("the pay methods", () -> methods.getChildCount() == 2);
        // Clicking the first method is the choice the next opening should select; the end of the
        // test only checks that the reopened screen loads its four products.
        methods.getChildAt(0).performClick();
        again.finish();
        // settle destroys the finished screen and resumes MajorDeposit, which openTopUp needs on
        // top to click its tabs.
        settle();
        RecyclerView amounts = openTopUp(main).findViewById(R.id.pay_amount_recyclerview);
        assertEquals(4, amounts.getAdapter().getItemCount());
    }

    /**
     * Reads the text of the view with that id inside one list row; the cast fails if that view is
     * not a TextView.
     */
    private static String text(android.view.View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * The WebView is taken as the container's first child; assertNotNull fails early if the page's
     * layout lacks the container.
     */
    private static WebView findWebView(ViewGroup container) {
        assertNotNull(container);
        return (WebView) container.getChildAt(0);
    }
}
