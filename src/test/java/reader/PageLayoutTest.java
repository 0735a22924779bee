package reader;

import com.github.landerix.reader.LineInfo;
import com.github.landerix.reader.PageData;
import com.star.discriminationLiablePlant.enrollException8.ReaderTestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The page-break and chapter-turn rules paged reading rests on (ReadAdapter). */
public class PageLayoutTest extends ReaderTestBase {

    private static String serverText(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String words(String s) {
        return s.replaceAll("\\s+", " ").trim();
    }

    @Test
    public void pagesBreakBetweenWordsAndHoldTheChapterTextOnceInOrder() throws Exception {
        open("10002", "Summer at Juniper Bay");
        next();
        List<PageData> pages = adapter().getCurPageList();
        int width = pageView().getWidth() - 2 * pageView().getMarginWidth();
        StringBuilder laidOut = new StringBuilder();
        int end = 0;
        for (PageData page : pages) {
            if (PageData.isHeadPage(page)) {
                continue;
            }
            // the title heads the first text page only, and each page goes on where the last ended
            assertEquals(end == 0 ? 1 : 0, page.titleLines > 0 ? 1 : 0);
            assertEquals(end, page.startElement);
            end = page.endElement;
            for (int i = page.titleLines; i < page.lines.size(); i++) {
                LineInfo line = page.lines.get(i);
                assertTrue("line fits: " + line.lineStr, pageView().getTextPaint().measureText(line.lineStr.trim()) <= width);
                laidOut.append(line.lineStr).append(' ');
            }
        }
        assertTrue("the chapter takes several pages", textPages(pages) >= 2);
        // joined at the breaks with a space, the lines give the text back: no word was cut
        assertEquals(words(serverText("static/chapters/1U10002/10002001.txt")), words(laidOut.toString()));
    }

    @Test
    public void aTitleTooLongForOneLineAndWithoutSpacesIsCutAndTheChapterStillShows() {
        open("10001", "The Lighthouse Letters");
        next();
        String title = "X".repeat(300);
        adapter().getChapters().get(adapter().chapterIndex).setTitle(title);
        adapter().getChapters().get(adapter().chapterIndex + 1).setTitle(title);
        adapter().relayoutCurrentChapter();
        assertTrue(page().chapterTitle.endsWith("..."));
        assertTrue(page().chapterTitle.length() < title.length());
        assertTrue(textPages(adapter().getCurPageList()) > 0);
        // the empty page of a chapter whose text has not come
        assertTrue(adapter().createEmptyPage(adapter().chapterIndex + 1).chapterTitle.endsWith("..."));
    }

    @Test
    public void theTitlePageIsTheFirstAndTurningBackFromItStays() {
        open("10001", "The Lighthouse Letters");
        assertTrue(PageData.isHeadPage(page()));
        prev();
        assertTrue(PageData.isHeadPage(page()));
        assertEquals(0, adapter().chapterIndex);
        assertNull(org.robolectric.Shadows.shadowOf(reader).getNextStartedActivity());
        next();
        assertEquals(1, page().bookIndex);
    }

    @Test
    public void thePageTurnedToStaysWhenTheCatalogArrivesLater() {
        open("10001", "The Lighthouse Letters");
        next();
        next();
        assertEquals(2, page().bookIndex);
        String shown = text(page());
        // the whole catalog (and with it the book's other chapters) comes after the free chapters
        waitFor("the catalog", () -> ReflectionHelpers.<Boolean>getField(reader, "catalogLoaded"));
        idle(1000);
        assertEquals(0, adapter().chapterIndex);
        assertEquals(2, page().bookIndex);
        assertEquals(shown, text(page()));
    }
}
