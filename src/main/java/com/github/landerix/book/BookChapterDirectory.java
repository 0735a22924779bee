/*
 * Public fields filled by Gson; directory is null rather than empty when the JSON has no
 * directory.
 */
package com.github.landerix.book;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/**
 * Gson model of a book's chapter directory and its version.
 */
public class BookChapterDirectory {
    public long version;
    public List<BookChapter> directory;
}
