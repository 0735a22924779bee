/*
 * Stores one row per book id, so saving a book again replaces its earlier entry. The book itself
 * travels as Gson JSON, which keeps even the BookInfo fields that the bookshelf table does not
 * store.
 */
package com.github.landerix.database.table;

import com.github.landerix.database.AppDatabase;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One entry of the reading history: the book (kept as JSON), when it was read and the chapter
 * reached.
 */
@Table(database = AppDatabase.class)
public class ReadHistory extends BaseModel {
    @PrimaryKey
    public String bookId;
    @Column
    public String comBookId;
    @Column
    public String bookInfoJson;
    @Column
    public long readTime;
    @Column
    public String chapterName;
    @Column
    public int chapterPos;

    /**
     * Not a column: it caches the parsed book and is null right after a query until getBookInfo
     * fills it.
     */
    public BookInfo bookInfo;

    /**
     * The book, read from bookInfoJson on first use.
     */
    public BookInfo getBookInfo() {
        if (bookInfo == null && bookInfoJson != null) {
            bookInfo = new Gson().fromJson(bookInfoJson, BookInfo.class);
        }
        return bookInfo;
    }
}
