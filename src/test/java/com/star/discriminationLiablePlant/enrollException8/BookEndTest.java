/*
 * Checks what the reader offers at the end of a book and when the reader leaves it. The paged test
 * jumps to the last chapter through startReadingChapter, hands the resulting intent back to the
 * running reader, and turns pages until ReadLastActivity starts. The scroll test sets the page
 * mode globally and drags past the end of the list. The other two use the exit dialog and the
 * title page's intro area. Private reader state (bookInfo and the renderer's expandRect) is read
 * with ReflectionHelpers, so renaming those fields breaks these tests.
 */
package com.star.discriminationLiablePlant.enrollException8;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.enumclz.PageAnimMode;
import com.meta.ui.widget.BookEndRecommendView;
import com.github.landerix.reader.PageData;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.BookDetailTest;
import com.star.saganovel.shucheng.CatalogTest;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.shucheng.BookIntroDialog;
import com.star.saganovel.ui.activity.ReadLastActivity;

import org.junit.Test;

import app.reader.ActivityFilter;
import settings.ReadSettings;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book's end page and the books the reader recommends. */
public class BookEndTest extends ReaderTestBase {

    @Test
    public void pastTheLastPageComesTheBookEndWithBooksToReadNext() {
        loginAsGuest();
        open("10004", "Salt and Starlight");
        // the catalog's last chapter, as the catalog drawer opens it
        BookInfo book = ReflectionHelpers.getField(reader, "bookInfo");
        // Changes the BookInfo the reader itself holds, so the jump below passes a finished book
        // on.
        book.setFinished(1);
        // "10004008" is the catalog's last chapter; the intent this starts is captured and then
        // delivered to the reader already running through controller.newIntent.
        SustainJustifyQuotation.Companion.startReadingChapter(host, book, "10004008", null);
        Intent again = shadowOf(host).getNextStartedActivity();
        controller.newIntent(again);
        // Index 7 is the eighth chapter; the wait also needs text pages, so the chapter's content
        // has loaded.
        waitFor("the last chapter", () -> adapter().chapterIndex == 7 && textPages(adapter().getCurPageList()) > 0);
        Intent end = null;
        // Up to ten page turns; the turn past the last page starts ReadLastActivity, while
        // chapterIndex stays at 7.
        for (int i = 0; i < 10 && end == null; i++) {
            next();
            end = shadowOf(reader).getNextStartedActivity();
        }
        assertNotNull("the book's end page was started", end);
        assertEquals(ReadLastActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(7, adapter().chapterIndex);

        ReadLastActivity last = Robolectric.buildActivity(ReadLastActivity.class, end).setup().get();
        assertEquals(last.getString(R.string.pp_last_chapter), ((TextView) last.findViewById(R.id.tv_status)).getText().toString());
        RecyclerView books = last.findViewById(R.id.rv_recommend);
        // More than one item, so the list holds recommendations and not just a single row.
        waitFor("the recommended books", () -> books.getAdapter() != null && books.getAdapter().getItemCount() > 1);
        // the first recommended book's opening chapter is shown to taste
        TextView opening = last.findViewById(R.id.tv_chapter_content);
        // Over 100 characters shows that the recommended book's opening text has loaded, not just
        // a placeholder.
        waitFor("the first book's opening", () -> opening.getText().length() > 100);
        last.findViewById(R.id.tv_read).performClick();
        Intent read = shadowOf(last).getNextStartedActivity();
        assertEquals(SustainJustifyQuotation.class.getName(), read.getComponent().getClassName());
        BookInfo next = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        // The book the read button opens is not the book just finished.
        assertFalse("another book", "1U10004".equals(next.getBook_id()));
    }

    @Test
    public void inScrollModeTheLastChapterIsFollowedByTheBooksToReadNext() {
        // the reader reads in scroll mode, as set in the reader's menu before
        ReadSettings.getInstance().setPageAnimMode(PageAnimMode.SCROLL);
        Electron detail = BookDetailTest.openDetail(startApp(), "1U10004", "Salt and Starlight");
        // Catalog row 7 is the eighth chapter.
        CatalogTest.openCatalog(detail).getChildAt(7).findViewById(R.id.tv_catalog_name).performClick();
        reader = follow(SustainJustifyQuotation.class);
        RecyclerView list = reader.findViewById(R.id.rv_read);
        waitFor("the last chapter", () -> textView(list, "Chapter 8: Starlight on the Water") != null);
        // pulled up at the end of the list
        BookEndRecommendView[] end = new BookEndRecommendView[1];
        // Each poll scrolls 2000 px, then sends the last row a down at y 300 and a move to y 200,
        // an upward drag of 100 px, before checking whether the end view shows.
        waitFor("the book's end", () -> {
            list.scrollBy(0, 2000);
            View last = list.getChildAt(list.getChildCount() - 1);
            long t = SystemClock.uptimeMillis();
            last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            last.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 100, 200, 0));
            end[0] = last.findViewById(R.id.recommendView);
            return end[0] != null && end[0].isShown();
        });
        // the stand-in's six books, the same genre first
        assertEquals(6, ((RecyclerView) end[0].findViewById(R.id.rv_covers)).getAdapter().getItemCount());
        // The first cover listed is "The Ember Crown".
        waitFor("the first book", () -> "The Ember Crown".contentEquals(((TextView) end[0].findViewById(R.id.tv_book_name)).getText()));
    }

    @Test
    public void leavingTheReaderRecommendsUpToThreeBooks() {
        loginAsGuest();
        open("10001", "The Lighthouse Letters");
        // Going back before the list is loaded would find nothing to recommend.
        waitFor("the books to recommend on leaving", () -> ActivityFilter.getRecommendBooks() != null && !ActivityFilter.getRecommendBooks().isEmpty());
        reader.onBackPressed();
        idle(500);
        // Back shows the dialog instead of finishing the reader.
        assertFalse(reader.isFinishing());
        Fragment exit = reader.getSupportFragmentManager().findFragmentByTag("exitReadRecommendBook");
        assertNotNull(exit);
        waitFor("the recommended books", () -> exit.getView() != null
                && ((RecyclerView) exit.getView().findViewById(R.id.book_list)).getChildCount() > 0);
        RecyclerView list = exit.getView().findViewById(R.id.book_list);
        // Never more than three books, however many were loaded.
        assertTrue(list.getAdapter().getItemCount() <= 3);
        // the close icon leaves the reader
        exit.getView().findViewById(R.id.close_icon).performClick();
        idle(500);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theTitlePageOfABookWithALongIntroOpensTheIntro() {
        // the intro comes with the book's details, which a reopened book loads
        open("10003", "The Ember Crown");
        close();
        open("10003", "The Ember Crown");
        waitFor("the book's intro", () -> {
            frame();
            // The renderer sets expandRect once the intro is laid out; null or empty means it has
            // not been drawn yet.
            Rect r = ReflectionHelpers.getField(ReflectionHelpers.getField(pageView(), "renderer"), "expandRect");
            return r != null && !r.isEmpty();
        });
        assertTrue(PageData.isHeadPage(page()));
        // a reader's pause: billing's purchase check at the start takes the app's fast-click guard
        idle(1000);
        Rect intro = ReflectionHelpers.getField(ReflectionHelpers.getField(pageView(), "renderer"), "expandRect");
        View v = pageView();
        long t = SystemClock.uptimeMillis();
        // A down and an up 60 ms apart at the rectangle's center make a tap on the intro.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, intro.centerX(), intro.centerY(), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, intro.centerX(), intro.centerY(), 0));
        idle(500);
        Fragment dialog = reader.getSupportFragmentManager().findFragmentByTag("PageView_BookIntroFragment");
        assertTrue(dialog instanceof BookIntroDialog);
        // the whole intro, beyond the six lines the page shows
        TextView text = dialog.getView().findViewById(R.id.tv_intro);
        assertTrue(text.getText().toString().contains("whom the flames should burn"));
        // Opening the intro leaves the reader on the title page.
        assertTrue(PageData.isHeadPage(page()));
    }
}
