/*
 * Caches a book's chapter catalog as one row per book id, with the whole chapter list held as a
 * single JSON string. getChapterList and setChapterList convert between that string and
 * BookChapter objects with Gson on every call. hasRecord reads a row asynchronously and saveAsync
 * writes one in a background transaction.
 */
package com.github.landerix.database.table;

import com.github.landerix.database.AppDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

/**
 * The cached chapter catalog of a book, stored as the JSON of its chapter list.
 */
@Table(database = AppDatabase.class)
public class CatalogList extends BaseModel {
    /**
     * bid is the primary key, so saving a catalog for a book that already has one replaces it.
     */
    @PrimaryKey
    private String bid;
    @Column
    private String comBookId;
    @Column
    private String chapters;

    /**
     * Finds the stored catalog of the book and hands it (or null) to the callback on the main
     * thread.
     */
    public static void hasRecord(String bookId, QueryTransaction.QueryResultSingleCallback<CatalogList> callback) {
        SQLite.select().from(CatalogList.class)
                .where(CatalogList_Table.bid.eq(bookId))
                .async()
                .querySingleResultCallback(callback)
                .execute();
    }

    /**
     * Saves (replaces) the catalog on the database's background queue.
     */
    public static void saveAsync(CatalogList catalogList) {
        // The lambda only calls save(), with no success or error callback, so a caller cannot tell
        // when the row has been written.
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(wrapper -> catalogList.save())
                .build()
                .execute();
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getComBookId() {
        return comBookId;
    }

    public void setComBookId(String comBookId) {
        this.comBookId = comBookId;
    }

    /**
     * The chapter list as JSON.
     */
    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    /**
     * The chapters JSON as a list; null when there is none.
     */
    public List<BookChapter> getChapterList() {
        // Parses the JSON anew on each call, so every call returns fresh BookChapter objects.
        // Changes to them are kept only after setChapterList and a save, and their transient
        // fields come back unset.
        return chapters != null ? new Gson().fromJson(chapters, new TypeToken<List<BookChapter>>() {
        }.getType()) : null;
    }

    /**
     * Stores the list as the chapters JSON.
     */
    public void setChapterList(List<BookChapter> chapterList) {
        // A null list stores null, which getChapterList then returns as null.
        this.chapters = chapterList != null ? new Gson().toJson(chapterList) : null;
    }
}
