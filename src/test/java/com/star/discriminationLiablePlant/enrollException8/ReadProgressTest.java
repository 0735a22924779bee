package com.star.discriminationLiablePlant.enrollException8;

import com.github.landerix.database.table.ReadingRecord;

import org.junit.Test;

import app.data.ReadingRecordStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the reader keeps where a book was left and opens it there again. */
public class ReadProgressTest extends ReaderTestBase {

    @Test
    public void reopenedBookOpensAtThePageLeft() {
        open("10001", "The Lighthouse Letters");
        while (adapter().chapterIndex < 1) {
            next();
        }
        next();
        assertEquals(1, page().bookIndex);
        String left = text(page());
        close();
        assertTrue(reader.isDestroyed());
        waitFor("the reading record", () -> {
            ReadingRecord r = ReadingRecordStore.getOrCreate().findRecord("1U10001");
            return r != null && r.getChapterPos() == 1;
        });
        open("10001", "The Lighthouse Letters");
        waitFor("the chapter left", () -> adapter().chapterIndex == 1 && page().bookIndex == 1);
        assertEquals("Chapter 2: A Box Under the Stairs", page().chapterTitle);
        assertEquals(left, text(page()));
    }
}
