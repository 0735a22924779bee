/*
 * These tests open a book in the reader, page it to its fifth chapter and reach the bulk purchase
 * screen through the menu's download button. One test buys the three paid chapters, runs the
 * download service by hand, then removes the network and reads the seventh chapter. It checks that
 * the server's chapter file was fetched only once. The other picks an option the 60 bonus cannot
 * cover and checks the top-up screen that starts. openBulkPurchase sets account and bulk, so every
 * test must call it first.
 */
package com.star.elastic;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.landerix.database.table.ChapterDownloadInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.star.discriminationLiablePlant.enrollException8.ReaderTestBase;
import com.star.elastic.rot.Atom1;
import com.star.enforceMercyBarrelForgive8.PushFamous6;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapters bought in bulk from the reader's download button (Atom1), downloaded, and read without the network. */
public class BulkDownloadTest extends ReaderTestBase {
    /**
     * This is the guest account from loginAsGuest, used to read its balance back from the server
     * store.
     */
    private String account;
    /**
     * This is the bulk purchase activity, built by hand from the intent the reader started.
     */
    private Atom1 bulk;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows() {
        // Each row is a chapter waiting to be downloaded. A purchase adds one per chapter, and the
        // download service deletes a row once its chapter is saved.
        return SQLite.select().from(ChapterDownloadInfo.class).queryList().size();
    }

    /**
     * A new reader (60 bonus) reads The Quiet Room at Ashford Hall to its fifth chapter, the last
     * free one, and taps the menu's download button: the bulk purchase for the three paid chapters.
     */
    private ViewGroup openBulkPurchase() {
        account = loginAsGuest();
        open("10005", "The Quiet Room at Ashford Hall");
        // chapterIndex counts from zero, so 4 is the fifth chapter. The 60-step cap makes a reader
        // that never advances fail the test instead of looping forever.
        for (int i = 0; i < 60 && adapter().chapterIndex < 4; i++) {
            next();
        }
        // A tap in the middle of the page opens the reader's menu, which holds the download
        // button.
        tap(0.5f);
        click(R.id.read_btn_download);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(Atom1.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the purchase screen is built from the
        // recorded intent.
        bulk = keep(Robolectric.buildActivity(Atom1.class, intent)).setup().get();
        ViewGroup options = bulk.findViewById(R.id.chapter_options_view);
        // The options load asynchronously. The test waits until all three are present before it
        // picks one by position.
        waitFor("the purchase options", () -> options.getChildCount() == 3);
        return options;
    }

    @Test
    public void chaptersBoughtInBulkAreDownloadedAndReadWithoutTheNetwork() {
        ViewGroup options = openBulkPurchase();
        View screen = bulk.getWindow().getDecorView();
        // The third option costs 57 of the 60 bonus, which leaves the 3 checked after the
        // purchase.
        options.getChildAt(2).performClick();
        assertEquals("57 Coins", text(screen, R.id.price_text));
        assertEquals(bulk.getString(R.string.balance_bonus, 0, 60), text(screen, R.id.balance_text));
        bulk.findViewById(R.id.purchase_button).performClick();
        // the login prompt, declined: the purchase goes on as a guest
        waitFor("the login prompt", () -> bulk.getSupportFragmentManager().findFragmentByTag("dialog_reader_login") != null);
        bulk.getSupportFragmentManager().findFragmentByTag("dialog_reader_login").requireView().findViewById(R.id.close_button).performClick();
        waitFor("the purchase", bulk::isFinishing);
        assertEquals(bulk.getString(R.string.purchase_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store().bonusOf(account));
        // There is one pending row for each of the three paid chapters.
        assertEquals(3, rows());

        // the download service the purchase started saves each chapter and drops its row
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushFamous6.class.getName(), work.getComponent().getClassName());
        // Robolectric does not run started services, so the service is created and given its start
        // command here.
        Robolectric.buildService(PushFamous6.class, work).create().startCommand(0, 1);
        waitFor("the chapters saved", () -> rows() == 0);
        close();

        // offline, the book opens where it was left and its bought chapters come from the files
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        String chapter7 = "static/chapters/1U10005/10005007.txt";
        // The download fetched the seventh chapter once. The same count after reading shows the
        // offline read came from the saved file.
        assertEquals(1, server.store().calls(chapter7));
        open("10005", "The Quiet Room at Ashford Hall");
        assertEquals("Chapter 5: Port and Almonds", page().chapterTitle);
        // Index 6 is the seventh chapter, the second paid one.
        for (int i = 0; i < 60 && adapter().chapterIndex < 6; i++) {
            next();
        }
        waitFor("the seventh chapter's text", () -> text(page()).startsWith("Everyone remembered the drawing room clock striking seven."));
        assertEquals(1, server.store().calls(chapter7));
    }

    @Test
    public void anOptionTheBalanceDoesNotCoverOffersATopUp() {
        ViewGroup options = openBulkPurchase();
        options.getChildAt(1).performClick();
        View screen = bulk.getWindow().getDecorView();
        // 64 is more than the 60 bonus, so the button offers a top-up instead of a purchase.
        assertEquals("64 Coins", text(screen, R.id.price_text));
        assertEquals(bulk.getString(R.string.insufficient_balance), text(screen, R.id.purchase_button));
        bulk.findViewById(R.id.purchase_button).performClick();
        // the top-up screen, with the amount the stand-in recommends for the shortfall
        Intent topUp = shadowOf(bulk).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getBooleanExtra("isBatchPurchase", false));
        assertEquals(1, topUp.getIntExtra("RECOMMEND_ID", 0));
        assertEquals("10005", topUp.getStringExtra("bookId"));
        // Declining to buy leaves no pending downloads and no coins spent.
        assertEquals(0, rows());
        assertEquals(60, server.store().bonusOf(account));
    }
}
