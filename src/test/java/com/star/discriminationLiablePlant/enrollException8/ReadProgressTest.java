package com.star.discriminationLiablePlant.enrollException8;

import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadHistory;
import com.github.landerix.database.table.ReadingRecord;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.book.source.BookShelfManager;

import app.data.ReadingRecordStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reader keeps where a book was left and opens it there again; the read flag, the shelf and the history. */
public class ReadProgressTest extends ReaderTestBase {

    @Test
    public void reopenedBookOpensAtThePageLeft() {
        // signed in as after the splash (the record is the account's)
        loginAsGuest();
        open("10001", "The Lighthouse Letters");
        while (adapter().chapterIndex < 1) {
            next();
        }
        waitFor("the second chapter's text", () -> textPages(adapter().getCurPageList()) > 1);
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

    @Test
    public void aRecordPastTheCatalogsEndOpensTheLastChapter() {
        ReadingRecord record = new ReadingRecord();
        record.setBookId("1U10004");
        record.setComBookId("10004");
        // left in a ninth chapter, which the book's eight-chapter catalog no longer has
        record.setChapterPos(8);
        ReadingRecordStore.getOrCreate().saveRecord(record);
        open("10004", "Salt and Starlight");
        assertEquals(7, adapter().chapterIndex);
        assertEquals("Chapter 8: Starlight on the Water", page().chapterTitle);
    }

    @Test
    public void aBookOpenedIsMarkedReadShelvedPastItsFirstChapterAndListedInTheHistory() {
        String user = loginAsGuest();
        open("10001", "The Lighthouse Letters");
        // a book opened for the first time is marked as read on the server
        waitFor("the read flag", () -> server.store().readFlags(user).contains("1U10001"));
        BookInfo book = ReflectionHelpers.getField(reader, "bookInfo");
        assertFalse(BookShelfManager.getShared().exists(book));
        while (adapter().chapterIndex < 1) {
            next();
        }
        // reading on into the second chapter puts the book on the shelf, here and on the stand-in
        waitFor("the shelf", () -> server.store().shelf(user).contains("1U10001"));
        assertTrue(BookShelfManager.getShared().exists(book));
        close();
        List<ReadHistory> history = DataBaseManager.getInstance().getReadHistory();
        assertEquals("1U10001", history.get(0).bookId);
        assertEquals("Chapter 2: A Box Under the Stairs", history.get(0).chapterName);
    }
}
