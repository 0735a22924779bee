/*
 * Creates wallet records through the app's own presenters against the test server: a recharge
 * order and its confirmation, a chapter purchase, and auto-purchase turned on for a book. It then
 * opens each of the four record lists and compares their rows as text. Each row is flattened to
 * its non-empty TextView texts joined by "|", and timestamps are stripped so the comparisons do
 * not depend on time. Answer turns the presenters' callbacks into blocking waits. The second test
 * checks that turning auto-purchase off asks first: cancel leaves it on, while confirm turns it
 * off on the server and locally.
 */
package com.star.user.wallet.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.star.dictate.scholar.Contradiction1;
import com.star.grieve.relaxPartialPowerful.GraduateAccommodateEdition;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.grieve.relaxPartialPowerful.PossibilityPassiveSouvenir;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.R;
import com.star.saganovel.qianbao.ZhidongPayFragment;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import callback.BannerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet's four record lists, reached from the profile tab's wallet. */
public class WalletRecordTest extends ScreenFlowTest {

    /** The profile tab's wallet, its rows after the balance line: top-up, bonus, consumption, auto-purchase. */
    private Contradiction1 openWallet() {
        MajorDeposit main = startApp();
        main.findViewById(R.id.tab_profile).performClick();
        // Lets the profile tab finish switching before its wallet row is clicked.
        idle(100);
        main.findViewById(R.id.profile_wallet).performClick();
        return open(Contradiction1.class);
    }

    private WalletRecordActivity openRecords(Contradiction1 wallet, int recordType) {
        // The content view's first child is the wallet's root layout, and record type n is its
        // child at index 1 + n; for example, type 3 is child 4.
        ViewGroup rows = (ViewGroup) ((ViewGroup) wallet.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1 + recordType).performClick();
        WalletRecordActivity records = open(WalletRecordActivity.class);
        // The default 0 matches no type being tested, so a missing record_type extra fails here.
        assertEquals(recordType, records.getIntent().getIntExtra("record_type", 0));
        return records;
    }

    /** The texts of a list's rows, each row's texts joined with "|". */
    private static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Only laid-out rows are read, which covers these short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * A TextView gives its own text, even when empty. A group joins its children's non-empty texts
     * with "|", so a row holding texts A, "" and B reads "A|B"; any other view gives an empty
     * string.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    private static List<String> waitForRows(String what, View root) {
        // Waits only until at least one row is shown; the callers then compare the whole list.
        waitFor(what, () -> !rows(root).isEmpty());
        return rows(root);
    }

    /** A callback of the app's API calls that remembers the answer; {@link #await} waits for it. */
    private abstract static class Answer<T> extends BannerCallback<T> {
        /**
         * Written only by onSuccess, so a failed call never sets done and await keeps waiting.
         */
        T data;
        boolean done;

        @Override
        public void onSuccess(HttpResult result, T data) {
            this.data = data;
            this.done = true;
        }

        T await() {
            // Polls done until the callback has run, then returns whatever data it stored.
            waitFor("the answer", () -> done);
            return data;
        }
    }

    @Test
    public void eachRecordListShowsTheAccountsRecords() {
        Contradiction1 wallet = openWallet();
        // a 500-coin Google Play top-up the store confirmed (PayHelper's calls)
        Answer<RechargeOrderBean> order = new Answer<RechargeOrderBean>() { };
        new PayPresenter().rechargeOrder("2", 1, "google", "", "", "", "", order);
        // The new order's number is needed to confirm that same order in the next call.
        String orderNo = order.await().orderNo;
        Answer<RechargeQueryBean> confirmed = new Answer<RechargeQueryBean>() { };
        new PayPresenter().rechargeQueryV6(orderNo, "GPA.0000-0000-0000-00009", "purchase-token-w", "USD", "coins_500", "", 1,
                "", "", "", "", -1, "", confirmed);
        confirmed.await();
        // chapter 6 of The Lighthouse Letters bought (30 coins, paid from the new reader's 60 bonus)
        Answer<PayResultBean> bought = new Answer<PayResultBean>() { };
        new GraduateAccommodateEdition().purchaseChapter("1U10001", "10001006", 1, bought);
        bought.await();
        // Done last, so the auto-purchase list has this book when it is opened below.
        turnAutoPurchaseOn("1U10001");

        View topUps = openRecords(wallet, 1).findViewById(R.id.record_content_layout);
        // The trailing "|" is where the removed timestamp stood in the row.
        assertEquals(List.of("$4.99|Google Play|500 Coins  + 50 Bonus|"), withoutTimes(waitForRows("the top-up records", topUps)));

        View bonus = openRecords(wallet, 2).findViewById(R.id.record_content_layout);
        List<String> valid = waitForRows("the bonus records", bonus);
        // The order of the bonus rows is not fixed, so each expected row is matched by prefix and
        // suffix anywhere in the list, leaving its time free.
        assertTrue(valid.toString(), valid.stream().anyMatch(r -> r.startsWith("new_user|") && r.endsWith("|+60 Bonus")));
        assertTrue(valid.toString(), valid.stream().anyMatch(r -> r.startsWith("top_up|") && r.endsWith("|+50 Bonus")));

        View consumption = openRecords(wallet, 3).findViewById(R.id.record_content_layout);
        assertEquals(List.of("The Lighthouse Letters|Chapter 6: The Forty-First Letter|-30 Coins|"),
                withoutTimes(waitForRows("the consumption records", consumption)));

        View autoPurchase = openRecords(wallet, 4).findViewById(R.id.record_content_layout);
        // Auto-purchase rows carry no timestamp, so they are compared as read.
        assertEquals(List.of("The Lighthouse Letters|Clara Wynn"), waitForRows("the books on auto-purchase", autoPurchase));
    }

    @Test
    public void turningAutoPurchaseOffIsConfirmedFirst() {
        Contradiction1 wallet = openWallet();
        turnAutoPurchaseOn("1U10001");
        WalletRecordActivity records = openRecords(wallet, 4);
        waitForRows("the books on auto-purchase", records.findViewById(R.id.record_content_layout));
        ZhidongPayFragment list = (ZhidongPayFragment) records.getSupportFragmentManager().findFragmentById(R.id.record_content_layout);
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        android.widget.Switch onOff = rv.getChildAt(0).findViewById(R.id.switch_open);
        assertTrue(onOff.isChecked());

        // cancelled: still on, here and on the server
        onOff.performClick();
        idle(200);
        // The confirmation is a child fragment of the list, found under the "dialog_exit_read" tag
        // after the click.
        Fragment dialog = list.getChildFragmentManager().findFragmentByTag("dialog_exit_read");
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        idle(200);
        // The switch is looked up again because the row may have been rebound since the click.
        assertTrue(((android.widget.Switch) rv.getChildAt(0).findViewById(R.id.switch_open)).isChecked());
        assertTrue(server.store().autoBuyOf(AccountUtils.getAccountId(), "1U10001"));

        // confirmed: off
        ((android.widget.Switch) rv.getChildAt(0).findViewById(R.id.switch_open)).performClick();
        idle(200);
        list.getChildFragmentManager().findFragmentByTag("dialog_exit_read").requireView().findViewById(R.id.tv_confirm).performClick();
        waitFor("auto-purchase off on the server", () -> !server.store().autoBuyOf(AccountUtils.getAccountId(), "1U10001"));
        letCallsEnd();
        assertFalse(((android.widget.Switch) rv.getChildAt(0).findViewById(R.id.switch_open)).isChecked());
        // The local auto-buy state for the book is cleared along with the server's.
        assertFalse(app.reader.ActivityFilter.isAutoBuy("1U10001"));
    }

    /** Auto-purchase on for a book, as the reader's pay overlay sets it. */
    private static void turnAutoPurchaseOn(String bookId) {
        Answer<Object> set = new Answer<Object>() { };
        // Status 1 turns auto-purchase on for the book, and await blocks until the server has
        // answered.
        new PossibilityPassiveSouvenir().setBookAutoBuyStatus(bookId, 1, set);
        set.await();
    }

    private static List<String> withoutTimes(List<String> rows) {
        List<String> list = new ArrayList<>();
        for (String r : rows) {
            // Removes each "yyyy-MM-dd HH:mm:ss" stamp but leaves its separators, so a row
            // "X|<stamp>|Y" becomes "X||Y".
            list.add(r.replaceAll("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", ""));
        }
        return list;
    }
}
