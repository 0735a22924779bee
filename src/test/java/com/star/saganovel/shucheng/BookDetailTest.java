/*
 * Tests the book page Electron, mostly for book 1U10003 and once for an id the server does not
 * know. It covers the data shown, the view event sent, the recommendations, shelving, the read
 * button's intent, both report paths and the error view. openDetail opens a page the way the app
 * does and returns only once the title text matches, so later assertions see loaded data;
 * BookShelfTest uses it too. storedForUser checks the local DBFlow table so a test can compare the
 * device's shelf with the server's.
 */
package com.star.saganovel.shucheng;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.BookInfo_Table;
import com.github.landerix.database.table.ReadingRecord;
import com.github.landerix.model.BookStore;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.data.ReadingRecordStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book page (Electron hosting GentlemanFinishVariableMedical) against the stand-in. */
public class BookDetailTest extends ScreenTest {

    /**
     * The id of The Ember Crown; the server also lists this book on a new reader's shelf.
     */
    private static final String EMBER_CROWN = "1U10003";

    /** Opens the book page of a book as the app does (Electron.open) and waits for its title. */
    public static Electron openDetail(Activity from, String bookId, String title) {
        Electron.Companion.open(from, bookId);
        Electron detail = follow(Electron.class);
        // Waits for the expected title rather than any title, so a page still showing old or empty
        // text does not pass.
        waitFor("the book's page", () -> title.contentEquals(((TextView) detail.findViewById(R.id.tv_book_name)).getText()));
        return detail;
    }

    static boolean storedForUser(String bookId) {
        // A row must match both book_id and the current user_id, so the same book stored for
        // another account does not count. querySingle gives null when no row matches.
        return SQLite.select().from(BookInfo.class).where(BookInfo_Table.book_id.eq(bookId))
                .and(BookInfo_Table.user_id.eq(AccountUtils.getUserId())).querySingle() != null;
    }

    @Test
    public void discoverBannerOpensTheBookPageWithItsData() {
        MajorDeposit main = startApp();
        // Waits until the view exists and has an adapter, because the banner's data arrives after
        // the tab loads.
        waitFor("the Discover banner", () -> main.findViewById(R.id.bookstore_banner) != null
                && ((Banner<?, ?>) main.findViewById(R.id.bookstore_banner)).getAdapter() != null);
        Banner<?, ?> banner = main.findViewById(R.id.bookstore_banner);
        BannerAdapter<?, ?> pages = banner.getAdapter();
        int bookPage = -1;
        // Finds the first data page with banner_type 1 and jump_page "0", the kind this test
        // expects to open a book page. getRealCount and getData index the data list.
        for (int i = 0; i < pages.getRealCount() && bookPage < 0; i++) {
            BookStore.DataBean page = (BookStore.DataBean) pages.getData(i);
            if (page.banner_type == 1 && "0".equals(page.jump_page)) {
                bookPage = i;
            }
        }
        banner.setCurrentItem(bookPage);
        // Visit count before the tap, so the check below expects exactly one more.
        int visits = server.store().visits(EMBER_CROWN);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();

        Intent intent = nextStarted(Electron.class);
        assertEquals(EMBER_CROWN, intent.getStringExtra("book_id"));
        // The started intent is built into an activity by hand, so the page runs with exactly the
        // extras the banner sent.
        Electron detail = Robolectric.buildActivity(Electron.class, intent).setup().get();
        waitFor("the book's data", () -> "The Ember Crown".contentEquals(((TextView) detail.findViewById(R.id.tv_book_name)).getText()));
        assertEquals("Rowan Hale", ((TextView) detail.findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("12+", ((TextView) detail.findViewById(R.id.tv_rating)).getText().toString());
        // The chapter count and the status are shown in the last-update fields.
        assertEquals("8 Chapters", ((TextView) detail.findViewById(R.id.tv_lastUpdate_chapterName)).getText().toString());
        assertEquals("Ongoing", ((TextView) detail.findViewById(R.id.tv_last_update_time)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.expand_text_view)).getText().toString().startsWith("A kitchen girl who can hear fire"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_start_reading).getVisibility());
        // the view event reached the stand-in
        waitFor("the view event", () -> server.store().visits(EMBER_CROWN) == visits + 1);

        // three recommendations, none of them this book; one opens that book's page
        RecyclerView recommend = detail.findViewById(R.id.rv_recommend);
        // The recommendations arrive after the page, so the test waits for all three rows.
        waitFor("the recommendations", () -> recommend.getChildCount() == 3);
        TextView first = recommend.getChildAt(0).findViewById(R.id.tv_name);
        assertFalse(rowTexts(recommend, R.id.tv_name).contains("The Ember Crown"));
        String other = first.getText().toString();
        recommend.getChildAt(0).performClick();
        Electron next = follow(Electron.class);
        // A recommendation opens a new Electron for that book, checked by its title.
        waitFor("the recommended book's page", () -> other.contentEquals(((TextView) next.findViewById(R.id.tv_book_name)).getText()));
    }

    @Test
    public void shelfButtonAddsAndRemovesLocallyAndOnTheStandIn() {
        MajorDeposit main = startApp();
        String account = AccountUtils.getUserId();
        Electron detail = openDetail(main, EMBER_CROWN, "The Ember Crown");
        // The test starts from a shelf on the server that does not hold the book.
        assertFalse(server.store().shelf(account).contains(EMBER_CROWN));

        detail.findViewById(R.id.book_detail_bottom_library).performClick();
        idle(100);
        assertEquals("Added to library", ShadowToast.getTextOfLatestToast());
        // The local row is written by the time the toast shows; the server's copy is updated
        // asynchronously.
        assertTrue(storedForUser(EMBER_CROWN));
        waitFor("the stand-in's shelf", () -> server.store().shelf(account).contains(EMBER_CROWN));

        // the page opened again knows the book is on the shelf: the same button removes it
        Electron again = openDetail(main, EMBER_CROWN, "The Ember Crown");
        again.findViewById(R.id.book_detail_bottom_library).performClick();
        idle(100);
        assertEquals("Removed from library", ShadowToast.getTextOfLatestToast());
        assertFalse(storedForUser(EMBER_CROWN));
        waitFor("the removal on the stand-in", () -> !server.store().shelf(account).contains(EMBER_CROWN));
    }

    @Test
    public void readOpensTheReaderAtTheStoredRecord() {
        Electron detail = openDetail(startApp(), EMBER_CROWN, "The Ember Crown");

        // never read: the reader opens the book without a record to restore
        detail.findViewById(R.id.btn_start_reading).performClick();
        Intent read = nextStarted(SustainJustifyQuotation.class);
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        assertEquals(EMBER_CROWN, book.getBook_id());
        assertEquals("The Ember Crown", book.getTitle());
        // The default passed is true, so this passes only if the extra is present and false: there
        // is no record to restore.
        assertFalse(read.getBooleanExtra(SustainJustifyQuotation.Companion.getAutoOpenKey(), true));

        // a reading record stored by the reader: it opens to restore it
        ReadingRecord record = new ReadingRecord();
        record.setBookId(EMBER_CROWN);
        record.setComBookId("10003");
        record.setChapterPos(3);
        // Saved through ReadingRecordStore as the reader would, with chapter position 3.
        ReadingRecordStore.getOrCreate().saveRecord(record);
        detail.findViewById(R.id.btn_start_reading).performClick();
        read = nextStarted(SustainJustifyQuotation.class);
        // The default passed is false here, so the extra must be present and true.
        assertTrue(read.getBooleanExtra(SustainJustifyQuotation.Companion.getAutoOpenKey(), false));
    }

    @Test
    public void theMoreMenuAndTheReportLinkOpenFeedbackForThisBook() {
        Electron detail = openDetail(startApp(), EMBER_CROWN, "The Ember Crown");
        detail.findViewById(R.id.btn_more).performClick();
        // The more button shows a PopupWindow; the shadow application keeps the latest one shown.
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().performClick();
        Intent report = nextStarted(SendFeedbackActivity.class);
        // The feedback intent carries fromType 3 and this book's id. The menu closes once it is
        // used.
        assertEquals(3, report.getIntExtra("fromType", 0));
        assertEquals(EMBER_CROWN, report.getStringExtra("bookId"));
        assertFalse(menu.isShowing());

        TextView link = detail.findViewById(R.id.book_detail_report);
        // The report link is a span in the text rather than a separate view, so its first
        // ClickableSpan is invoked directly.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class);
        spans[0].onClick(link);
        assertEquals(EMBER_CROWN, nextStarted(SendFeedbackActivity.class).getStringExtra("bookId"));
    }

    @Test
    public void aBookTheStandInDoesNotKnowShowsTheErrorView() {
        // 1U99999 is an id the server has no book for.
        Electron.Companion.open(startApp(), "1U99999");
        Electron detail = follow(Electron.class);
        // The error view lives in the page's first fragment, not in the activity's own layout.
        View error = detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty_view);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        assertNotNull(textView(error, "Failed to load. Tap to retry."));
        // no book to read or shelve
        assertNull(((GentlemanFinishVariableMedical) detail.getSupportFragmentManager().getFragments().get(0)).getBookInfo());
    }
}
