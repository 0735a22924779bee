package com.star.discriminationLiablePlant.enrollException8;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.reader.PageData;
import app.book.source.BookShelfManager;
import com.star.exterior7.dorm.Competitor7;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.BookDetailTest;
import com.star.saganovel.shucheng.CatalogTest;
import com.star.saganovel.router.RouterActivity;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.PromotionTest;
import com.tencent.common.util.PreferencesUtil;

import com.meta.ui.reader.PageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader lays a book of the stand-in out as pages, turns pages and chapters, and reads in scroll mode. */
public class ReaderTest extends ReaderTestBase {

    @Test
    public void showsFirstChapterAsPagesAndTurnsPagesAndChapters() {
        open("10001", "The Lighthouse Letters");
        // the book opens on its title page, the first chapter's text follows
        assertTrue(PageData.isHeadPage(page()));
        next();
        assertEquals(0, adapter().chapterIndex);
        assertEquals("Chapter 1: The Keeper's Key", page().chapterTitle);
        assertTrue(text(page()), text(page()).startsWith("The ferry bumped against the dock at Gull Point"));
        int first = page().bookIndex;
        int pages = adapter().getCurPageList().size();
        assertTrue("the chapter takes more than one page", pages - first >= 2);
        next();
        assertEquals(first + 1, page().bookIndex);
        while (adapter().chapterIndex == 0) {
            next();
        }
        // past the chapter's last page comes the next chapter's first
        assertEquals(1, adapter().chapterIndex);
        assertEquals(0, page().bookIndex);
        assertEquals("Chapter 2: A Box Under the Stairs", page().chapterTitle);
        waitFor("the second chapter's text", () -> text(page()).startsWith("Maren found the box"));
        // and back: the previous chapter's last page
        prev();
        assertEquals(0, adapter().chapterIndex);
        assertEquals(pages - 1, page().bookIndex);
        prev();
        assertEquals(pages - 2, page().bookIndex);
    }

    @Test
    public void aLargerPageViewLaysTheChapterOutAgainAndKeepsAPageShown() {
        open("10001", "The Lighthouse Letters");
        next();
        int pages = adapter().getCurPageList().size();
        while (page().bookIndex < pages - 1) {
            next();
        }
        // the view grows (a window resized): the chapter takes fewer pages, and its last is shown
        PageView view = pageView();
        view.layout(0, 0, view.getWidth() * 2, view.getHeight() * 2);
        assertTrue(adapter().getCurPageList().size() < pages);
        assertEquals(adapter().getCurPageList().size() - 1, page().bookIndex);
        next();
        assertEquals(1, adapter().chapterIndex);
        assertEquals(0, page().bookIndex);
    }

    @Test
    public void middleTapOpensTheMenuWhichStopsPageTurns() {
        open("10001", "The Lighthouse Letters");
        next();
        tap(0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.top_bar).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_menu).getVisibility());
        assertEquals("The Lighthouse Letters", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        int at = page().bookIndex;
        // a tap on the side closes the menu without turning
        next();
        assertEquals(View.GONE, reader.findViewById(R.id.top_bar).getVisibility());
        assertEquals(at, page().bookIndex);
        next();
        assertEquals(at + 1, page().bookIndex);
    }

    @Test
    public void volumeKeysTurnPages() {
        open("10001", "The Lighthouse Letters");
        next();
        int at = page().bookIndex;
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        settle();
        assertEquals(at + 1, page().bookIndex);
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        settle();
        assertEquals(at, page().bookIndex);
    }

    @Test
    public void scrollModeShowsTheChaptersInAList() {
        open("10001", "The Lighthouse Letters");
        tap(0.5f);
        click(R.id.read_tv_setting);
        click(R.id.row_flip_type3);
        RecyclerView list = reader.findViewById(R.id.rv_read);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(pageView().isShown());
        waitFor("the first chapter in the list", () -> String.valueOf(chapterText(list, 0)).startsWith("The ferry bumped"));
        // the reader scrolls down: the next chapter follows the first
        for (int i = 0; i < 10 && chapterText(list, 1) == null; i++) {
            list.scrollBy(0, 400);
            idle(300);
        }
        waitFor("the second chapter in the list", () -> String.valueOf(chapterText(list, 1)).startsWith("Maren found the box"));
    }

    @Test
    public void theScrollListIsToldOfEachChapterALaterCatalogAddsOrDrops() {
        open("10001", "The Lighthouse Letters");
        waitFor("the catalog", () -> ReflectionHelpers.<Boolean>getField(reader, "catalogLoaded"));
        tap(0.5f);
        click(R.id.read_tv_setting);
        click(R.id.row_flip_type3);
        Competitor7 scroll = (Competitor7) ((RecyclerView) reader.findViewById(R.id.rv_read)).getAdapter();
        List<BookChapter> shown = ReflectionHelpers.getField(scroll, "chapters");
        List<BookChapter> catalog = new ArrayList<>(shown.subList(1, shown.size()));
        int[] told = {scroll.getItemCount()};
        scroll.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        // one chapter more, then three more, then the first catalog again
        for (int more : new int[]{1, 3, 0}) {
            List<BookChapter> refreshed = new ArrayList<>(catalog);
            for (int i = 0; i < more; i++) {
                refreshed.add(catalog.get(catalog.size() - 1));
            }
            scroll.refreshChapterList(refreshed, false);
            assertEquals(scroll.getItemCount(), told[0]);
        }
    }

    @Test
    public void theBookPagesReadButtonOpensTheReaderOnTheFirstChapter() {
        Electron.Companion.open(startApp(), "1U10003");
        Electron detail = follow(Electron.class);
        waitFor("the book's page", () -> "The Ember Crown".contentEquals(((TextView) detail.findViewById(R.id.tv_book_name)).getText()));
        detail.findViewById(R.id.btn_start_reading).performClick();
        show(nextStarted(SustainJustifyQuotation.class));
        assertTrue(PageData.isHeadPage(page()));
        next();
        assertEquals("Chapter 1: The Voice in the Hearth", page().chapterTitle);
        assertTrue(text(page()).length() > 100);
    }

    @Test
    public void aBookOpenedByItsIdAloneShowsItsTextAndALinkShelvesIt() {
        // the promotion popup's image names the book by its id alone
        MajorDeposit main = startApp();
        PromotionTest.popup(main).getDialog().findViewById(R.id.iv_img).performClick();
        show(nextStarted(SustainJustifyQuotation.class));
        next();
        assertEquals("Chapter 1: The Voice in the Hearth", page().chapterTitle);
        close();

        // so does a read link while the app runs; the book's detail comes first
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("novelapp://app.example/read/10006"))).setup();
        show(nextStarted(SustainJustifyQuotation.class));
        assertEquals("Midnight on Carver Street", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        next();
        assertTrue(text(page()).length() > 100);
        BookInfo book = new BookInfo();
        book.setBook_id("1U10006");
        waitFor("the book on the shelf", () -> BookShelfManager.getShared().exists(book));
        assertTrue(PreferencesUtil.get("deeplink_books", "").contains("10006"));
    }

    @Test
    public void aChapterChosenInTheBookPagesCatalogOpensTheReaderAtThatChapter() {
        Electron detail = BookDetailTest.openDetail(startApp(), "1U10003", "The Ember Crown");
        CatalogTest.openCatalog(detail).getChildAt(3).findViewById(R.id.tv_catalog_name).performClick();
        show(nextStarted(SustainJustifyQuotation.class));
        waitFor("the fourth chapter", () -> adapter().chapterIndex == 3 && textPages(adapter().getCurPageList()) > 0);
        settle();
        assertEquals("Chapter 4: The Sleeping Dragon", page().chapterTitle);
    }

    @Test
    public void theCatalogDrawerOpensTheChapterClicked() {
        open("10001", "The Lighthouse Letters");
        tap(0.5f);
        click(R.id.read_tv_category);
        DrawerLayout drawer = reader.findViewById(R.id.read_dl_slide);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Fragment catalog = reader.getSupportFragmentManager().findFragmentById(R.id.chapter_view_pager);
        waitFor("the catalog", () -> catalog.getView() != null
                && ((RecyclerView) catalog.getView().findViewById(R.id.recycler_view)).getChildCount() > 3);
        RecyclerView list = catalog.getView().findViewById(R.id.recycler_view);
        list.getChildAt(2).findViewById(R.id.tv_catalog_name).performClick();
        controller.newIntent(nextStarted(SustainJustifyQuotation.class));
        waitFor("the third chapter", () -> adapter().chapterIndex == 2 && textPages(adapter().getCurPageList()) > 0);
        settle();
        assertEquals("Chapter 3: Harbor Road", page().chapterTitle);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void theMoreMenuReportsTheChapterReadOrOpensTheBookPage() {
        open("10001", "The Lighthouse Letters");
        while (adapter().chapterIndex < 1) {
            next();
        }
        tap(0.5f);
        click(R.id.iv_more);
        PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.view_read_pop_menu_report).performClick();
        assertFalse(menu.isShowing());
        Intent report = nextStarted(SendFeedbackActivity.class);
        assertEquals("1U10001", report.getStringExtra("bookId"));
        assertEquals(2, report.getIntExtra("chapterIndex", 0));
        assertEquals("10001002", report.getStringExtra("chapterId"));

        click(R.id.iv_more);
        shadowOf(reader.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_read_pop_menu_detail).performClick();
        assertEquals("1U10001", nextStarted(Electron.class).getStringExtra("book_id"));
    }

    @Test
    public void aChapterReadOnceIsReadFromTheFileCacheAfterwards() {
        String file = "static/chapters/1U10001/10001001.txt";
        open("10001", "The Lighthouse Letters");
        next();
        String shown = text(page());
        close();
        int fetched = server.store().calls(file);
        assertTrue(fetched > 0);
        open("10001", "The Lighthouse Letters");
        waitFor("the page left", () -> shown.equals(text(page())));
        letCallsEnd();
        assertEquals(fetched, server.store().calls(file));
    }

    /** The text the list shows for the chapter at index n, or null while that chapter is not on screen. */
    private static String chapterText(RecyclerView list, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (content != null && title != null && title.getText().toString().startsWith("Chapter " + (n + 1) + ":")) {
                return content.getText().toString().trim();
            }
        }
        return null;
    }
}
