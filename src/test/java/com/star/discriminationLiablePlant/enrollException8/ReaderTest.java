package com.star.discriminationLiablePlant.enrollException8;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.reader.PageData;
import com.star.saganovel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J12: the reader lays a book of the stand-in out as pages, turns pages and chapters, and reads in scroll mode. */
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
        assertTrue(text(page()).startsWith("Maren found the box"));
        // and back: the previous chapter's last page
        prev();
        assertEquals(0, adapter().chapterIndex);
        assertEquals(pages - 1, page().bookIndex);
        prev();
        assertEquals(pages - 2, page().bookIndex);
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
