package com.star.discriminationLiablePlant.enrollException8;

import com.baidu.baselibrary.util.ContentCodec;
import com.github.landerix.database.table.ReadTimeRecord;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J15: the time spent on a chapter is kept, given to the reader who signs in, and uploaded when the reader closes.
 * The reader and the record are loaded instrumented, so that their clock (System.currentTimeMillis)
 * is the app's clock the test moves on.
 */
@Config(instrumentedPackages = {"com.star.discriminationLiablePlant.enrollException8", "com.github.landerix.database.table"})
public class ReadTimeTest extends ReaderTestBase {

    private static List<ReadTimeRecord> records() {
        return SQLite.select().from(ReadTimeRecord.class).queryList();
    }

    /** Reads the first chapter for the given app time, then turns to the second. */
    private void readFirstChapterFor(long millis) {
        open("10001", "The Lighthouse Letters");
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
        int seconds = Integer.parseInt(ContentCodec.decode(saved.get(0).getContent()).split(",")[1]);
        assertTrue("about the 12 s read: " + seconds, seconds >= 12 && seconds < 20);
        close();
        waitFor("the upload", () -> records().isEmpty() && server.store().readSecondsToday(user) > before);
        assertTrue(server.store().readSecondsToday(user) - before >= seconds);
    }

    @Test
    public void lessThanTenSecondsOnAChapterIsNotCounted() {
        readFirstChapterFor(5000);
        assertTrue(records().isEmpty());
    }

    @Test
    public void readTimeSavedBeforeSigningInBecomesTheUsers() {
        readFirstChapterFor(12000);
        close();
        // without an account nothing is uploaded and the record waits
        assertEquals(1, records().size());
        assertEquals("", records().get(0).getUid());
        String user = loginAsGuest();
        waitFor("the record bound to the user", () -> records().size() == 1 && user.equals(records().get(0).getUid()));
    }
}
