/*
 * Covers the paid-chapter flow in the reader, against a server store that tracks each account's
 * bonus, coins, auto-buy flag and orders. Most tests start from readToFirstPaidChapter, which logs
 * in as a guest, opens book 10001 and turns pages until chapter index 5 shows its unlock overlay.
 * Others first call spendOnAnotherBook, so the balance no longer covers the chapter and the
 * overlay takes its top-up form. Every buy a guest makes brings up a login prompt, which
 * declineLogin closes before the purchase goes on. The arithmetic the assertions rely on: 30 per
 * chapter of this book and 25 per chapter of the other.
 */
package com.meta.ui.read;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.zhifu.PayResultBean;
import com.meta.ui.widget.PendingView;
import com.star.discriminationLiablePlant.enrollException8.ReaderTestBase;
import com.star.grieve.relaxPartialPowerful.GraduateAccommodateEdition;
import com.star.pay.ui.PayActivity;
import com.star.pay.webview.PayWebViewActivity;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.AnklePerformer;
import com.star.saganovel.shucheng.RechargePendingRetryFragment;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.reader.ActivityFilter;
import callback.BannerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paid chapter of the stand-in's data in the reader: the unlock overlay (ReadPayView in
 * paged mode, ReadPayView2 in scroll mode), buying with the balance, auto-unlock, and a balance
 * too short that routes to top-up, and a top-up the store holds pending.
 */
public class PaidChapterTest extends ReaderTestBase {
    /**
     * The guest account id, used to query the store's balances and orders for this reader.
     */
    private String account;

    /** A new reader (a guest with the 60 bonus a new account gets) reads The Lighthouse Letters up to its first paid chapter, the sixth. */
    private ReadPayView readToFirstPaidChapter() {
        account = loginAsGuest();
        open("10001", "The Lighthouse Letters");
        turnToChapter(5);
        // The overlay is added to the page view after the chapter's price arrives, so the test
        // polls for it.
        waitFor("the unlock overlay", () -> payView() != null);
        assertEquals("Chapter 6: The Forty-First Letter", page().chapterTitle);
        return payView();
    }

    private void turnToChapter(int index) {
        // At most 60 page turns, so a chapter that is never reached fails the assertion instead of
        // looping forever.
        for (int i = 0; i < 60 && adapter().chapterIndex < index; i++) {
            next();
        }
        assertEquals(index, adapter().chapterIndex);
    }

    /** The unlock overlay on the page shown, or null. */
    private ReadPayView payView() {
        // Only the page view's direct children are searched.
        for (int i = 0; i < pageView().getChildCount(); i++) {
            if (pageView().getChildAt(i) instanceof ReadPayView) {
                return (ReadPayView) pageView().getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The login prompt the reader shows a guest; closing it goes on as a guest. */
    private void declineLogin() {
        // The prompt comes from the fragment manager under the tag "dialog_reader_login"; tapping
        // its close_button continues the purchase as a guest.
        waitFor("the login prompt", () -> reader.getSupportFragmentManager().findFragmentByTag("dialog_reader_login") != null);
        reader.getSupportFragmentManager().findFragmentByTag("dialog_reader_login").requireView().findViewById(R.id.close_button).performClick();
    }

    @Test
    public void aPaidChapterShowsTheUnlockOverlayAndBuyingItShowsTheText() {
        ReadPayView pay = readToFirstPaidChapter();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.purchase_now).getVisibility());
        // The chapter's price, 30, is formatted into the unlock_chapter string.
        assertEquals(reader.getString(R.string.unlock_chapter, "30"), text(pay, R.id.purchase_now));
        // The first format argument is the coin balance (0) and the second the bonus (60); the
        // store checks below follow the same split.
        assertEquals(reader.getString(R.string.balance_bonus, 0, 60), text(pay, R.id.tv_balance_bottom));
        // The top-up button stays hidden while the balance covers the price.
        assertEquals(View.GONE, pay.findViewById(R.id.first_pay_google).getVisibility());

        pay.findViewById(R.id.purchase_now).performClick();
        declineLogin();
        waitFor("the chapter's text", () -> payView() == null && text(page()).startsWith("The last letter in the tin was different."));
        assertEquals(reader.getString(R.string.unlock_successful), ShadowToast.getTextOfLatestToast());
        // bought from the bonus
        assertEquals(30, server.store().bonusOf(account));
        assertEquals(0, server.store().coinsOf(account));
    }

    @Test
    public void autoUnlockIsKeptAndBuysTheNextChapter() {
        ReadPayView pay = readToFirstPaidChapter();
        assertFalse(ActivityFilter.isAutoBuy("1U10001"));
        pay.findViewById(R.id.read_pay_auto_group).performClick();
        // The auto group's click sets the flag on the server first; the local ActivityFilter flag
        // is checked only after that.
        waitFor("auto-unlock on the server", () -> server.store().autoBuyOf(account, "10001"));
        assertTrue(ActivityFilter.isAutoBuy("1U10001"));
        pay.findViewById(R.id.purchase_now).performClick();
        declineLogin();
        waitFor("the sixth chapter's text", () -> payView() == null && text(page()).startsWith("The last letter in the tin was different."));

        // the seventh chapter opens without the overlay, bought on the way: the whole bonus spent
        turnToChapter(6);
        waitFor("the seventh chapter's text", () -> text(page()).startsWith("The storm came in on a Thursday"));
        assertNull(payView());
        assertEquals(0, server.store().bonusOf(account));
    }

    @Test
    public void aShortBalanceRoutesToTopUpWhereGooglePlayAnswersUnpaidAndAnotherMethodOpensItsPayPage() {
        // the bonus mostly spent on another book first: 10 left for a 30-coin chapter
        account = loginAsGuest();
        // Two chapters at 25 each take the bonus from 60 down to 10, below this book's 30.
        spendOnAnotherBook();
        open("10001", "The Lighthouse Letters");
        turnToChapter(5);
        waitFor("the unlock overlay", () -> payView() != null);
        ReadPayView pay = payView();
        // With a short balance the overlay swaps purchase_now for the top-up button.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.first_pay_google).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.purchase_now).getVisibility());
        assertEquals(reader.getString(R.string.balance_bonus, 0, 10), text(pay, R.id.read_pay_balance));
        RecyclerView amounts = pay.findViewById(R.id.read_pay_amount_recyclerview);
        // The overlay offers four top-up amounts.
        assertEquals(4, amounts.getAdapter().getItemCount());
        // a non-paying reader gets Google Play without a choice of method
        assertEquals(View.GONE, pay.findViewById(R.id.read_pay_method_group).getVisibility());

        // top up and unlock, as a guest: the login prompt first, then Google Play, which answers unpaid
        pay.findViewById(R.id.first_pay_google).performClick();
        declineLogin();
        // A failed Google Play payment shows the "restoreTip" fragment along with the failure
        // toast.
        waitFor("the payment error tip", () -> reader.getSupportFragmentManager().findFragmentByTag("restoreTip") != null);
        assertEquals(reader.getString(R.string.pp_connect_googleplay_fail), ShadowToast.getTextOfLatestToast());
        // The order created for the attempt stays unpaid on the server, and the chapter stays
        // locked.
        assertEquals("unpaid", server.store().orderStatus(server.store().ordersOf(account).get(0)));
        assertNotNull(payView());

        // the tip switches the method: the overlay comes again with the pay methods
        ((AnklePerformer) reader.getSupportFragmentManager().findFragmentByTag("restoreTip")).requireView().findViewById(R.id.tv_report).performClick();
        waitFor("the pay methods", () -> payView() != null && payView().findViewById(R.id.read_pay_method_group).getVisibility() == View.VISIBLE);
        ViewGroup methods = payView().findViewById(R.id.read_pay_group_scrollview);
        assertEquals(2, methods.getChildCount());
        // Picks the second of the two methods; the two-second idle lets the choice settle before
        // paying.
        methods.getChildAt(1).performClick();
        idle(2000);
        payView().findViewById(R.id.first_pay_google).performClick();
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] started = new Intent[1];
        waitFor("the pay page", () -> (started[0] = shadowOf(reader).getNextStartedActivity()) != null);
        assertEquals(PayWebViewActivity.class.getName(), started[0].getComponent().getClassName());
        String order = started[0].getStringExtra("orderId");
        assertEquals(2, started[0].getIntExtra("platform", 0));
        // The pay page's url is built from the server's base URL and the order id; the order stays
        // unpaid until that page completes.
        assertEquals(server.baseUrl() + "static/pay/" + order + ".html", started[0].getStringExtra("url"));
        assertEquals("unpaid", server.store().orderStatus(order));
    }

    @Test
    public void aPurchaseTheServerRefusesForAShortBalanceLeavesTheChapterLocked() {
        ReadPayView pay = readToFirstPaidChapter();
        // meanwhile the bonus goes on another book, so the shown balance no longer covers the chapter
        spendOnAnotherBook();
        pay.findViewById(R.id.purchase_now).performClick();
        declineLogin();
        waitFor("the refusal", () -> reader.getString(R.string.unlock_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The refused purchase leaves the 10 bonus untouched.
        assertEquals(10, server.store().bonusOf(account));
        // the chapter is asked for again: now the overlay offers a top-up
        waitFor("the top-up overlay", () -> payView() != null && payView().findViewById(R.id.first_pay_google).getVisibility() == View.VISIBLE);
        // Passes unless the chapter's text shows with no overlay, that is, unless the chapter
        // unlocked after all.
        assertFalse(text(page()).startsWith("The last letter in the tin was different.") && payView() == null);
    }

    @Test
    public void inScrollModeThePaidChapterShowsTheOverlayInTheListAndBuyingShowsItsText() {
        account = loginAsGuest();
        open("10001", "The Lighthouse Letters");
        // Tapping mid-screen opens the menu; the setting row_flip_type3 switches the reader to
        // scroll mode, as the ReadPayView2 check below confirms.
        tap(0.5f);
        click(R.id.read_tv_setting);
        click(R.id.row_flip_type3);
        RecyclerView list = reader.findViewById(R.id.rv_read);
        View[] pay = new View[1];
        // Up to 80 scrolls of 600 px, letting calls end and idling after each so that chapters
        // load before the search for the overlay.
        for (int i = 0; i < 80 && pay[0] == null; i++) {
            list.scrollBy(0, 600);
            letCallsEnd();
            idle(300);
            pay[0] = shownPayView(list);
        }
        assertTrue(pay[0] instanceof ReadPayView2);
        assertEquals(reader.getString(R.string.unlock_chapter, "30"), text(pay[0], R.id.purchase_now));
        pay[0].findViewById(R.id.purchase_now).performClick();
        declineLogin();
        // The bought chapter's text is looked up by its title prefix, since in scroll mode several
        // chapters share the list.
        waitFor("the chapter's text in the list", () -> shownPayView(list) == null
                && chapterText(list, "Chapter 6:").startsWith("The last letter in the tin was different."));
        // The same price is charged in scroll mode: 60 − 30 = 30.
        assertEquals(30, server.store().bonusOf(account));
    }

    @Test
    public void aPendingStorePurchaseWaitsOnTheServerAndTheRestoreCreditsItOnceTheStoreCompletesIt() throws Exception {
        // Starts through the main screen, since the top-up screen is opened from its profile tab
        // later.
        MajorDeposit main = startApp();
        account = AccountUtils.getAccountId();
        spendOnAnotherBook();
        // the test's own answers: Play sells the 500-coin product, and the buyer pays for it later
        sellCoins500();
        BillingClient.setTestPurchaseFlowPending();
        open("10001", "The Lighthouse Letters");
        turnToChapter(5);
        waitFor("the top-up overlay", () -> payView() != null);
        payView().findViewById(R.id.first_pay_google).performClick();
        declineLogin();
        // A pending store purchase shows RechargePendingRetryFragment, while the server order
        // stays unpaid.
        waitFor("the pending-order retry", () -> reader.getSupportFragmentManager().findFragmentByTag("rechargePendingRetry") instanceof RechargePendingRetryFragment);
        String order = server.store().ordersOf(account).get(0);
        assertEquals("unpaid", server.store().orderStatus(order));

        // the top-up screen shows the order as pending; once the store has it paid, its restore credits it
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        main.findViewById(R.id.user_account_top_up).performClick();
        // The PayActivity intent the click started is built into a real activity, so its pending
        // banner can be checked.
        PendingView pending = keep(Robolectric.buildActivity(PayActivity.class, nextStarted(PayActivity.class))).setup().get().findViewById(R.id.view_pending);
        waitFor("the pending-order banner", () -> pending.getVisibility() == View.VISIBLE);
        // The store completes the purchase first; only then does the restore find it paid and
        // credit the order.
        BillingClient.completeTestPendingPurchases();
        pending.findViewById(R.id.restore).performClick();
        waitFor("the credited order", () -> "paid".equals(server.store().orderStatus(order)));
        // The 500 coins go to the coin balance, separate from the bonus spent earlier.
        assertEquals(500, server.store().coinsOf(account));
    }

    /** The scroll list's pay overlay that shows, or null. */
    private static View shownPayView(RecyclerView list) {
        for (int c = 0; c < list.getChildCount(); c++) {
            View v = list.getChildAt(c).findViewById(R.id.readPayView);
            // isShown also requires every ancestor to be visible, so an overlay in a hidden row is
            // skipped.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the trimmed content of the first visible row whose title starts with titleStart, or
     * "" when none is on screen, so the caller's startsWith check fails.
     */
    private static String chapterText(RecyclerView list, String titleStart) {
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView title = list.getChildAt(c).findViewById(R.id.tv_title);
            TextView content = list.getChildAt(c).findViewById(R.id.tv_content);
            if (title != null && content != null && title.getText().toString().startsWith(titleStart)) {
                return content.getText().toString().trim();
            }
        }
        return "";
    }

    /** Two chapters of Summer at Juniper Bay (25 each) bought from the bonus, as the bulk purchase buys them. */
    private static void spendOnAnotherBook() {
        // One flag per purchase, each awaited before the next, so the two buys run in order.
        boolean[] done = new boolean[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            // "1000200" + (6 + i) gives the chapter ids "10002006" and "10002007".
            new GraduateAccommodateEdition().purchaseChapter("1U10002", "1000200" + (6 + i), 1, new BannerCallback<PayResultBean>() {
                @Override
                public void onSuccess(HttpResult result, PayResultBean data) {
                    done[n] = true;
                }
            });
            waitFor("the purchase", () -> done[n]);
        }
    }
}
