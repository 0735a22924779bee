/*
 * Checks the reading-history screen opened from the shelf's history icon: which books it lists, in
 * what order, with which status labels and shelf icons, and what its rows and shelf buttons do.
 * read() makes a book count as read by tapping its shelf row, taking the BookInfo from the
 * SustainJustifyQuotation intent that tap starts, and saving a history record for it through
 * DataBaseManager. The second test opens the same screen with nothing saved.
 */
package com.star.saganovel.lishi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.BookInfo;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.ScreenTest;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.user.history.activity.ReadHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.book.source.BookShelfManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading history (ReadHistoryActivity with YueduHistoryAdapter), from the shelf's history icon. */
public class ReadHistoryTest extends ScreenTest {

    /**
     * Title of the first shelf row. Because the test reads this book last, it is also expected
     * first in the history.
     */
    private static final String RECOMMENDED = "The Quiet Room at Ashford Hall";

    /** Opens the book in the given shelf row; the reader records it as read (as the reader does on its first page). */
    private static BookInfo read(RecyclerView shelf, int row, String chapter) {
        // The tap must start SustainJustifyQuotation; the BookInfo it carries is the one saved, so
        // the history lists the book the app handed on.
        shelf.getChildAt(row).performClick();
        Intent reader = nextStarted(SustainJustifyQuotation.class);
        BookInfo book = reader.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        // The record is written directly rather than by running the reader's first page. Its
        // chapter title is the one passed in.
        DataBaseManager.getInstance().saveReadHistory(book, chapter, 1);
        // App time passes between reads, and the newest-first check relies on the three saves
        // happening in this order.
        idle(1000);
        return book;
    }

    private static int icon(RecyclerView list, int row) {
        // Reads which drawable resource the row's shelf icon was created from, so the test
        // compares resource ids instead of pixels.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.book_bottom_library)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void booksReadAreListedNewestFirstAndCanBeOpenedOrShelved() {
        MajorDeposit main = startApp();
        String account = AccountUtils.getUserId();
        RecyclerView shelf = showShelf(main, RECOMMENDED, "The Ember Crown", "The Lighthouse Letters", "");
        // Books are read in the order Lighthouse Letters, Ember Crown, recommendation, so a
        // newest-first history lists them in reverse.
        read(shelf, 2, "Chapter 1: The Keeper's Key");
        read(shelf, 1, "Chapter 1: The Voice in the Hearth");
        // the recommendation is read too, though it is not on the shelf
        BookInfo quietRoom = read(shelf, 0, "Chapter 1: Snow at Ashford");

        main.findViewById(R.id.iv_history).performClick();
        ReadHistoryActivity history = follow(ReadHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_history);
        assertEquals(Arrays.asList(RECOMMENDED, "The Ember Crown", "The Lighthouse Letters"), rowTexts(list, R.id.book_name));
        assertEquals("Ongoing", ((TextView) list.getChildAt(1).findViewById(R.id.tv_book_type)).getText().toString());
        assertEquals("Completed", ((TextView) list.getChildAt(2).findViewById(R.id.tv_book_type)).getText().toString());
        // read_history_icon_1 marks the recommendation, which is not shelved; read_history_icon_0
        // marks a shelved book. The add below switches row 0 to icon_0.
        assertEquals(R.drawable.read_history_icon_1, icon(list, 0));
        assertEquals(R.drawable.read_history_icon_0, icon(list, 1));

        // its shelf icon puts the book on the shelf, here and on the stand-in
        list.getChildAt(0).findViewById(R.id.book_bottom_library).performClick();
        idle(100);
        assertEquals("Added to library", ShadowToast.getTextOfLatestToast());
        // The local shelf is updated by the time the toast shows; the server's shelf is updated
        // asynchronously, hence the waitFor below.
        assertTrue(BookShelfManager.getInstance().contains(quietRoom));
        assertEquals(R.drawable.read_history_icon_0, icon(list, 0));
        waitFor("the stand-in's shelf", () -> server.store().shelf(account).contains(quietRoom.getBook_id()));

        // a row opens the reader at that book
        list.getChildAt(1).performClick();
        BookInfo opened = nextStarted(SustainJustifyQuotation.class).getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        // Row 1 is The Ember Crown, whose id is 1U10003.
        assertEquals("1U10003", opened.getBook_id());
    }

    @Test
    public void nothingReadShowsTheEmptyHistory() {
        MajorDeposit main = startApp();
        showShelf(main, RECOMMENDED, "The Ember Crown", "The Lighthouse Letters", "");
        main.findViewById(R.id.iv_history).performClick();
        ReadHistoryActivity history = follow(ReadHistoryActivity.class);
        // With no history saved, the empty text shows and the list is not shown at all.
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_empty).getVisibility());
        assertFalse(history.findViewById(R.id.rv_history).isShown());
    }
}
