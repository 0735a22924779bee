/*
 * Tests the Bookshelf tab of MajorDeposit against the server: a book shelved from its page is
 * still there after a restart, edit mode deletes books, and the add tile and the banner each open
 * somewhere. showShelf checks the row titles in order, with the recommendation first and the add
 * tile last. storedBooks counts the current user's rows in the local BookInfo table, so each test
 * checks the database as well as the server's shelf.
 */
package com.star.saganovel.shucheng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.BookInfo_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.meta.ui.widget.BannerView;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The Bookshelf tab (BookShelfFragment with DiscountIgnorePrimaryActress) and its shelf. */
public class BookShelfTest extends ScreenTest {

    private static final String LIGHTHOUSE = "The Lighthouse Letters";
    private static final String EMBER_CROWN = "The Ember Crown";
    /** The stand-in's shelf recommendation for a reader with the starter books. */
    private static final String RECOMMENDED = "The Quiet Room at Ashford Hall";

    static long storedBooks() {
        // Counts only rows with the current user id, so books stored for another account are not
        // included.
        return SQLite.selectCountOf().from(BookInfo.class).where(BookInfo_Table.user_id.eq(AccountUtils.getUserId())).count();
    }

    @Test
    public void aBookAddedFromItsPageIsOnTheShelfAfterARestart() {
        MajorDeposit main = startApp();
        String account = AccountUtils.getUserId();
        // a new reader's shelf: the recommendation first, the stand-in's starter books, the add tile last
        showShelf(main, RECOMMENDED, EMBER_CROWN, LIGHTHOUSE, "");

        Electron detail = BookDetailTest.openDetail(main, "1U10006", "Midnight on Carver Street");
        detail.findViewById(R.id.book_detail_bottom_library).performClick();
        // The server's shelf is updated asynchronously, so the test waits before restarting.
        waitFor("the stand-in's shelf", () -> server.store().shelf(account).contains("1U10006"));

        // the app started again: the shelf comes back from the database and the stand-in
        main = restartApp();
        assertEquals(account, AccountUtils.getUserId());
        RecyclerView shelf = showShelf(main, RECOMMENDED, "Midnight on Carver Street", EMBER_CROWN, LIGHTHOUSE, "");
        // 3 rows: the two starter books plus the added one. The recommendation and the add tile
        // are not stored.
        assertEquals(3, storedBooks());

        // a book opens the reader
        shelf.getChildAt(1).performClick();
        Intent read = nextStarted(SustainJustifyQuotation.class);
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        assertEquals("1U10006", book.getBook_id());
    }

    @Test
    public void editModeDeletesTheSelectedBooksHereAndOnTheStandIn() {
        MajorDeposit main = startApp();
        String account = AccountUtils.getUserId();
        RecyclerView shelf = showShelf(main, RECOMMENDED, EMBER_CROWN, LIGHTHOUSE, "");
        // Waits until the server holds the two starter books, so the empty shelf checked at the
        // end reflects a removal.
        waitFor("the starter books on the stand-in", () -> server.store().shelf(account).size() == 2);

        // a long press starts edit mode with that book selected; the tab bar makes room for the delete bar
        shelf.getChildAt(1).performLongClick();
        // In edit mode the tab bar is gone and the top frame with the delete bar shows.
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_frame).getVisibility());
        TextView remove = main.findViewById(R.id.btn_delete);
        // The long press selects that one book, so the count reads 1.
        assertEquals("Remove (1)", remove.getText().toString());
        // select all takes the books, not the recommendation or the add tile
        main.findViewById(R.id.book_shelf_select_all).performClick();
        // Select all counts 2: only the books, not the recommendation or the add tile.
        assertEquals("Remove (2)", remove.getText().toString());

        // cancelling the confirmation keeps them
        remove.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        // After cancelling, both books are still in the database.
        assertEquals(2, storedBooks());

        remove.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the deletion is confirmed, only the recommendation and the add tile remain, and
        // edit mode ends with the tab bar back.
        waitFor("the shelf emptied", () -> Arrays.asList(RECOMMENDED, "").equals(rowTexts(shelf, R.id.item_bookshelf_book_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(0, storedBooks());
        waitFor("the removal on the stand-in", () -> server.store().shelf(account).isEmpty());
    }

    @Test
    public void theAddTileLeadsToDiscoverAndTheBannerToItsPage() {
        MajorDeposit main = startApp();
        RecyclerView shelf = showShelf(main, RECOMMENDED, EMBER_CROWN, LIGHTHOUSE, "");
        // Row 3 is the add tile; tapping it switches to the Discover tab.
        shelf.getChildAt(3).performClick();
        assertEquals(MajorDeposit.TAB_DISCOVER, main.getCurrentTab());

        // Back on the shelf, the test waits for the same rows before using the banner.
        showShelf(main, RECOMMENDED, EMBER_CROWN, LIGHTHOUSE, "");
        BannerView banner = main.findViewById(R.id.banner_view);
        // the stand-in's first Library banner is a promotion: it opens the top-up page
        waitFor("the Library banner's first page", () -> banner.isShown() && banner.getCurrentIndex() == 0);
        ((android.view.ViewGroup) banner).getChildAt(0).performClick();
        // Tapping the promotion must start PayActivity.
        nextStarted(PayActivity.class);
    }
}
