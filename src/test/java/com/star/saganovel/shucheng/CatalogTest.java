/*
 * Drives the book page's chapter catalog dialog for the book EMBER_CROWN: each test opens the book
 * page, opens the catalog with openCatalog, acts on its rows, and checks colours, the highlight,
 * the order or the activity started. openCatalog must run before color or any row access, because
 * it waits until all eight rows are laid out, and color indexes laid-out child views rather than
 * adapter positions. Reading state comes from ReadingRecordStore and login state from
 * LoginManager2, and both are set before the catalog opens.
 */
package com.star.saganovel.shucheng;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadingRecord;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.Electron;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.data.ReadingRecordStore;
import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chapter catalog (BookCatalogFragment2 in the book page's chapter dialog). */
public class CatalogTest extends ScreenTest {

    private static final String EMBER_CROWN = "1U10003";
    /**
     * Expected row texts in catalog order; its size, 8, is also the row count openCatalog waits
     * for.
     */
    private static final List<String> CHAPTERS = Arrays.asList(
            "Chapter 1: The Voice in the Hearth", "Chapter 2: Ashes on the Stair", "Chapter 3: The Locked Door",
            "Chapter 4: The Sleeping Dragon", "Chapter 5: The Crown That Burns", "Chapter 6: The Regent's Feast",
            "Chapter 7: Flame and Iron", "Chapter 8: The Ember Queen");
    /**
     * Text colours compared with getCurrentTextColor: GREY marks paid chapters, DARK free ones,
     * and SELECTED the highlighted row.
     */
    private static final int GREY = Color.parseColor("#999999");
    private static final int DARK = Color.parseColor("#333333");
    private static final int SELECTED = Color.parseColor("#FF6979");

    /** Taps the book page's chapter count and waits for the whole catalog. */
    public static RecyclerView openCatalog(Electron detail) {
        // The short idle lets the dialog attach before it is looked up under the name
        // AirAssignmentAvailableTenant.
        detail.findViewById(R.id.root_catalog).performClick();
        idle(100);
        DialogFragment catalog = dialog(detail, "AirAssignmentAvailableTenant");
        // The view can still be null right after the dialog is found, so both the view and the
        // full row count are polled; waiting for all eight rows means later getChildAt calls reach
        // every chapter.
        waitFor("the catalog", () -> catalog.getView() != null
                && ((RecyclerView) catalog.getView().findViewById(R.id.recycler_view)).getChildCount() == CHAPTERS.size());
        return catalog.getView().findViewById(R.id.recycler_view);
    }

    /**
     * The row index is a laid-out child, which matches the chapter position only while the list
     * shows every row from the top, as openCatalog ensures.
     */
    static int color(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_catalog_name)).getCurrentTextColor();
    }

    @Test
    public void catalogListsTheChaptersAndOpensTheOneClicked() {
        Electron detail = BookDetailTest.openDetail(startApp(), EMBER_CROWN, "The Ember Crown");
        RecyclerView list = openCatalog(detail);
        assertEquals(CHAPTERS, rowTexts(list, R.id.tv_catalog_name));
        // five free chapters, then the paid ones in grey
        assertEquals(DARK, color(list, 4));
        assertEquals(GREY, color(list, 5));
        assertEquals(GREY, color(list, 7));

        // The dialog is fetched before the click, so its closing can be checked afterwards.
        DialogFragment catalog = dialog(detail, "AirAssignmentAvailableTenant");
        // Row 2 is Chapter 3, and the reader intent must carry this book and chapter id 10003003.
        list.getChildAt(2).findViewById(R.id.tv_catalog_name).performClick();
        Intent read = nextStarted(SustainJustifyQuotation.class);
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        assertEquals(EMBER_CROWN, book.getBook_id());
        assertEquals("10003003", read.getStringExtra(SustainJustifyQuotation.Companion.getChapterIdKey()));
        // The idle lets the dialog's removal run before it is checked.
        idle(100);
        assertFalse(catalog.isAdded());
    }

    @Test
    public void theLastChapterReadIsHighlightedInEitherOrder() {
        Electron detail = BookDetailTest.openDetail(startApp(), EMBER_CROWN, "The Ember Crown");
        // The record is saved before openCatalog, so the catalog has it when it builds its rows;
        // chapterPos 3 is zero-based and marks Chapter 4, row 3.
        ReadingRecord record = new ReadingRecord();
        record.setBookId(EMBER_CROWN);
        record.setComBookId("10003");
        record.setChapterPos(3);
        ReadingRecordStore.getOrCreate().saveRecord(record);

        RecyclerView list = openCatalog(detail);
        // The highlight can arrive after the rows do, hence a wait instead of one assertion; row 2
        // staying DARK shows that only one row is marked.
        waitFor("the highlight", () -> color(list, 3) == SELECTED);
        assertEquals(DARK, color(list, 2));

        // newest first: chapter 8 on top, and the highlight follows chapter 4
        idle(1500); // a reader's pause: billing's purchase check at the start takes the app's fast-click guard
        ((DialogFragment) dialog(detail, "AirAssignmentAvailableTenant")).getView().findViewById(R.id.btn_reverse).performClick();
        // Reversal puts Chapter 8 first, so chapter position 3 moves to row 7 − 3 = 4, where both
        // the highlight and the Chapter 4 text must now be.
        waitFor("the reversed list", () -> CHAPTERS.get(7).equals(rowTexts(list, R.id.tv_catalog_name).get(0)));
        waitFor("the highlight moved", () -> color(list, 4) == SELECTED);
        assertEquals(CHAPTERS.get(3), rowTexts(list, R.id.tv_catalog_name).get(4));
    }

    @Test
    public void theBookHeaderOpensTheBookPageInPlaceOfThePageBelow() {
        Electron detail = BookDetailTest.openDetail(startApp(), EMBER_CROWN, "The Ember Crown");
        openCatalog(detail);
        // Tapping the header starts a new book page for the same id and finishes the current one,
        // so it replaces the page below instead of stacking on it.
        dialog(detail, "AirAssignmentAvailableTenant").getView().findViewById(R.id.catalog_header).performClick();
        assertEquals(EMBER_CROWN, nextStarted(Electron.class).getStringExtra("book_id"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aReaderNotLoggedInIsLoggedInBeforeAPaidChapterOpens() {
        Electron detail = BookDetailTest.openDetail(startApp(), EMBER_CROWN, "The Ember Crown");
        // the session is gone (as after the deleted-account notice's logout)
        LoginManager2.getInstance().logout();
        assertFalse(AccountUtils.isLogin());
        RecyclerView list = openCatalog(detail);

        // Row 6 is Chapter 7, a grey paid row; by the time the reader's intent is seen, the reader
        // must be logged in again.
        list.getChildAt(6).findViewById(R.id.tv_catalog_name).performClick();
        Intent read = nextStarted(SustainJustifyQuotation.class);
        assertTrue(AccountUtils.isLogin());
        assertEquals("10003007", read.getStringExtra(SustainJustifyQuotation.Companion.getChapterIdKey()));
    }
}
