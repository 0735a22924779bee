/*
 * Keeps the reading history in the ReadHistory table through one shared instance. saveReadHistory
 * writes a row keyed by book id, so reading a book again replaces its entry. getReadHistory reads
 * every row back newest first and fills each entry's book from its stored JSON before handing the
 * list out. The manager holds no state besides the instance.
 */
package com.github.landerix.database;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadHistory;
import com.github.landerix.database.table.ReadHistory_Table;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * The reading history: one entry per book, newest first.
 */
public class DataBaseManager {
    private static DataBaseManager instance;

    /**
     * Synchronized so two threads calling it for the first time at once still get one instance.
     */
    public static synchronized DataBaseManager getInstance() {
        if (instance == null) {
            instance = new DataBaseManager();
        }
        return instance;
    }

    /**
     * Every entry, most recently read first, with its book read back from JSON.
     */
    public List<ReadHistory> getReadHistory() {
        List<ReadHistory> histories = SQLite.select().from(ReadHistory.class)
                .where()
                .orderBy(ReadHistory_Table.readTime, false)
                .queryList();
        // Parses each entry's JSON now, so callers can read the bookInfo field directly.
        for (ReadHistory history : histories) {
            history.getBookInfo();
        }
        return histories;
    }

    /**
     * Records that the book was read now, up to the given chapter (1-based); a null book is
     * ignored.
     */
    public void saveReadHistory(BookInfo bookInfo, String chapterName, int chapterPos) {
        if (bookInfo == null || bookInfo.getBook_id() == null) {
            return;
        }
        ReadHistory history = new ReadHistory();
        history.bookId = bookInfo.getBook_id();
        history.comBookId = bookInfo.getCom_book_id() != null ? bookInfo.getCom_book_id() : "";
        history.bookInfoJson = new Gson().toJson(bookInfo);
        history.readTime = System.currentTimeMillis();
        history.chapterName = chapterName;
        history.chapterPos = chapterPos;
        // Sets the parsed book too, so getBookInfo on this object returns it without parsing the
        // JSON again.
        history.bookInfo = bookInfo;
        history.save();
    }
}
