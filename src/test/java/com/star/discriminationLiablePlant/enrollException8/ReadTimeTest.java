/*
 * Checks the per-chapter read-time record. Reading a chapter for a set span of app time and then
 * turning to the next chapter saves one ReadTimeRecord. Closing the reader uploads that record,
 * empties the table and raises the server's seconds for the account. Spans under ten seconds save
 * nothing, and a reader opened signed out gets a guest account of its own to upload to.
 */
package com.star.discriminationLiablePlant.enrollException8;

import com.baidu.baselibrary.util.ContentCodec;
import com.github.landerix.database.table.ReadTimeRecord;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;

import java.util.List;

import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The time spent on a chapter is kept and uploaded, for the reader's account, when the reader closes
 * (the reader and the record read the app's clock: ReaderTestBase).
 */
public class ReadTimeTest extends ReaderTestBase {

    /**
     * All rows of the local read-time table, read straight from the database, so an empty list
     * shows the upload has finished and removed them.
     */
    private static List<ReadTimeRecord> records() {
        return SQLite.select().from(ReadTimeRecord.class).queryList();
    }

    /** Reads the first chapter for the given app time, then turns to the second. */
    private void readFirstChapterFor(long millis) {
        open("10001", "The Lighthouse Letters");
        // The first next() leaves the title page, so the idle time below is spent on the first
        // chapter's text.
        next();
        idle(millis);
        while (adapter().chapterIndex < 1) {
            next();
        }
    }

    @Test
    public void chapterReadTimeIsUploadedWhenTheReaderCloses() {
        String user = loginAsGuest();
        int before = server.store().readSecondsToday(user);
        readFirstChapterFor(12000);
        List<ReadTimeRecord> saved = records();
        assertEquals(1, saved.size());
        assertEquals("1U10001", saved.get(0).getBid());
        // The second comma-separated field of the decoded content is read as the seconds; the
        // 12000 ms idle gives at least 12, and the bound of 20 leaves room for the page turns'
        // time.
        int seconds = Integer.parseInt(ContentCodec.decode(saved.get(0).getContent()).split(",")[1]);
        assertTrue("about the 12 s read: " + seconds, seconds >= 12 && seconds < 20);
        close();
        // Both conditions are awaited: the row has been removed and the server's total has grown
        // past the value read before opening.
        waitFor("the upload", () -> records().isEmpty() && server.store().readSecondsToday(user) > before);
        assertTrue(server.store().readSecondsToday(user) - before >= seconds);
    }

    @Test
    public void lessThanTenSecondsOnAChapterIsNotCounted() {
        // 5000 ms is under the ten-second threshold, so no row is written even though the chapter
        // changes.
        readFirstChapterFor(5000);
        assertTrue(records().isEmpty());
    }

    @Test
    public void aReaderOpenedSignedOutSignsInAsAGuestAndItsReadTimeGoesThere() {
        readFirstChapterFor(12000);
        // the reader asked for an account itself (GetUserIdWorker's guest login)
        assertTrue(LoginManager2.getInstance().isLoggedIn());
        String user = LoginManager2.getInstance().getUserId();
        // The guest account is new and nothing is uploaded before close(), so its total is still 0
        // here.
        assertEquals(0, server.store().readSecondsToday(user));
        close();
        waitFor("the upload", () -> records().isEmpty() && server.store().readSecondsToday(user) >= 12);
    }
}
